/*
 * Runs a Google or Facebook sign-in inside its own activity. start stores the caller's listener in
 * a static field, then launches the activity with the login type as a serializable extra. onCreate
 * reads that type, gives the listener to the matching LoginManager handler and starts its login.
 * onActivityResult forwards results to the same handler, and any other type, or none, does
 * nothing.
 */
package com.cyvalio.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvalio.sdk.core.config.ChannelConfig;
import com.cyvalio.sdk.core.login.LoginManager;
import com.cyvalio.sdk.enums.UserTypeEnum;
import com.cyvalio.sdk.sub.listener.SubLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String LOGIN_TYPE_KEY = "login_type";

    /**
     * Static because the listener cannot travel in the Intent; a second start before onCreate
     * replaces it, so only the latest caller is told.
     */
    public static SubLoginListener listener;
    public Activity activity;
    public UserTypeEnum userType;

    public static void start(Context context, UserTypeEnum loginType, SubLoginListener subLoginListener) {
        listener = subLoginListener;
        Intent intent = new Intent();
        // 传递参数
        intent.putExtra(LOGIN_TYPE_KEY, loginType);
        // The context may not be an Activity, and starting an activity from a non-activity context
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, SignInActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // userType is null when the extra is missing, so these null checks keep such a launch from
        // crashing and leave the result unhandled.
        if (null != userType && userType.equals(UserTypeEnum.GOOGLE)) {
            LoginManager.getInstance().getLoginHandler(UserTypeEnum.GOOGLE).onActivityResult(requestCode, resultCode, data);
        } else if (null != userType && userType.equals(UserTypeEnum.FACEBOOK)) {
            LoginManager.getInstance().getLoginHandler(UserTypeEnum.FACEBOOK).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        activity = this;
        userType = (UserTypeEnum) getIntent().getSerializableExtra(LOGIN_TYPE_KEY);
        if (null != userType && userType.equals(UserTypeEnum.GOOGLE)) {
            // google
            LoginManager.getInstance().getLoginHandler(UserTypeEnum.GOOGLE).setLoginListener(listener);

            // The Google handler gets a JSON string holding only appId from ChannelConfig, and
            // init runs before login on the same handler.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("appId", ChannelConfig.appId);
            } catch (JSONException e) {
                // If put fails, the error is printed and init still receives an empty object.
                e.printStackTrace();
            }

            LoginManager.getInstance().getLoginHandler(UserTypeEnum.GOOGLE).init(activity, jsonObject.toString(), null);
            LoginManager.getInstance().getLoginHandler(UserTypeEnum.GOOGLE).login(activity);
        } else if (null != userType && userType.equals(UserTypeEnum.FACEBOOK)) {
            // The Facebook handler gets no init call here, only the listener and login.
            LoginManager.getInstance().getLoginHandler(UserTypeEnum.FACEBOOK).setLoginListener(listener);
            LoginManager.getInstance().getLoginHandler(UserTypeEnum.FACEBOOK).login(activity);
        }
    }

    @Override
    public void onClick(View view) {

    }
}
