/*
 * Declares a web view abstraction whose methods mirror android.webkit.WebView calls for loading
 * content, navigation, JavaScript bridging, history and cache clearing, and pause, resume and
 * destroy, plus setters and a getter that echo WebSettings options. Callers pass the platform's
 * own listener and client types, so the abstraction does not wrap them. getView hands back a
 * generic View for placing in a layout, while getWebView exposes the platform WebView for anything
 * the interface does not cover.
 */
package com.bytedance.sdk.component.web;

import android.graphics.Paint;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

public interface IWebView {

    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void loadData(String data, String mimeType, String encoding);

    /**
     * As with WebView, the name is the global JavaScript object under which the Java object
     * appears to page scripts.
     */
    void addJavascriptInterface(Object object, String name);

    void removeJavascriptInterface(String name);

    void postUrl(String url, byte[] postData);

    void setDownloadListener(DownloadListener listener);

    void setWebChromeClient(WebChromeClient client);

    void setWebViewClient(WebViewClient client);

    void stopLoading();

    void reload();

    void goBack();

    void goForward();

    /**
     * Follows the WebView convention: a negative step moves back through history and a positive
     * one moves forward.
     */
    void goBackOrForward(int step);

    void clearHistory();

    void clearFormData();

    void clearCache(boolean includeDiskFiles);

    void clearView();

    void computeScroll();

    void recycle();

    View getView();

    WebView getWebView();

    int getContentHeight();

    int getProgress();

    String getUrl();

    String getOriginalUrl();

    boolean canGoBack();

    boolean canGoForward();

    boolean canGoBackOrForward(int steps);

    void setOverScrollMode(int mode);

    /**
     * The layer type takes View.LAYER_TYPE constants; the paint may be null, as in
     * View.setLayerType.
     */
    void setLayerType(int layerType, Paint paint);

    void pauseTimers();

    void destroy();

    void removeAllViews();

    void setBackgroundColor(int color);

    void setVisibility(int visibility);

    void setAlpha(float alpha);

    void onResume();

    void onPause();

    /**
     * The callback receives the script's result as a string, as WebView.evaluateJavascript
     * delivers it.
     */
    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    void setNetworkAvailable(boolean networkAvailable);

    void setCacheMode(int cacheMode);

    void setBuiltInZoomControls(boolean enable);

    void setDisplayZoomControls(boolean enable);

    void setDomStorageEnabled(boolean enable);

    void setJavaScriptEnabled(boolean enable);

    void setAllowFileAccess(boolean allow);

    void setJavaScriptCanOpenWindowsAutomatically(boolean allow);

    void setLoadWithOverviewMode(boolean overview);

    void setSupportZoom(boolean support);

    void setLayoutAlgorithm(WebSettings.LayoutAlgorithm layoutAlgorithm);

    void setAllowFileAccessFromFileURLs(boolean allow);

    void setAllowUniversalAccessFromFileURLs(boolean allow);

    void setDefaultTextEncodingName(String encoding);

    void setDefaultFontSize(int size);

    /**
     * Mode takes the WebSettings mixed-content constants.
     */
    void setMixedContentMode(int mode);

    void setAppCacheEnabled(boolean enable);

    void setDatabaseEnabled(boolean enable);

    void setSavePassword(boolean save);

    void setMediaPlaybackRequiresUserGesture(boolean require);

    void setUserAgentString(String ua);

    String getUserAgentString();

    void setBlockNetworkImage(boolean block);

    void setUseWideViewPort(boolean use);

}
