/*
 * Tests the plugin call bridge. Each handler or dispatcher takes a SparseArray call holding a
 * method id, a result class and positional arguments, runs the matching getter, setter or action,
 * and returns its value. A host function passed as an argument comes back wrapped in a listener
 * type whose apply forwards to it. A -99999986 call returns one kept object, and for the value-set
 * types this is a SparseArray of functions that call the getters when applied. Unanswered ids
 * return null and go to the type's fallback hook, and a shared log records which handled ids also
 * reach that hook.
 */
package com.brareto.kv.kvnepo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brareto.kv.kvnepo.bridge.feedad.listener.AdMonitorListener;
import com.brareto.kv.kvnepo.core.ClassKeyedCache;
import com.brareto.kv.kvnepo.express.api.proxy.listener.ExpressAdCallback;
import com.brareto.kv.kvnepo.express.api.proxy.listener.ExpressAdListener;
import com.brareto.kv.kvnepo.express.api.proxy.listener.ExpressVideoListener;
import com.brareto.kv.kvnepo.feedad.model.AdAppInfo;
import com.brareto.kv.kvnepo.feedad.model.AdResult;
import com.brareto.kv.kvnepo.feedad.model.BaseInfoHandler;
import com.brareto.kv.kvnepo.feedad.model.ExpressAdHandler;
import com.brareto.kv.kvnepo.feedad.model.FullVideoHandler;
import com.brareto.kv.kvnepo.feedad.model.RdVideoVrHandler;
import com.brareto.kv.kvnepo.feedad.model.RemoteValueProxy;
import com.brareto.kv.kvnepo.feedad.model.VideoAdHandler;
import com.brareto.kv.kvnepo.feedad.model.ViewHandler;
import com.brareto.kv.kvnepo.fullvideo.api.proxy.callback.FullVideoCallback;
import com.brareto.kv.kvnepo.interaction.api.proxy.listener.AdInteractionListener;
import com.brareto.kv.kvnepo.mediation.ad.api.proxy.listener.MediationAdListener;
import com.brareto.kv.kvnepo.mediation.ad.bridge.proxy.callback.AdCallback;
import com.brareto.kv.kvnepo.mediation.ad.dispatch.IntDispatcher;
import com.brareto.kv.kvnepo.mediation.ad.dispatch.StringDispatcher;
import com.brareto.kv.kvnepo.mediation.ad.dispatch.VoidDispatcher;
import com.brareto.kv.kvnepo.mediation.fullvideo.proxy.callback.MediationFullVideoCallback;
import com.brareto.kv.kvnepo.mediation.manager.adapter.ad.info.RdVrAdInfo;
import com.brareto.kv.kvnepo.mediation.manager.adapter.ad.info.ViewAdInfo;
import com.brareto.kv.kvnepo.mediation.manager.api.proxy.model.MediationAdInfo;
import com.brareto.kv.kvnepo.mediation.manager.api.proxy.model.MediationAdManager;
import com.brareto.kv.kvnepo.ui.dialog.bridge.callback.AdDialogCallback;
import com.brareto.kv.kvnepo.video.api.proxy.listener.AdVideoEventListener;
import com.brareto.kv.kvnepo.video.api.proxy.listener.AdVideoListener;
import com.brareto.kv.kvnepo.video.api.proxy.model.AdPlayerInfo;
import com.brareto.kv.kvnepo.view.api.callback.listener.ViewEventListener;
import com.brareto.kv.kvnepo.view.api.callback.listener.ViewStateListener;
import com.brareto.kv.kvnepo.vr.api.callback.listener.VrAdListener;
import com.brareto.kv.kvnepo.vr.api.callback.listener.VrInteractionListener;
import com.bykvaa.vkaa.openvkaa.apiaa.protoaa.PluginValueSet;

import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class CacheAndDispatchTest {
    /**
     * Records in order what the overridden members and hooks saw. JUnit creates a new test
     * instance per test method, so each test starts with an empty log.
     */
    private final List<Object> log = new ArrayList<>();
    /**
     * Host function that the handlers wrap into listeners, so any forwarded event reads back as
     * "host got <event>".
     */
    private final Function<Object, Object> host = event -> "host got " + event;
    /**
     * Built without running its lifecycle; the tests use it only as a view context and as an
     * identity to compare against with ==.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    /** A call as the host sends it: method id and expected result type, then the arguments from key 0. */
    private static SparseArray<Object> call(int method, Object... args) {
        SparseArray<Object> values = new SparseArray<>();
        values.put(-99999987, method);
        // Every call here expects Object, so no assertion depends on the result class.
        values.put(-99999985, Object.class);
        for (int i = 0; i < args.length; i++) {
            // Arguments fill keys 0, 1, 2 in order, and handlers read them by position; for
            // example, call(120106, activity, "event", "reward-1") puts the activity at key 0.
            values.put(i, args[i]);
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    private static Object read(Object valueSet, int key) {
        // Each entry of a value set is a function. Applying it with null calls the getter at that
        // moment, which is why a value changed after the set was built still shows up.
        return ((Function<Object, Object>) ((SparseArray<Object>) valueSet).get(key)).apply(null);
    }

    @Test
    public void cacheKeepsOneEntryPerKeyAndClass() {
        // The cache is keyed by key and class together, so the String and the Integer stored under
        // "slot" sit side by side.
        ClassKeyedCache.put("slot", "splash", String.class);
        ClassKeyedCache.put("slot", 7, Integer.class);
        // Storing null leaves "splash" in place, as the next assertion shows.
        ClassKeyedCache.put("slot", null, String.class);
        assertEquals("splash", ClassKeyedCache.get("slot", String.class));
        assertEquals(Integer.valueOf(7), ClassKeyedCache.get("slot", Integer.class));
        // extract returns the entry and removes it, so the following get finds nothing.
        assertEquals("splash", ClassKeyedCache.extract("slot", String.class));
        assertNull(ClassKeyedCache.get("slot", String.class));
        // Clears every class stored under the key.
        ClassKeyedCache.removeAll("slot");
        assertNull(ClassKeyedCache.get("slot", Integer.class));
        // A null key reads as absent instead of throwing.
        assertNull(ClassKeyedCache.get(null, Integer.class));
    }

    @Test
    public void intAndStringDispatchersAnswerTheirCodesAndHandOthersOn() {
        Map<String, Integer> counters = Collections.singletonMap("shows", 2);
        IntDispatcher ints = new IntDispatcher() {
            public int getCode() { return 1; }
            public int getType() { return 2; }
            public int getOffset() { return 3; }
            public int getIndex() { return 4; }
            public int getRetryCount() { return 5; }
            public int getSize() { return 6; }
            public int getWidth() { return 7; }
            public int getHeight() { return 8; }
            public int getDepth() { return 9; }
            public int getLevel() { return 10; }
            public int getDuration() { return 11; }
            public int getPriority() { return 12; }
            public int getLimit() { return 13; }
            public Map<String, Integer> getCounters() { return counters; }
            public void handleUnknown(int opCode, PluginValueSet values, Class<?> targetType) { log.add(opCode); }
        };
        // Each known id returns its getter's value: 271021 gives getCode's 1, 271032 gives
        // getRetryCount's 5, and 271028 gives getHeight's 8.
        assertEquals(1, ints.apply(call(271021)));
        assertEquals(5, ints.apply(call(271032)));
        assertEquals(8, ints.apply(call(271028)));
        // The counters map comes back as the same instance.
        assertSame(counters, ints.apply(call(271034)));
        // An id with no getter returns null and is logged by handleUnknown.
        assertNull(ints.apply(call(271099)));
        // Repeated -99999986 calls return the same object, so it is built once and kept.
        assertSame(ints.apply(call(-99999986)), ints.apply(call(-99999986)));
        // A null call returns null without reaching handleUnknown.
        assertNull(ints.apply(null));

        StringDispatcher strings = new StringDispatcher() {
            public String getId() { return "id"; }
            public String getType() { return "type"; }
            public String getLabel() { return "label"; }
            public String getSource() { return "source"; }
            public String getTag() { return "tag"; }
            public Map<String, Object> getExtras() { return null; }
            public long getTimestamp() { return 42L; }
            public Map<String, String> getHeaders() { return null; }
            public String getStatus() { return "ok"; }
            public String getCode() { return "c"; }
            public void handleUnknown(int opCode, PluginValueSet values, Class<?> targetType) { log.add(opCode); }
        };
        assertEquals("ok", strings.apply(call(271051)));
        // A long getter's value comes back boxed as a Long, which is why the expected value is
        // 42L.
        assertEquals(42L, strings.apply(call(271037)));
        assertEquals("label", strings.apply(call(271041)));
        assertNull(strings.apply(call(271050)));
        // Only the two unknown ids reached handleUnknown; known ids, the -99999986 call and the
        // null call added nothing.
        assertEquals(Arrays.asList(271099, 271050), log);
    }

    @Test
    public void voidDispatcherRunsActionsAndHandsTheHostCallbackOn() {
        AdCallback[] callback = new AdCallback[1];
        VoidDispatcher dispatcher = new VoidDispatcher() {
            public void execute() { log.add("execute"); }
            public void setCallback(AdCallback adCallback) { callback[0] = adCallback; }
            public void handleUnknown(int opCode, PluginValueSet values, Class<?> targetType) { log.add(opCode); }
        };
        // 270032 runs execute, and handleUnknown still receives 270032 afterwards, as the log
        // order shows.
        dispatcher.apply(call(270032));
        // The host function at key 0 reaches setCallback wrapped as an AdCallback, and the
        // wrapper's apply forwards to it.
        dispatcher.apply(call(270033, (Function<Object, Object>) event -> "host got " + event));
        assertEquals("host got loaded", callback[0].apply("loaded"));
        assertEquals(Arrays.asList("execute", 270032, 270033), log);
        // The -99999986 call returns the very array held by getValueSet.
        assertSame(dispatcher.getValueSet().sparseArray(), dispatcher.apply(call(-99999986)));
    }

    @Test
    public void valueSetsReadTheGettersWhenTheHostAsks() {
        int[] count = {1};
        BaseInfoHandler info = new BaseInfoHandler() {
            public int getLevel() { return 3; }
            public int getCount() { return count[0]; }
            public String getLabel() { return "reward"; }
            public double getRatio() { return 0.5; }
            public boolean isActive() { return true; }
        };
        Object values = info.apply(call(-99999986));
        count[0] = 9;
        // The value set was taken while count was 1, yet key 230001 now reads 9, because getCount
        // runs on every read.
        assertEquals(9, read(values, 230001));
        assertEquals("reward", read(values, 230003));
        assertSame(values, info.apply(call(-99999986)));
        // Field ids answer only through the value set; sent as a method id, 230001 returns null.
        assertNull(info.apply(call(230001)));

        List<RemoteValueProxy> items = new ArrayList<>();
        AdAppInfo app = new AdAppInfo() {
            public List<RemoteValueProxy> getItems() { return items; }
        };
        // Key 243001 yields the same list instance that getItems returns.
        assertSame(items, read(app.apply(call(-99999986)), 243001));
        assertNull(app.apply(call(243001)));
    }

    @Test
    public void remoteValueProxySendsEachCallToItsDelegate() {
        Function<SparseArray<Object>, Object> child = values -> "label";
        // Acts as the host node: it logs each method id with its first argument, if there is one,
        // and answers only 241103, 241105 and 241108.
        Function<SparseArray<Object>, Object> node = values -> {
            int method = (Integer) values.get(-99999987);
            log.add(method + (values.get(0) == null ? "" : "=" + values.get(0)));
            return method == 241103 ? "button" : method == 241105 ? Boolean.TRUE
                    : method == 241108 ? Arrays.asList(child, "not a node") : null;
        };
        RemoteValueProxy proxy = new RemoteValueProxy(node);
        // getType sends 241103 to the delegate and returns its answer.
        assertEquals("button", proxy.getType());
        assertTrue(proxy.isEnabled());
        // The function in the returned list becomes a child proxy, and the string entry still
        // yields a child.
        List<RemoteValueProxy> children = proxy.getChildren();
        assertEquals("label", children.get(0).getType());
        // The child made from a string answers false and sends nothing to the node, since no id
        // for it appears in the log.
        assertFalse(children.get(1).isVisible());
        // apply passes the whole call, argument included, on to the delegate and returns its
        // answer, here null.
        assertNull(proxy.apply(call(241102, true)));
        assertEquals("button", proxy.apply(call(241103)));
        // Children's calls are missing from the log: the first child went to its own delegate, and
        // the second went nowhere.
        assertEquals(Arrays.asList("241103", "241105", "241108", "241102=true", "241103"), log);
    }

    @Test
    public void viewHandlerTakesItsCallsAndHandsOthersToItsParent() {
        ViewAdInfo info = new ViewAdInfo();
        ViewHandler handler = new ViewHandler() {
            public View getView() { return null; }
            public View getContainerView() { return null; }
            public Map<String, Object> getParams() { return null; }
            public int getMode() { return 2; }
            public void refresh() {}
            public void attach(ViewGroup container) { log.add(container); }
            public void attachTo(ViewGroup container, Activity activity) {}
            public void setEventListener(AdMonitorListener listener) {}
            public void setViewEventListener(ViewEventListener listener) { log.add(listener.apply("shown")); }
            public void setViewStateListener(ViewStateListener listener) {}
            public ViewAdInfo getAdInfo() { return info; }
            public void afterCall(int methodId, PluginValueSet valueSet, Class resultClass) { log.add(methodId); }
        };
        FrameLayout container = new FrameLayout(activity);
        // 110108 passes the container at key 0 to attach, and afterCall then receives the id.
        handler.apply(call(110108, container));
        // The host function reaches setViewEventListener as a ViewEventListener that forwards to
        // it.
        handler.apply(call(110103, host));
        // A getter id returns its value and skips afterCall, which is why 110110 is missing from
        // the log.
        assertSame(info, handler.apply(call(110110)));
        // In the value set, key 110004 reads getMode.
        assertEquals(2, read(handler.apply(call(-99999986)), 110004));
        assertNull(handler.apply(call(110199)));
        assertEquals(Arrays.asList(container, 110108, "host got shown", 110103, 110199), log);
    }

    @Test
    public void vrHandlerTakesItsCallsAndHandsOthersToItsParent() {
        RdVrAdInfo info = new RdVrAdInfo();
        RdVideoVrHandler handler = new RdVideoVrHandler() {
            public int getVrStatus() { return 1; }
            public Map<String, Object> getExtraInfo() { return null; }
            public int getRdVideoVrType() { return 0; }
            public long getRequestTime() { return 0; }
            public void setRdVrInteractionListener(VrInteractionListener listener) {}
            public void setRdVrCloseListener(VrInteractionListener listener) { log.add(listener.apply("closed")); }
            public void setRdVrAdListener(VrAdListener listener) {}
            public void setRdVrEventListener(AdMonitorListener listener) {}
            public void showRdVideoVr(Activity activity) {}
            public void showRdVideoVr(Activity shownIn, Object event, String rewardId) { log.add(shownIn == activity ? rewardId : null); }
            public RdVrAdInfo getRdVrAdInfo() { return info; }
            public void afterCall(int methodId, PluginValueSet valueSet, Class resultClass) { log.add(methodId); }
        };
        // 120106 with three arguments picks the three-argument showRdVideoVr, reading activity,
        // event and reward id from keys 0 to 2.
        handler.apply(call(120106, activity, "event", "reward-1"));
        handler.apply(call(120102, host));
        assertSame(info, handler.apply(call(121109)));
        assertNull(handler.apply(call(120199)));
        // Unlike the view handler, neither handled void id reached afterCall; only the unknown
        // 120199 did.
        assertEquals(Arrays.asList("reward-1", "host got closed", 120199), log);
    }

    @Test
    public void expressHandlerTakesItsCallsAndHandsOthersToItsParent() {
        AdResult result = new AdResult();
        ExpressAdHandler handler = new ExpressAdHandler() {
            public View getExpressNtView() { return null; }
            public int getCode() { return 0; }
            public AdAppInfo getCallback() { return null; }
            public int getStatus() { return 0; }
            public Map<String, Object> getExtras() { return null; }
            public void setAdListener(ExpressAdListener listener) { log.add(listener.apply("clicked")); }
            public void setAdCallback(ExpressAdCallback callback) {}
            public void setMonitorListener(AdMonitorListener m) {}
            public MediationAdInfo getMediationInfo() { return null; }
            public void start() {}
            public void pause() {}
            public void bindActivity(Activity act) {}
            public void bindDialog(Activity act, AdDialogCallback callback) {}
            public void showDialog(Dialog dialog, Integer[] keyCodeBlocked) { log.add("blocked " + keyCodeBlocked.length); }
            public AdResult show(Activity act) { return act == activity ? result : null; }
            public void setStatus(int status) { log.add("status " + status); }
            public void setVideoListener(ExpressVideoListener listener) {}
            public void setEnabled(boolean enabled) {}
            public void setTag(String tag) {}
            public void setConfig(JSONObject config) {}
            public void release() {}
            public void handleParams(int method, PluginValueSet valueSet, Class ret) { log.add(method); }
        };
        // 150110 passes the int at key 0 to setStatus, and handleParams then receives the id.
        handler.apply(call(150110, 3));
        handler.apply(call(150101, host));
        // With no arguments, showDialog still gets an empty key-code array rather than null, which
        // is what "blocked 0" shows.
        handler.apply(call(150107));
        // show's result is returned and the id is not logged, so value-returning calls skip
        // handleParams.
        assertSame(result, handler.apply(call(150108, activity)));
        assertNull(handler.apply(call(150199)));
        assertEquals(Arrays.asList("status 3", 150110, "host got clicked", 150101, "blocked 0", 150107, 150199), log);
    }

    @Test
    public void fullVideoHandlerTakesItsCallsAndHandsOthersToItsParent() {
        MediationAdManager manager = new MediationAdManager();
        FullVideoHandler handler = new FullVideoHandler() {
            public int getAdType() { return 0; }
            public Map<String, Object> getExtras() { return null; }
            public int getVideoState() { return 0; }
            public long getElapsedTime() { return 0; }
            public void setMonitorListener(AdMonitorListener listener) {}
            public void showFullVideoVs(Activity shownIn) { log.add(shownIn == activity ? "shown" : null); }
            public void showFullVideoVs(Activity activity, Object showInfo, String reason) {}
            public void setFullVideoCallback(FullVideoCallback callback) {
                log.add((callback instanceof MediationFullVideoCallback) + " " + callback.apply("closed"));
            }
            public MediationAdManager getAdManager() { return manager; }
            public void handleParams(int method, PluginValueSet valueSet, Class ret) { log.add(method); }
        };
        handler.apply(call(130103, activity));
        // The int at key 1 picks the wrapper: 1 gives a MediationFullVideoCallback and 0 a plain
        // FullVideoCallback. Both forward apply to the host function.
        handler.apply(call(130101, host, 1));
        handler.apply(call(130101, host, 0));
        assertSame(manager, handler.apply(call(130106)));
        assertNull(handler.apply(call(130199)));
        // Here no handled id reached handleParams; only the unknown 130199 did.
        assertEquals(Arrays.asList("shown", "true host got closed", "false host got closed", 130199), log);
    }

    @Test
    public void videoHandlerTakesItsCallsAndHandsOthersToItsParent() {
        VideoAdHandler handler = new VideoAdHandler() {
            public double getScore() { return 4.5; }
            public AdPlayerInfo getConfig() { return null; }
            public int getStatus() { return 0; }
            public int getRetryCount() { return 0; }
            public void setVideoListener(AdVideoListener listener) { log.add(listener.apply("played")); }
            public void setVideoEventListener(AdVideoEventListener listener) {}
            public void setInteractionListener(AdInteractionListener listener) {
                log.add((listener instanceof MediationAdListener) + " " + listener.apply("clicked"));
            }
            public void handleParams(int method, PluginValueSet valueSet, Class ret) { log.add(method); }
        };
        // 140111 with 1 at key 1 hands setInteractionListener a MediationAdListener that wraps the
        // host function.
        handler.apply(call(140111, host, 1));
        handler.apply(call(160101, host));
        // Key 160001 of the value set reads getScore, boxed as a Double.
        assertEquals(4.5, read(handler.apply(call(-99999986)), 160001));
        assertNull(handler.apply(call(160199)));
        assertEquals(Arrays.asList("true host got clicked", "host got played", 160199), log);
    }
}
