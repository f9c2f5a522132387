/*
 * Requests an SMS code for a phone and action through ApiClient inside an AsyncRequest, using the
 * device token from DeviceInfoHelper. It keeps the given button disabled until that request fails
 * or a 60-second countdown ends. The countdown shows the seconds left on the button and then
 * restores the original label.
 */
package com.cyvalio.sdk.core.sms;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.Toast;

import com.cyvalio.sdk.core.account.VerifyCodeResponse;
import com.cyvalio.sdk.core.api.ApiClient;
import com.cyvalio.sdk.core.data.DeviceInfoHelper;
import com.cyvalio.sdk.core.util.AsyncRequest;
import com.cyvalio.sdk.v2.view.ToastGame;

/**
 * Asks the server to send an SMS code to a phone. The button waits while the request runs and
 * for a minute after a code went out.
 */
public class SmsCodeSender {

    /**
     * Length of the wait after a code is sent, in seconds; it becomes 60000 ms for the timer.
     */
    public static final int WAIT_SECONDS = 60;

    public void sendCode(final Activity activity, String username, final String phone, final String action, final Button button) {
        // The label is saved before the countdown overwrites the text, so onFinish can put it
        // back.
        final CharSequence label = button.getText();
        // The button is disabled before the request starts, so a second tap can't send another
        // code while one is pending.
        button.setEnabled(false);
        new AsyncRequest<VerifyCodeResponse>() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public VerifyCodeResponse doRequest() {
                return ApiClient.getInstance(activity).doVerifyCode(phone, "", DeviceInfoHelper.getToken(activity), action);
            }

            @Override
            public void onResult(VerifyCodeResponse response) {
                // On a null response or a nonzero code the button comes back at once with no
                // countdown. The toast shows the server's message, or a network-failure text when
                // there was no response.
                if (response == null || response.code != 0) {
                    button.setEnabled(true);
                    ToastGame.makeText(activity, response == null ? "网络连接失败" : response.message, Toast.LENGTH_SHORT).show();
                    return;
                }
                ToastGame.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show();
                // Ticks every second for WAIT_SECONDS; the shown value is integer division, so
                // 59400 ms left reads "59s".
                new CountDownTimer(WAIT_SECONDS * 1000L, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        button.setText((millisUntilFinished / 1000) + "s");
                    }

                    @Override
                    public void onFinish() {
                        button.setText(label);
                        button.setEnabled(true);
                    }
                }.start();
            }
        }.start();
    }
}
