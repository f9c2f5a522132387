package com.cyvalio.sdk.managementCenter;

import android.app.Activity;
import android.content.Intent;

import com.cyvalio.sdk.IBindPhoneCallback;

/**
 * The user center: hosts the account pages. It opens on the account page, or on bind phone when
 * the game opened it for binding.
 */
public class ManagementCenterActivity extends Activity {

    public static boolean isOpenedForBindPhone;
    public static IBindPhoneCallback bindCallback;

    public static void openUserManagementCenterFromButton(Activity activity) {
        isOpenedForBindPhone = false;
        bindCallback = null;
        activity.startActivity(new Intent(activity, ManagementCenterActivity.class));
    }

    public static void openUserManagementCenterForBind(Activity activity, IBindPhoneCallback callback) {
        isOpenedForBindPhone = true;
        bindCallback = callback;
        activity.startActivity(new Intent(activity, ManagementCenterActivity.class));
    }
}
