/*
 * Walks through several SDK parts once, printing what each does instead of asserting. It runs a
 * render chain whose second interceptor takes the request, feeds a drag to the slide-right touch
 * handler and checks two download URLs. It then sends reward callbacks through a Binder proxy,
 * prints the hardware readings the bridge received, stores and extracts a cached load result, and
 * prints an error object. The parts are independent and share only the Robolectric application.
 */
package example;

import android.app.Application;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.brareto.kv.kvnepo.core.ClassKeyedCache;
import com.brareto.kv.kvnepo.core.RewardAdInteractionListener;
import com.brareto.kv.kvnepo.feedad.AdLoadResult;
import com.bytedance.msdk.api.hx.hx;
import com.bytedance.sdk.component.adexpress.ExpressRuntime;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractTouchListener;
import com.bytedance.sdk.component.adexpress.dynamic.interact.touch.SlideRightTouch;
import com.bytedance.sdk.component.adexpress.internal.ExpressRender;
import com.bytedance.sdk.component.adexpress.internal.RenderInterceptor;
import com.bytedance.sdk.component.adexpress.internal.RenderRealChain;
import com.bytedance.sdk.component.adexpress.internal.RenderResult;
import com.bytedance.sdk.component.adexpress.internal.RenderResultListener;
import com.bytedance.sdk.component.panglearmor.HardwareDetectForSec;
import com.bytedance.sdk.component.panglearmor.PglArmorCallApi;
import com.ss.android.download.config.TaskConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * A short tour of the ad-SDK parts under Robolectric; it prints what each part does. Run it with
 * mvn -q -B test -pl 002_com -am -Dtest=LibraryExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    private static RenderInterceptor step(String name, boolean takes) {
        return new RenderInterceptor() {
            public void attachCallback() {}
            public void detachCallback() {}
            public void release() {}

            public boolean intercept(Chain chain) {
                // Prints whether it passes or takes; a taking interceptor reports a 320x50 result
                // through the chain's callback and returns true, which stops the chain.
                System.out.println("  interceptor " + name + (takes ? " takes the request" : " passes"));
                if (takes) {
                    RenderResult result = new RenderResult();
                    result.setAdWidth(320);
                    result.setAdHeight(50);
                    chain.getRenderResultCallback().renderSuccess(null, result);
                }
                return takes;
            }
        };
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        System.out.println("Render chain:");
        // template passes and native takes, so web is never asked and only one 320x50 line is
        // printed.
        RenderRealChain chain = new RenderRealChain(new java.util.ArrayList<>(Arrays.asList(
                step("template", false), step("native", true), step("web", true))), () -> System.out.println("  render starts"));
        chain.setRenderResultCallback(new RenderResultListener() {
            public void renderFail(int code) { System.out.println("  failed " + code); }
            public void renderSuccess(ExpressRender<? extends View> render, RenderResult result) {
                System.out.println("  rendered " + result.getAdWidth() + "x" + result.getAdHeight());
            }
        });
        chain.proceed();

        System.out.println("Slide-right touch:");
        ExpressRuntime.init(app);
        SlideRightTouch slide = new SlideRightTouch(new InteractTouchListener() {
            public void onInteractTouch() { System.out.println("  slide recognised"); }
            public void onTap() { System.out.println("  tap recognised"); }
        });
        // A null view is passed, so only the events matter: down at (10, 10), then a move to (40,
        // 12), is a 30-pixel sideways drag with 2 pixels of vertical drift. The listener prints
        // how it was recognised.
        slide.onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        slide.onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 12, 0));

        System.out.println("Download task:");
        // One https and one ftp URL, so one line reports valid and one invalid, each with the
        // default chunk count.
        for (String url : new String[]{"https://cdn.example/game.apk", "ftp://cdn.example/game.apk"}) {
            TaskConfig task = new TaskConfig.Builder().downloadUrl(url).build();
            System.out.println("  " + url + " valid: " + task.isUrlValid() + ", chunks " + task.getChunkCount());
        }

        System.out.println("Reward listener across a Binder:");
        // Only onAdStart, onReward and onClose print, since only those three are called below.
        RewardAdInteractionListener.Stub stub = new RewardAdInteractionListener.Stub() {
            public void onAdStart() { System.out.println("  ad started"); }
            public void onShow() {}
            public void onVideoBarClick() {}
            public void onClose() { System.out.println("  ad closed"); }
            public void onSkip() {}
            public void onAdError() {}
            public void onAdEnd() {}
            public void onRdVerify(boolean verify, int code, String msg, int reward, String rewardName) {}
            public void onReward(boolean hasReward, int amount, Bundle bundle) {
                // bundle is read without a null check, so the reward call below must pass a
                // Bundle.
                System.out.println("  reward " + hasReward + ": " + amount + " " + bundle.getString("name"));
            }
        };
        // A plain Binder forwarding to the stub, so asInterface builds a proxy and the three calls
        // cross through parcels.
        IBinder remote = new Binder() {
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        };
        RewardAdInteractionListener listener = RewardAdInteractionListener.Stub.asInterface(remote);
        Bundle reward = new Bundle();
        reward.putString("name", "coins");
        listener.onAdStart();
        listener.onReward(true, 10, reward);
        listener.onClose();

        System.out.println("Hardware readings handed to the native bridge:");
        HardwareDetectForSec.fetchHardwareInfo(app);
        // Codes 1006 to 1009 are those the fetch hands over, as the hardware test asserts; each
        // reading prints as an array.
        for (int code = 1006; code <= 1009; code++) {
            System.out.println("  " + code + " " + Arrays.toString(PglArmorCallApi.received.get(code)));
        }

        System.out.println("Cache and results:");
        ClassKeyedCache.put("last", new AdLoadResult(20001, "no fill"), AdLoadResult.class);
        // extract returns the stored result; the get printed after it shows what remains under the
        // same key and class.
        AdLoadResult result = ClassKeyedCache.extract("last", AdLoadResult.class);
        System.out.println("  extracted " + result.getCode() + " " + result.getMessage()
                + ", left: " + ClassKeyedCache.get("last", AdLoadResult.class));
        hx error = new hx(40001, "timeout", "media-7", "banner");
        System.out.println("  error " + error.code + " " + error.msg + " for " + error.zc() + " (" + error.hx() + ")");
    }
}
