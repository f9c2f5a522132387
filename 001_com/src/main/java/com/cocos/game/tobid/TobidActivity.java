/*
 * Game activity that owns the ad manager. onInitAdSdk stores this activity in a static field,
 * creates a ToBidSDKManager and initializes it. The activity also hides the system bars when the
 * script fires its event, and lays a full-screen launch image over the content while loading.
 */
package com.cocos.game.tobid;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cocos.game.AppActivity;
import com.cocos.game.ListenerCall;
import com.cocos.game.Utils;
import com.cocos.game.activity.MyActivity;
import com.cocos.service.SDKWrapper;
import com.xrsr.gzdzz.guanbao.R;

public class TobidActivity extends MyActivity {

    /**
     * Written in onInitAdSdk; ToBidSDKManager's script handlers read it to find the manager.
     */
    public static TobidActivity tobidActivity;

    /**
     * Package-private so that ToBidSDKManager's handlers in the same package can reach it.
     */
    ToBidSDKManager toBidSDKManager;


    private void addListener() {

        Utils.addScriptEventListener("", new ListenerCall() {
            @Override
            public void onCall(String arg) {

                hideSystemUI();
            }
        },this);
    }

    private void hideSystemUI() {
        // Hides the status and navigation bars. The LAYOUT flags keep content laid out as if the
        // bars were gone, so it does not jump. With IMMERSIVE, a swipe brings the bars back until
        // this runs again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * tobidActivity must be assigned before onInit, because onInit registers callbacks that
     * dereference it.
     */
    @Override
    protected void onInitAdSdk() {
        addListener();

        tobidActivity = this;

        toBidSDKManager = new ToBidSDKManager();

        toBidSDKManager.onInit(this);

    }

    @Override
    protected void showSplash() {
        // Takes the activity from SDKWrapper rather than this, and adds a center-cropped image
        // that fills the window.
        Activity activity = SDKWrapper.shared().getActivity();
        // Kept in the static AppActivity field so code outside this class can reach the image.
        AppActivity.sSplashBgImageView = new ImageView(activity);

        AppActivity.sSplashBgImageView.setImageResource(R.drawable.mqaw_launch_screen);

        AppActivity.sSplashBgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        WindowManager.LayoutParams parameters = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        activity.addContentView(AppActivity.sSplashBgImageView, parameters);
    }
}
