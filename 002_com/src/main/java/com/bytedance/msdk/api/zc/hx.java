/*
 * Joins two stores behind the hk and qv contracts. Every hk member forwards to a delegate sz built
 * from a category and a PluginValueSet, and every qv member forwards to a status zc. When the
 * target is null, each accessor returns a fallback instead: 0, false, "", null, -1, an empty map
 * or a new sparse array. A separately attached core adData object feeds zu() and the getters from
 * rv() to zl(). The copy constructor rebuilds the delegate from the source's category and sparse
 * array, but it carries over only one value of the source's status.
 */
package com.bytedance.msdk.api.zc;

import android.util.SparseArray;

import com.bykvaa.vkaa.openvkaa.apiaa.protoaa.PluginValueSet;
import com.bytedance.msdk.api.zc_2;
import com.volcengine.oppo.transform.ZeusTransformUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class hx implements hk, qv {

    /**
     * Set only by the private initializer and replaced by zc(PluginValueSet). It is null after the
     * no-arg constructor or a copy from a null holder.
     */
    private hk delegate;
    /**
     * Whenever the initializer runs, this holds a new zc. The only value copied into it from a
     * source status is jr().
     */
    private qv status;
    /**
     * Attached through zc(adData). While it is null, zu() falls through to the delegate and the
     * getters from rv() to zl() return 0, 0.0 or "".
     */
    private com.bytedance.msdk.core.qd.hx adData;

    /**
     * Plain flag written by zc(boolean) and read by fq(). No other method in this class reads it.
     */
    private boolean initialized;

    /**
     * Exposes the status object itself, so the copy constructor can read the source's jr() value.
     */
    public qv i() {
        return status;
    }

    /**
     * Leaves delegate and status null, so every forwarding method returns its fallback. No method
     * here sets them later, because zc(PluginValueSet) acts only when a delegate already exists.
     */
    public hx() {

    }

    /**
     * The status argument passed on is null, so the new status keeps zc's own initial values.
     */
    public hx(int category, PluginValueSet pluginValueSet) {
        pluginValueSet = (PluginValueSet) ZeusTransformUtils.wrapperContextForParams(pluginValueSet, PluginValueSet.class, "com.brareto.kv");
        zc(category, pluginValueSet, null);
    }

    /**
     * The category comes from holder.qj(), and the PluginValueSet is rebuilt from holder.qs(). If
     * the holder has no delegate, these are 0 and a fresh sparse array. A null holder leaves this
     * object like one made with the no-arg constructor.
     */
    public hx(hx holder) {
        if (holder != null) {
            zc(holder.qj(), com.bykv.hx.zc.zc.zc.zc.zc(holder.qs()).hx(), holder.i());
        }
    }

    /**
     * Wraps status before the null test, then always creates a new delegate and a new status. A
     * supplied status contributes only its jr() value, which is written through sz(int).
     */
    private void zc(int category, PluginValueSet pluginValueSet, qv status) {
        pluginValueSet = (PluginValueSet) ZeusTransformUtils.wrapperContextForParams(pluginValueSet, PluginValueSet.class, "com.brareto.kv");
        status = (qv) ZeusTransformUtils.wrapperContextForParams(status, qv.class, "com.brareto.kv");
        delegate = new sz(category, pluginValueSet);
        this.status = new zc();
        if (status != null) {
            this.status.sz(status.jr());
        }
    }

    @Override
    public void lh(int value) {
        if (status != null) {
            status.lh(value);
        }
    }

    @Override
    public int w() {
        if (status != null) {
            return status.w();
        }
        return 0;
    }

    @Override
    public void zc(JSONObject value) {
        if (status != null) {
            status.zc(value);
        }
    }

    @Override
    public JSONObject qd() {
        if (status != null) {
            return status.qd();
        }
        return null;
    }

    @Override
    public int k() {
        if (status != null) {
            return status.k();
        }
        return 0;
    }

    @Override
    public void ip(int value) {
        if (status != null) {
            status.ip(value);
        }
    }

    @Override
    public void qv(String value) {
        if (status != null) {
            status.qv(value);
        }
    }

    @Override
    public String m() {
        if (status != null) {
            return status.m();
        }
        return null;
    }

    @Override
    public float ll() {
        if (delegate != null) {
            return delegate.ll();
        }
        return 0;
    }

    @Override
    public float ef() {
        if (delegate != null) {
            return delegate.ef();
        }
        return 0;
    }

    @Override
    public boolean x() {
        if (delegate != null) {
            return delegate.x();
        }
        return false;
    }

    @Override
    public void jr(int value) {
        if (delegate != null) {
            delegate.jr(value);
        }
    }

    @Override
    public int a() {
        // Unlike the other int getters, the fallback here is -1 rather than 0.
        if (delegate != null) {
            return delegate.a();
        }
        return -1;
    }

    @Override
    public boolean dr() {
        if (delegate != null) {
            return delegate.dr();
        }
        return false;
    }

    @Override
    public void w(int value) {
        if (delegate != null) {
            delegate.w(value);
        }
    }

    @Override
    public boolean mm() {
        if (delegate != null) {
            return delegate.mm();
        }
        return false;
    }

    @Override
    public boolean gp() {
        if (delegate != null) {
            return delegate.gp();
        }
        return false;
    }

    @Override
    public zc_2 de() {
        if (delegate != null) {
            return delegate.de();
        }
        return null;
    }

    @Override
    public int qj() {
        if (delegate != null) {
            return delegate.qj();
        }
        return 0;
    }

    @Override
    public String vi() {
        if (delegate != null) {
            return delegate.vi();
        }
        return "";
    }

    @Override
    public void hk(String value) {
        if (delegate != null) {
            delegate.hk(value);
        }
    }

    @Override
    public String g() {
        if (delegate != null) {
            return delegate.g();
        }
        return "";
    }

    @Override
    public int nz() {
        if (delegate != null) {
            return delegate.nz();
        }
        return 0;
    }

    @Override
    public int t() {
        if (delegate != null) {
            return delegate.t();
        }
        return 0;
    }

    // Only categories 5 and 9 take the configured count (core data first, then delegate), capped at 3
    @Override
    public int zu() {
        // qj() is 0 with no delegate, so this branch needs a delegate. For example, category 5
        // with adData.a()=0 and delegate.zu()=4 gives 3. Category 9 with adData.a()=2 gives 2. A
        // negative adData.a() such as -2 skips the delegate and yields 1. Category 1 yields 1.
        if (5 == qj() || 9 == qj()) {
            int showLimit = 0;
            if (adData != null) {
                showLimit = adData.a();
            }

            // The delegate is consulted only when adData is absent or reports exactly 0.
            if (showLimit == 0) {
                if (delegate != null) {
                    showLimit = delegate.zu();
                }
            }

            if (showLimit > 0) {
                return showLimit >= 3 ? 3 : showLimit;
            } else {
                return 1;
            }
        }
        return 1;
    }

    @Override
    public boolean dq() {
        if (delegate != null) {
            return delegate.dq();
        }
        return false;
    }

    @Override
    public String qu() {
        if (delegate != null) {
            return delegate.qu();
        }
        return "";
    }

    @Override
    public int tm() {
        if (delegate != null) {
            return delegate.tm();
        }
        return 0;
    }

    @Override
    public String e() {
        if (delegate != null) {
            return delegate.e();
        }
        return "";
    }

    @Override
    public String uv() {
        if (delegate != null) {
            return delegate.uv();
        }
        return "";
    }

    @Override
    public int es() {
        if (delegate != null) {
            return delegate.es();
        }
        return 0;
    }

    @Override
    public boolean pk() {
        if (delegate != null) {
            return delegate.pk();
        }
        return false;
    }

    @Override
    public String d() {
        if (delegate != null) {
            return delegate.d();
        }
        return "";
    }

    @Override
    public boolean c() {
        if (delegate != null) {
            return delegate.c();
        }
        return false;
    }

    @Override
    public Map<String, Object> mb() {
        if (delegate != null) {
            return delegate.mb();
        }
        // A new empty map per call, so callers such as j() get a non-null map when there is no
        // delegate. Writes to it are not kept.
        return new ConcurrentHashMap<>();
    }

    @Override
    public SparseArray<Object> qs() {
        if (delegate != null) {
            return delegate.qs();
        }
        // Likewise a new sparse array on each call. The copy constructor relies on this when it
        // rebuilds from a holder without a delegate.
        return com.bykv.hx.zc.zc.zc.zc.zc_4.sparseArray();
    }

    /**
     * Passing null detaches the data, which restores the fallbacks in zu() and the getters below.
     */
    public void zc(com.bytedance.msdk.core.qd.hx adData) {
        this.adData = adData;
    }

    public com.bytedance.msdk.core.qd.hx f() {
        return adData;
    }

    @Override
    public String xb() {
        if (delegate != null) {
            return delegate.xb();
        }
        return null;
    }

    @Override
    public boolean p() {
        if (delegate != null) {
            return delegate.p();
        }
        return false;
    }

    /**
     * Each getter from here to zl() reads one field of adData, returning 0, 0.0 or "" when none is
     * attached. rv() returns the long taken from adData.t().
     */
    public long rv() {
        return adData != null ? adData.t() : 0;
    }

    public String h() {
        return adData != null ? adData.e() : "";
    }

    public double b() {
        return adData != null ? adData.dr() : 0.0;
    }

    public int fi() {
        return adData != null ? adData.b() : 0;
    }

    public int s() {
        return adData != null ? adData.fi() : 0;
    }

    public String oa() {
        return adData != null ? adData.h() : "";
    }

    public int r() {
        return adData != null ? adData.zu() : 0;
    }

    public String jm() {
        return adData != null ? adData.dq() : "";
    }

    public String zl() {
        return adData != null ? adData.mm() : "";
    }


    @Override
    public String zc() {
        if (status != null) {
            return status.zc();
        }
        return "";
    }

    @Override
    public void zc(String value) {
        if (status != null) {
            status.zc(value);
        }
    }

    @Override
    public void zc(int value) {
        if (status != null) {
            status.zc(value);
        }
    }

    @Override
    public int hx() {
        if (status != null) {
            return status.hx();
        }
        return 0;
    }

    @Override
    public int qv() {
        if (status != null) {
            return status.qv();
        }
        return 0;
    }

    @Override
    public void hx(int value) {
        if (status != null) {
            status.hx(value);
        }
    }

    @Override
    public void qv(int value) {
        if (status != null) {
            status.qv(value);
        }
    }

    @Override
    public int hk() {
        if (status != null) {
            return status.hk();
        }
        return 0;
    }

    @Override
    public int sz() {
        if (status != null) {
            return status.sz();
        }
        return 0;
    }

    @Override
    public void hk(int value) {
        if (status != null) {
            status.hk(value);
        }
    }

    @Override
    public String lh() {
        if (status != null) {
            return status.lh();
        }
        return "";
    }

    @Override
    public void hx(String value) {
        if (status != null) {
            status.hx(value);
        }
    }

    @Override
    public boolean ip() {
        if (status != null) {
            return status.ip();
        }
        return false;
    }

    @Override
    public void sz(int value) {
        if (status != null) {
            status.sz(value);
        }
    }

    @Override
    public int jr() {
        if (status != null) {
            return status.jr();
        }
        return 0;
    }

    // Shared cache applies only to categories 1, 5, 7 and 10 when the local extras enable it
    public boolean j() {
        // With no delegate, qj() is 0 and mb() is an empty map, so the result is false.
        int adType = qj();
        Map<String, Object> localExtras = mb();
        // Still needed, because the delegate's own mb() may return null.
        if (localExtras == null) {
            return false;
        }

        Object use_share_cache = localExtras.get("use_share_cache");
        // && short-circuits, so the value reaches preCheckCast only after it has passed the
        // instanceOf test and the category test.
        return ZeusTransformUtils.instanceOf(use_share_cache, Boolean.class)
                && (adType == 1 || adType == 5 || adType == 10 || adType == 7)
                &&  ((Boolean) ZeusTransformUtils.preCheckCast(use_share_cache, Boolean.class, "com.brareto.kv")).booleanValue();
    }

    /**
     * Wraps the argument before the null test. The new delegate takes the category that the old
     * delegate reports through qj(). Nothing happens without an existing delegate or with a null
     * argument, and status and adData are left unchanged.
     */
    public void zc(PluginValueSet pluginValueSet) {
        pluginValueSet = (PluginValueSet) ZeusTransformUtils.wrapperContextForParams(pluginValueSet, PluginValueSet.class, "com.brareto.kv");
        if (delegate != null && pluginValueSet != null) {
            delegate = new sz(qj(), pluginValueSet);
        }
    }

    public boolean fq() {
        return initialized;
    }

    public void zc(boolean initialized) {
        this.initialized = initialized;
    }
}
