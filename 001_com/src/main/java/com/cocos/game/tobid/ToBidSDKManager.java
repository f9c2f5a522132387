/*
 * Connects the game script to a rewarded-video ad SDK. onInit registers three script listeners and
 * then starts the shared ad instance with the appId from Utils.getChangeConfig(). The script must
 * send SetTobidParameter first, because setParameter builds the reward object that LoadRewardAd
 * and ShowRewardAd act on. SDK callbacks go back to the script as events: a load result of "1" or
 * "0", play start, close, and reward finish.
 */
package com.cocos.game.tobid;

import android.app.Activity;
import android.util.Log;

import com.cocos.game.ListenerCall;
import com.cocos.game.Utils;
import com.renberix.sdk.TBVivaAd;
import com.renberix.sdk.TBVivaError;
import com.renberix.sdk.models.AdInfo;
import com.renberix.sdk.reward.TBVivaReward;
import com.renberix.sdk.reward.TBVivaRewardInfo;
import com.renberix.sdk.reward.TBVivaRewardListener;
import com.renberix.sdk.reward.TBVivaRewardRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ToBidSDKManager {

    /**
     * Set in onInit; used to build the reward object and as the host for show.
     */
    private Activity myActivity;
    private TBVivaAd tbVivaAd;
    private TBVivaRewardRequest tbVivaRewardRequest;
    /**
     * Null until setParameter succeeds once; loadRewardAd and showRewardAd check it before use.
     */
    private TBVivaReward tbVivaReward;
    private String TAG = "ToBidSDKManager";

    /**
     * Each handler reaches the manager through the static TobidActivity.tobidActivity rather than
     * this instance, so that field must be set before any script event arrives.
     */
    private void registerTsListeners() {

        Utils.addScriptEventListener(TBInterface.SetTobidParameter, new ListenerCall() {
            @Override
            public void onCall(String arg) {

                // arg is a JSON string that must hold a "tobidUserId" key.
                TobidActivity.tobidActivity.toBidSDKManager.setParameter(arg);
            }
        },TobidActivity.tobidActivity);

        Utils.addScriptEventListener(TBInterface.LoadRewardAd, new ListenerCall() {
            @Override
            public void onCall(String arg) {

                TobidActivity.tobidActivity.toBidSDKManager.loadRewardAd();
            }
        },TobidActivity.tobidActivity);

        Utils.addScriptEventListener(TBInterface.ShowRewardAd, new ListenerCall() {
            @Override
            public void onCall(String arg) {

                TobidActivity.tobidActivity.toBidSDKManager.showRewardAd();
            }
        },TobidActivity.tobidActivity);

    }


    /**
     * Loads through the reward object that setParameter made. Without one (setParameter failed or
     * never ran) the script hears at once that the load failed.
     */
    public void loadRewardAd() {
        Log.d(TAG, "loadRewardAd: ");
        if (tbVivaReward == null) {
            // "0" is the same code that onVideoAdLoadError sends, so the script handles both
            // failures the same way.
            Utils.dispatchEventToScript(TBInterface.RewardAdLoadResult,"0");
            return;
        }
        // 加载广告
        tbVivaReward.loadAd();
    }

    /**
     * 初始化tobidSDK
     * @param activity
     */
    public void onInit(Activity activity) {
        // Runs outside the try, so the listeners exist even when reading appId throws.
        registerTsListeners();
        try {

            myActivity = activity;
            tbVivaAd = TBVivaAd.sharedAds();

            //是否同意开启广告个性化
            tbVivaAd.setAdult(true);
            tbVivaAd.setPersonalizedAdvertisingOn(true);  tbVivaAd.setDebugEnable(true);


            // getString throws JSONException if the key is missing; the SDK is then never started
            // and only a stack trace is printed.
            String appId = Utils.getChangeConfig().getString("appId");

            tbVivaAd.startWithAppId(myActivity, appId);

            Log.d(TAG, "onInit: " + appId);


            HashMap<String, String> customMap = new HashMap<>();

            // Passes an empty map, so no custom key-value pairs reach the SDK.
            tbVivaAd.initCustomMap(customMap);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * Reads the user id from the script's JSON and the placement id from the change config, then
     * replaces the reward object and attaches the listener. For example, '{"tobidUserId":"u1"}'
     * sets USER_ID to "u1". If either key is missing, the JSONException is caught and tbVivaReward
     * keeps its old value, which is null on the first call. USER_ID may already have been updated
     * at that point.
     */
    public void setParameter(String arg) {
        try {
            JSONObject argdata = new JSONObject(arg);
            TobidConfig.USER_ID = argdata.getString("tobidUserId");
            String tobidPlacementId = Utils.getChangeConfig().getString("placementId");
            Log.d(TAG, "setParameter: " + tobidPlacementId);
            tbVivaRewardRequest = new TBVivaRewardRequest(tobidPlacementId, TobidConfig.USER_ID, null);
            tbVivaReward = new TBVivaReward(myActivity, tbVivaRewardRequest);
            // Without this listener, load and show results would never reach the script.
            tbVivaReward.setRewardedAdListener(tbVivaRewardListener);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Maps SDK callbacks to script events. Play error, play end and click only log, so the script
     * hears nothing for them.
     */
    private TBVivaRewardListener tbVivaRewardListener = new TBVivaRewardListener() {

        @Override
        public void onVideoAdPlayError(TBVivaError tbVivaError, String s) {
            Log.d(TAG, "onVideoAdPlayError: ");
        }

        //视频关闭
        @Override
        public void onVideoAdClosed(AdInfo adInfo) {

            Utils.dispatchEventToScript(TBInterface.RewardAdClose,"");
            Log.d(TAG, "onVideoAdClosed: ");
        }

        //视频开始
        @Override
        public void onVideoAdPlayStart(AdInfo adInfo) {

            Utils.dispatchEventToScript(TBInterface.ShowRewardAdStart,"");
            Log.d(TAG, "onVideoAdPlayStart: ");
        }

        //视频结束
        @Override
        public void onVideoAdPlayEnd(AdInfo adInfo) {
            Log.d(TAG, "onVideoAdPlayEnd: ");
        }

        //视频加载成功
        @Override
        public void onVideoAdLoadSuccess(String s) {
            // "1" marks success and is the only other value RewardAdLoadResult carries.
            Utils.dispatchEventToScript(TBInterface.RewardAdLoadResult,"1");
            Log.d(TAG, "onVideoAdLoadSuccess: ");

        }

        //加载失败
        @Override
        public void onVideoAdLoadError(TBVivaError tbVivaError, String s) {
            Utils.dispatchEventToScript(TBInterface.RewardAdLoadResult,"0");
            Log.d(TAG, "onVideoAdLoadError: " + s + " err = " + tbVivaError.toString());
        }



        //视频点击
        @Override
        public void onVideoAdClicked(AdInfo adInfo) {
            Log.d(TAG, "onVideoAdClicked: ");
        }

        //视频奖励
        @Override
        public void onVideoRewarded(AdInfo adInfo, TBVivaRewardInfo tbVivaRewardInfo) {
            // Sent separately from RewardAdClose, so a watched ad can produce both events.
            Utils.dispatchEventToScript(TBInterface.RewardAdFinish,"1");

            Log.d(TAG, "onVideoRewarded: ");
        }
    };

    /**
     * Shows through the reward object that setParameter made; without one there is nothing to
     * show.
     */
    public void showRewardAd() {
        if (tbVivaReward != null) {
            // The second argument is null, so no extra show options are passed.
            tbVivaReward.show(myActivity, null);
        }
    }
}
