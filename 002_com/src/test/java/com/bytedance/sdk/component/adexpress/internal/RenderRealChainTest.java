/*
 * Checks the render chain and the render request under Robolectric. Each fake interceptor made by
 * step writes its name to the shared log. When it takes the request, it first reports success
 * through the chain's callback, using its name as the message. The chain's start hook and result
 * listener write to the same log, so the order of start, interceptors and result can be checked as
 * one list.
 */
package com.bytedance.sdk.component.adexpress.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RenderRealChainTest {
    /**
     * Shared by the fakes, the start hook and the listener; JUnit builds a new instance for each
     * test, so each test starts with an empty log.
     */
    private final List<String> log = new ArrayList<>();

    private RenderInterceptor step(String name, boolean takes) {
        return new RenderInterceptor() {
            public void attachCallback() {}
            public void detachCallback() {}
            public void release() {}

            public boolean intercept(Chain chain) {
                log.add(name);
                if (takes) {
                    RenderResult result = new RenderResult();
                    result.setMsg(name);
                    chain.getRenderResultCallback().renderSuccess(null, result);
                }
                return takes;
            }
        };
    }

    private RenderRealChain chain(RenderInterceptor... steps) {
        // The second argument is the start hook; proceed logs "start" through it before the first
        // interceptor runs, as the first test's expected list shows.
        RenderRealChain chain = new RenderRealChain(new ArrayList<>(Arrays.asList(steps)), () -> log.add("start"));
        chain.setRenderResultCallback(new RenderResultListener() {
            public void renderFail(int code) { log.add("fail " + code); }
            public void renderSuccess(ExpressRender<? extends View> render, RenderResult result) { log.add("result " + result.getMsg()); }
        });
        return chain;
    }

    @Test
    public void proceedRunsInterceptorsInOrderUntilOneTakes() {
        RenderRealChain chain = chain(step("template", false), step("dynamic", true));
        // Appended after dynamic, which takes the request, so web never runs and is absent from
        // the expected log.
        chain.addInterceptor(step("web", true));
        chain.proceed();
        assertEquals(Arrays.asList("start", "template", "dynamic", "result dynamic"), log);
    }

    @Test
    public void nextAsksOnlyTheInterceptorsAfterTheGivenOne() {
        RenderInterceptor first = step("first", true), second = step("second", false), last = step("last", true);
        RenderRealChain chain = chain(first, second, last);
        // next(first) starts with the interceptor after first: second passes and last takes, while
        // first itself is not asked and no "start" is logged.
        chain.next(first);
        // An interceptor that is not in the chain makes next do nothing, so no "stranger" entry
        // appears.
        chain.next(step("stranger", true));
        assertEquals(Arrays.asList("second", "last", "result last"), log);
        // True for second because last follows it; false for the final interceptor and for one
        // that was never added.
        assertTrue(chain.hasNext(second));
        assertFalse(chain.hasNext(last));
        assertFalse(chain.hasNext(step("stranger", true)));
    }

    @Test
    public void requestAsksTheTemplateListenerUntilItAnswers() {
        JSONObject template = new JSONObject();
        List<JSONObject> answers = new ArrayList<>(Arrays.asList(null, template));
        RenderRequest request = new RenderRequest.Builder().templateInfoListener(() -> answers.remove(0)).build();
        // The first call gets null from the listener, the second gets the object, and the third
        // returns that object without asking again, which the emptied answers list proves.
        assertNull(request.templateInfo());
        assertSame(template, request.templateInfo());
        assertSame(template, request.templateInfo());
        assertTrue(answers.isEmpty());
    }
}
