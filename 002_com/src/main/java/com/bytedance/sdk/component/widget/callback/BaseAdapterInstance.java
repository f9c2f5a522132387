/*
 * Holds one lazily created shared instance that stores a single LogInterface for later retrieval.
 * setLogInterface passes the given callback through ZeusTransformUtils.wrapperContextForParams
 * with a fixed string before storing the returned object. getLogInterface returns whatever was
 * stored last, or null if nothing was set.
 */
package com.bytedance.sdk.component.widget.callback;

import com.volcengine.oppo.transform.ZeusTransformUtils;

public class BaseAdapterInstance {
    private static volatile BaseAdapterInstance mAdapterInstance;
    private volatile LogInterface mLogInterface;

    private BaseAdapterInstance() {

    }

    public static BaseAdapterInstance getInstance() {
        // The second null check inside the lock stops two racing threads from both constructing an
        // instance.
        if (mAdapterInstance == null) {
            synchronized (BaseAdapterInstance.class) {
                if (mAdapterInstance == null) {
                    mAdapterInstance = new BaseAdapterInstance();
                }
            }
        }
        return mAdapterInstance;
    }

    public void setLogInterface(LogInterface logInterface) {
        this.mLogInterface = (LogInterface) ZeusTransformUtils.wrapperContextForParams(logInterface, LogInterface.class, "com.brareto.kv");
    }

    public LogInterface getLogInterface() {
        return this.mLogInterface;
    }
}
