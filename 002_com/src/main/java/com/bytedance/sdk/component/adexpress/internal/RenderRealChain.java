/*
 * Runs a list of RenderInterceptor objects in order until one's intercept returns true, and is the
 * Chain those interceptors receive. An interceptor that stopped the walk can call next with itself
 * to resume after its own position, or hasNext to ask whether any interceptor follows it. The
 * chain also carries the result listener and a shared completion flag, and only proceed fires
 * onRenderStart.
 */
package com.bytedance.sdk.component.adexpress.internal;

import com.volcengine.oppo.transform.ZeusTransformUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RenderRealChain implements RenderInterceptor.Chain {
    RenderResultListener renderResultListener;
    /**
     * An AtomicBoolean, so a write from one thread is seen by later reads on others; it starts
     * false and only setRenderComplete changes it.
     */
    private AtomicBoolean renderComplete;
    private List<RenderInterceptor> interceptors;
    private RenderEventListener mEventListener;

    public RenderRealChain(List<RenderInterceptor> list, RenderEventListener renderEventListener) {
        this.interceptors = (List) ZeusTransformUtils.wrapperContextForParams(list, List.class, "com.brareto.kv");
        this.mEventListener = (RenderEventListener) ZeusTransformUtils.wrapperContextForParams(renderEventListener, RenderEventListener.class, "com.brareto.kv");
        this.renderComplete = new AtomicBoolean(false);
    }

    public void addInterceptor(RenderInterceptor renderInterceptor) {
        this.interceptors.add((RenderInterceptor) ZeusTransformUtils.wrapperContextForParams(renderInterceptor, RenderInterceptor.class, "com.brareto.kv"));
    }

    @Override
    public void proceed() {
        this.mEventListener.onRenderStart();
        Iterator<RenderInterceptor> it = this.interceptors.iterator();
        // Stops at the first interceptor that takes over the render
        while (it.hasNext() && !((RenderInterceptor) ZeusTransformUtils.preCheckCast(it.next(), RenderInterceptor.class, "com.brareto.kv")).intercept(this)) {
        }
    }

    @Override
    public void next(RenderInterceptor renderInterceptor) {
        // Wrapped the same way addInterceptor wraps entries, so indexOf compares stored forms;
        // with duplicates, the walk resumes after the first copy.
        RenderInterceptor wrappedInterceptor = (RenderInterceptor) ZeusTransformUtils.wrapperContextForParams(renderInterceptor, RenderInterceptor.class, "com.brareto.kv");
        int index = this.interceptors.indexOf(wrappedInterceptor);
        // An absent interceptor gives -1, and nothing further runs.
        if (index < 0) {
            return;
        }
        // Example with three interceptors and the caller at index 0: index 1 is tried, then index
        // 2 if 1 returns false; at index 3 the loop returns with none having handled the render.
        do {
            index++;
            if (index >= this.interceptors.size()) {
                return;
            }
        } while (!((RenderInterceptor) ZeusTransformUtils.preCheckCast(this.interceptors.get(index), RenderInterceptor.class, "com.brareto.kv")).intercept(this));
    }

    @Override
    public boolean hasNext(RenderInterceptor renderInterceptor) {
        int index = this.interceptors.indexOf((RenderInterceptor) ZeusTransformUtils.wrapperContextForParams(renderInterceptor, RenderInterceptor.class, "com.brareto.kv"));
        // Size 3 example: index 0 or 1 gives true, index 2 (the last) gives false, and -1 (absent)
        // gives false.
        return index < this.interceptors.size() - 1 && index >= 0;
    }

    @Override
    public RenderResultListener getRenderResultCallback() {
        return this.renderResultListener;
    }

    @Override
    public void setRenderResultCallback(RenderResultListener renderResultListener) {
        this.renderResultListener = (RenderResultListener) ZeusTransformUtils.wrapperContextForParams(renderResultListener, RenderResultListener.class, "com.brareto.kv");
    }

    @Override
    public void setRenderComplete(boolean renderComplete) {
        // The old value returned by getAndSet is dropped, so this acts as a plain set.
        this.renderComplete.getAndSet(renderComplete);
    }

    @Override
    public boolean getRenderComplete() {
        return this.renderComplete.get();
    }
}
