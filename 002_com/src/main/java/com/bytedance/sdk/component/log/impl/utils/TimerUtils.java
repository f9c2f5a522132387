package com.bytedance.sdk.component.log.impl.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.volcengine.oppo.transform.ZeusTransformUtils;
import com.bytedance.sdk.component.log.api.IConfig;

/**
 * Process-wide singleton that supplies the handler for timed log work. It uses the host looper
 * when the config provides one and its own background thread otherwise.
 */
public class TimerUtils {
    private static int INTERVAL_TIME = 3000;
    private static volatile TimerUtils instance;
    private volatile HandlerThread HANDLER_THREAD = null;
    private volatile Handler HANDLER = null;
    private Looper mCsjLooper = null;

    /**
     * Falls back to its own thread when the config, its dependency or the looper is missing.
     */
    private TimerUtils(IConfig configManager) {
        IConfig wrappedConfig = (IConfig) ZeusTransformUtils.wrapperContextForParams(configManager, IConfig.class, "com.brareto.kv");
        if (wrappedConfig == null || wrappedConfig.getAdLogDepend() == null || wrappedConfig.getAdLogDepend().getCSJLooper() == null) {
            this.HANDLER_THREAD = new HandlerThread("csj_ad_log", 10);
            this.HANDLER_THREAD.start();
            return;
        }
        this.mCsjLooper = wrappedConfig.getAdLogDepend().getCSJLooper();
    }

    /**
     * Only the config from the first call is used; later arguments are ignored.
     */
    public static TimerUtils getTimeUtils(IConfig configManager) {
        IConfig wrappedConfig = (IConfig) ZeusTransformUtils.wrapperContextForParams(configManager, IConfig.class, "com.brareto.kv");
        if (instance == null) {
            synchronized (TimerUtils.class) {
                if (instance == null) {
                    instance = new TimerUtils(wrappedConfig);
                }
            }
        }
        return instance;
    }

    /**
     * Creates the handler lazily. On the own-thread path, if the thread has died, a new thread is
     * started and the handler is rebound to it. A handler kept by a caller stays bound to the old
     * looper.
     */
    public Handler getHandler() {
        if (this.mCsjLooper != null) {
            if (this.HANDLER == null) {
                synchronized (TimerUtils.class) {
                    if (this.HANDLER == null) {
                        this.HANDLER = new Handler(this.mCsjLooper);
                    }
                }
            }
        } else if (this.HANDLER_THREAD == null || !this.HANDLER_THREAD.isAlive()) {
            synchronized (TimerUtils.class) {
                if (this.HANDLER_THREAD == null || !this.HANDLER_THREAD.isAlive()) {
                    this.HANDLER_THREAD = new HandlerThread("csj_init_handle", -1);
                    this.HANDLER_THREAD.start();
                    // HandlerThread.getLooper blocks until the new thread has prepared its looper.
                    this.HANDLER = new Handler(this.HANDLER_THREAD.getLooper());
                }
            }
        } else if (this.HANDLER == null) {
            synchronized (TimerUtils.class) {
                if (this.HANDLER == null) {
                    this.HANDLER = new Handler(this.HANDLER_THREAD.getLooper());
                }
            }
        }
        return this.HANDLER;
    }

    public int getIntervalTime() {
        // The value is static and shared. Non-positive values are reset on read, so after
        // setIntervalTime(0) this returns 3000.
        if (INTERVAL_TIME <= 0) {
            INTERVAL_TIME = 3000;
        }
        return INTERVAL_TIME;
    }

    public void setIntervalTime(int intervalTime) {
        INTERVAL_TIME = intervalTime;
    }
}
