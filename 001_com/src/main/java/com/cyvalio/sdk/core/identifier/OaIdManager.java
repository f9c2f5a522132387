/*
 * Obtains the device OAID and reports it through an OaidCallback. init picks the first supported
 * helper (25, then 26, then 13) and gives it a ResultCallback. An empty helper result, no
 * supported helper, or oaidEnabled false all fall back to fetchInBackground, which queries
 * OaidProvider on a new thread. A non-empty, unrestricted value is cached for getOaid, and reset
 * then drops the stored context and callback.
 */
package com.cyvalio.sdk.core.identifier;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.cyvalio.sdk.core.oaid.OaidSdk13Helper;
import com.cyvalio.sdk.core.oaid.OaidSdk25Helper;
import com.cyvalio.sdk.core.oaid.OaidSdk26Helper;
import com.cyvalio.sdk.core.provider.OaidProvider;
import com.cyvalio.sdk.common.utils.StringUtils;

import java.util.Arrays;

public class OaIdManager {

    public static final String TAG = "OaIdSdk";
    public static String version = "1.0.0";
    public static OaIdManager instance;

    public Context context;
    public OaidCallback callback;
    public boolean oaidEnabled = true;
    /**
     * Null until a fetch succeeds; the limited-tracking values are never stored.
     */
    public String oaid = null;
    /**
     * Set at the end of the first init that has a context, even if setup threw, so later calls
     * return early.
     */
    public boolean initialized;


    public static synchronized OaIdManager getInstance() {
        if (instance == null) {
            instance = new OaIdManager();
        }
        return instance;
    }

    /**
     * OAID 请求回调接口
     */
    public interface OaidCallback {
        /**
         * 返回oaid
         *
         * @param oaid oaid
         */
        void onSuccess(String oaid);

        void onError(OaidErrorCode errorCode);

    }

    public String getOaid() {
        return oaid;
    }

    private void fetchOaid() {

        Pair<String, OaidErrorCode> pair = OaidProvider.queryOaid(context);

        String oaid = pair.first;
        if (StringUtils.isNotEmpty(oaid)) {
            // 全零或"0"表示用户限制了广告跟踪
            if (Arrays.asList(new String[]{"00000000-0000-0000-0000-000000000000", "0"}).contains(oaid)) {
                // The limited case reports LIMITED, resets and returns before the cached oaid is
                // touched.
                if (callback != null) {
                    callback.onError(OaidErrorCode.LIMITED);
                }
                reset();
                return;
            }
            this.oaid = oaid;
            if (callback != null) {
                callback.onSuccess(oaid);
            }
        } else {
            if (callback != null) {
                // The provider gave no id, so its error code is passed on, or RETURN_EMPTY if it
                // gave none.
                OaidErrorCode code = pair.second;
                callback.onError(code != null
                        ? code : OaidErrorCode.RETURN_EMPTY);
            }
        }
        reset();
    }

    public final void fetchInBackground() {
        // Callbacks on this path arrive on the new thread, not the caller's.
        new Thread(this::fetchOaid).start();
    }

    public void init(Context context, OaidCallback callback, boolean oaidEnabled) {
        // Stored even on repeat calls that return at once below.
        this.oaidEnabled = oaidEnabled;
        if (initialized) {
            return;
        }

        // Returns before initialized is set, so a later call with a context can still set up.
        if (context == null) {
            return;
        }

        this.context = context;
        this.callback = callback;

        // The check above is unsynchronized, so it is repeated under the lock and only one thread
        // runs the helper setup.
        synchronized (OaIdManager.class) {
            if (!initialized) {
                try {
                    if (oaidEnabled) {
                        ResultCallback resultCallback = oaidValue -> onOaidFetched(callback, oaidValue);
                        if (OaidSdk25Helper.getInstance().isSupported()) {
                            OaidSdk25Helper.getInstance().init(context, resultCallback);
                        } else if (OaidSdk26Helper.getInstance().isSupported()) {
                            OaidSdk26Helper.getInstance().init(context, resultCallback);
                        } else if (OaidSdk13Helper.getInstance().isSupported()) {
                            OaidSdk13Helper.getInstance().init(context, resultCallback);
                        } else {
                            fetchInBackground();
                        }
                    } else {
                        fetchInBackground();
                    }
                } catch (Throwable e) {
                    Log.e(TAG, "init error", e);
                    if (callback != null) {
                        callback.onError(OaidErrorCode.UNKNOWN_ERROR);
                    }
                }
            }
            initialized = true;
        }
    }

    private void onOaidFetched(OaidCallback callback, String oaid) {
        // An empty helper result falls back to the provider query, which uses the context and
        // callback stored by init. reset runs only when a callback was given.
        if (StringUtils.isNotEmpty(oaid)) {
            this.oaid = oaid;
            if (callback != null) {
                callback.onSuccess(oaid);
                reset();
            }
        } else {
            fetchInBackground();
        }
    }


    /**
     * The manager stops holding the caller's context and callback; the cached oaid stays.
     */
    public final void reset() {
        callback = null;
        context = null;
    }

    /**
     * OAIDSDK回调接口
     */
    public interface ResultCallback {
        void onResult(String oaid);
    }

    public void loadNativeLibrary(Application application) {
        // A missing library is only logged, so startup continues without it.
        try {
            System.loadLibrary("msaoaidsec");
        } catch (Throwable e) {
            Log.i(TAG, "OaIdSdk:loadLibrarynot find ");
        }
    }
}
