package com.brareto.kv.kvnepo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.brareto.kv.kvnepo.core.ClassKeyedCache;
import com.brareto.kv.kvnepo.feedad.model.AdAppInfo;
import com.brareto.kv.kvnepo.feedad.model.BaseInfoHandler;
import com.brareto.kv.kvnepo.feedad.model.RemoteValueProxy;
import com.brareto.kv.kvnepo.mediation.ad.bridge.proxy.callback.AdCallback;
import com.brareto.kv.kvnepo.mediation.ad.dispatch.IntDispatcher;
import com.brareto.kv.kvnepo.mediation.ad.dispatch.StringDispatcher;
import com.brareto.kv.kvnepo.mediation.ad.dispatch.VoidDispatcher;
import com.bykvaa.vkaa.openvkaa.apiaa.protoaa.PluginValueSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class CacheAndDispatchTest {
    private final List<Object> log = new ArrayList<>();

    /** A call as the host sends it: method id and expected result type, then the arguments from key 0. */
    private static SparseArray<Object> call(int method, Object... args) {
        SparseArray<Object> values = new SparseArray<>();
        values.put(-99999987, method);
        values.put(-99999985, Object.class);
        for (int i = 0; i < args.length; i++) {
            values.put(i, args[i]);
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    private static Object read(Object valueSet, int key) {
        return ((Function<Object, Object>) ((SparseArray<Object>) valueSet).get(key)).apply(null);
    }

    @Test
    public void cacheKeepsOneEntryPerKeyAndClass() {
        ClassKeyedCache.put("slot", "splash", String.class);
        ClassKeyedCache.put("slot", 7, Integer.class);
        ClassKeyedCache.put("slot", null, String.class);
        assertEquals("splash", ClassKeyedCache.get("slot", String.class));
        assertEquals(Integer.valueOf(7), ClassKeyedCache.get("slot", Integer.class));
        assertEquals("splash", ClassKeyedCache.extract("slot", String.class));
        assertNull(ClassKeyedCache.get("slot", String.class));
        ClassKeyedCache.removeAll("slot");
        assertNull(ClassKeyedCache.get("slot", Integer.class));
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
        assertEquals(1, ints.apply(call(271021)));
        assertEquals(5, ints.apply(call(271032)));
        assertEquals(8, ints.apply(call(271028)));
        assertSame(counters, ints.apply(call(271034)));
        assertNull(ints.apply(call(271099)));
        assertSame(ints.apply(call(-99999986)), ints.apply(call(-99999986)));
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
        assertEquals(42L, strings.apply(call(271037)));
        assertEquals("label", strings.apply(call(271041)));
        assertNull(strings.apply(call(271050)));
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
        dispatcher.apply(call(270032));
        dispatcher.apply(call(270033, (Function<Object, Object>) event -> "host got " + event));
        assertEquals("host got loaded", callback[0].apply("loaded"));
        assertEquals(Arrays.asList("execute", 270032, 270033), log);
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
        assertEquals(9, read(values, 230001));
        assertEquals("reward", read(values, 230003));
        assertSame(values, info.apply(call(-99999986)));
        assertNull(info.apply(call(230001)));

        List<RemoteValueProxy> items = new ArrayList<>();
        AdAppInfo app = new AdAppInfo() {
            public List<RemoteValueProxy> getItems() { return items; }
        };
        assertSame(items, read(app.apply(call(-99999986)), 243001));
        assertNull(app.apply(call(243001)));
    }

    @Test
    public void remoteValueProxySendsEachCallToItsDelegate() {
        Function<SparseArray<Object>, Object> child = values -> "label";
        Function<SparseArray<Object>, Object> node = values -> {
            int method = (Integer) values.get(-99999987);
            log.add(method + (values.get(0) == null ? "" : "=" + values.get(0)));
            return method == 241103 ? "button" : method == 241105 ? Boolean.TRUE
                    : method == 241108 ? Arrays.asList(child, "not a node") : null;
        };
        RemoteValueProxy proxy = new RemoteValueProxy(node);
        assertEquals("button", proxy.getType());
        assertTrue(proxy.isEnabled());
        List<RemoteValueProxy> children = proxy.getChildren();
        assertEquals("label", children.get(0).getType());
        assertFalse(children.get(1).isVisible());
        assertNull(proxy.apply(call(241102, true)));
        assertEquals("button", proxy.apply(call(241103)));
        assertEquals(Arrays.asList("241103", "241105", "241108", "241102=true", "241103"), log);
    }
}
