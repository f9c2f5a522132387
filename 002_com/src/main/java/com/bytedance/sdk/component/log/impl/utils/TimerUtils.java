/*
 * Provides one process-wide Handler for background log work and a shared interval value with a
 * 3000 default. The Handler runs either on a looper supplied through the config's ad log
 * dependency or on a HandlerThread this class starts itself. The looper source is chosen once,
 * when the singleton is built, and getHandler creates the Handler lazily on that source.
 */
package com.bytedance.sdk.component.log.impl.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.volcengine.oppo.transform.ZeusTransformUtils;
import com.bytedance.sdk.component.log.api.IConfig;

public class TimerUtils {
    private static int sIntervalTime = 3000;
    private static volatile TimerUtils instance;
    private volatile HandlerThread mHandlerThread = null;
    private volatile Handler mHandler = null;
    private Looper mCsjLooper = null;

    /**
     * With no supplied looper the thread is started here so getHandler can use its looper; with a
     * supplied looper no thread is created.
     */
    private TimerUtils(IConfig configManager) {
        IConfig wrappedConfig = (IConfig) ZeusTransformUtils.wrapperContextForParams(configManager, IConfig.class, "com.brareto.kv");
        if (wrappedConfig == null || wrappedConfig.getAdLogDepend() == null || wrappedConfig.getAdLogDepend().getCSJLooper() == null) {
            this.mHandlerThread = new HandlerThread("csj_ad_log", Process.THREAD_PRIORITY_BACKGROUND);
            this.mHandlerThread.start();
            return;
        }
        this.mCsjLooper = wrappedConfig.getAdLogDepend().getCSJLooper();
    }

    /**
     * Double-checked locking on the volatile instance. The config only matters on the first call;
     * later calls return the existing instance whatever they pass.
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

    public Handler getHandler() {
        if (this.mCsjLooper != null) {
            if (this.mHandler == null) {
                synchronized (TimerUtils.class) {
                    if (this.mHandler == null) {
                        this.mHandler = new Handler(this.mCsjLooper);
                    }
                }
            }
        } else if (this.mHandlerThread == null || !this.mHandlerThread.isAlive()) {
            synchronized (TimerUtils.class) {
                if (this.mHandlerThread == null || !this.mHandlerThread.isAlive()) {
                    this.mHandlerThread = new HandlerThread("csj_init_handle", -1);
                    this.mHandlerThread.start();
                    this.mHandler = new Handler(this.mHandlerThread.getLooper());
                }
            }
        } else if (this.mHandler == null) {
            synchronized (TimerUtils.class) {
                if (this.mHandler == null) {
                    this.mHandler = new Handler(this.mHandlerThread.getLooper());
                }
            }
        }
        return this.mHandler;
    }

    /**
     * Non-positive values are reset to 3000 on read, so setIntervalTime(0) followed by this call
     * yields 3000.
     */
    public int getIntervalTime() {
        if (sIntervalTime <= 0) {
            sIntervalTime = 3000;
        }
        return sIntervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        sIntervalTime = intervalTime;
    }
}
