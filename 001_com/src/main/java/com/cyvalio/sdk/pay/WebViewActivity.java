/*
 * Runs a captcha page in a full-screen WebView and hands its one outcome to a VerifyCallback.
 * start parks the callback in a static field and launches the activity with only the url. The
 * page's bridge call and the back key both end in finishWith.
 */
package com.cyvalio.sdk.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.cyvalio.sdk.core.result.VerifyResult;
import com.cyvalio.sdk.core.verify.VerifyCallback;

/**
 * The captcha step: shows the captcha page, whose script reports its outcome through
 * mqaw.onResult(code, ticket, message). Leaving the page reports null.
 */
public class WebViewActivity extends Activity {

    /**
     * Holds only one pending callback, so a second start before the first finishes replaces it.
     */
    private static VerifyCallback callback;

    public static void start(Activity activity, VerifyCallback verifyCallback, String url, String title, String params, int requestCode) {
        callback = verifyCallback;
        activity.startActivityForResult(new Intent(activity, WebViewActivity.class).putExtra("url", url), requestCode);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        web.getSettings().setJavaScriptEnabled(true);
        web.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onResult(String code, String ticket, String message) {
                // WebView calls bridge methods off the main thread, so the finish and the callback
                // are moved onto it.
                runOnUiThread(() -> finishWith(new VerifyResult(code, ticket, message)));
            }
        }, "mqaw");
        setContentView(web);
        web.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        finishWith(null);
    }

    private void finishWith(VerifyResult result) {
        // The field is cleared before the call, so the callback fires at most once, even if the
        // page reports twice or back is pressed after a result.
        VerifyCallback verifyCallback = callback;
        callback = null;
        finish();
        if (verifyCallback != null) {
            verifyCallback.onResult(result);
        }
    }
}
