/*
 * Defines a chain of responsibility for rendering: each interceptor's intercept returns true to
 * take over the render, and the Chain walks the interceptors, carries the result callback and
 * holds a shared completion flag.
 */
package com.bytedance.sdk.component.adexpress.internal;

public interface RenderInterceptor {
    public static final String TAG = "RenderInterceptor";

    void attachCallback();

    void detachCallback();

    boolean intercept(Chain chain);

    void release();

    public interface Chain {
        boolean getRenderComplete();

        RenderResultListener getRenderResultCallback();

        boolean hasNext(RenderInterceptor renderInterceptor);

        void next(RenderInterceptor renderInterceptor);

        void proceed();

        void setRenderComplete(boolean renderComplete);

        void setRenderResultCallback(RenderResultListener renderResultListener);
    }
}
