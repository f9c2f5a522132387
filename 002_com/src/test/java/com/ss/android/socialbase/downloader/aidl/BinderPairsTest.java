/*
 * Checks each Binder interface of the downloader, and the reward listener, by calling it through
 * its proxy. The remote helper wraps a stub in a plain Binder that forwards transactions, so
 * asInterface finds no local interface and builds a proxy. Each call is then written to a Parcel,
 * read back by the stub, and its reply read by the proxy. The stubs record what they receive in
 * got, so arguments, nulls and call order can be checked after the round trip.
 */
package com.ss.android.socialbase.downloader.aidl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.brareto.kv.kvnepo.core.RewardAdInteractionListener;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each Binder interface called through its proxy, so every call is parcelled to the stub and back. */
@RunWith(RobolectricTestRunner.class)
public class BinderPairsTest {
    /**
     * Filled by the stubs on the receiving side; a new test instance starts it empty.
     */
    private final List<String> got = new ArrayList<>();

    /** The stub as another process sees it: a binder with no local interface. */
    private static IBinder remote(Binder stub) {
        // onTransact hands the same parcels to the stub's transact, so the stub unmarshals exactly
        // what the proxy wrote.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void downloaderHooksAnswerThroughTheirProxies() throws Exception {
        ChunkCntCalculator.CalculatorStub calculatorStub = new ChunkCntCalculator.CalculatorStub() {
            public int calculateChunkCount(long length) { return (int) (length / 1000); }
        };
        // Given the stub itself, asInterface finds the local interface and returns it unchanged,
        // with no parcelling.
        assertSame(calculatorStub, ChunkCntCalculator.CalculatorStub.asInterface(calculatorStub));
        ChunkCntCalculator calculator = ChunkCntCalculator.CalculatorStub.asInterface(remote(calculatorStub));
        assertNotSame(calculatorStub, calculator);
        // 5000 travels as a long; the stub computes 5000 / 1000 = 5, which comes back through the
        // reply parcel.
        assertEquals(5, calculator.calculateChunkCount(5000L));

        DownloadAidlFileProvider files = DownloadAidlFileProvider.FileProviderStub.asInterface(remote(
                new DownloadAidlFileProvider.FileProviderStub() {
                    public Uri getFileUri(String dir, String name) { return Uri.parse("content://" + dir + "/" + name); }
                }));
        // The Uri built from "downloads" and "game.apk" must survive the reply parcel and equal
        // one built locally.
        assertEquals(Uri.parse("content://downloads/game.apk"), files.getFileUri("downloads", "game.apk"));

        DownloadAidlMonitorDepend monitor = DownloadAidlMonitorDepend.MonitorStub.asInterface(remote(
                new DownloadAidlMonitorDepend.MonitorStub() {
                    public int[] getDependIds() { return new int[]{3, 4}; }
                    public String getMonitorData() { return "sent:" + got; }
                    public void sendMonitor(String event) { got.add(event); }
                }));
        // sendMonitor changes got inside the stub, and getMonitorData reads it back as a String,
        // so both calls must reach the same stub object.
        monitor.sendMonitor("start");
        assertEquals("sent:[start]", monitor.getMonitorData());
        // The int array must come back with its length and values intact.
        assertArrayEquals(new int[]{3, 4}, monitor.getDependIds());
    }

    @Test
    public void downloadListenerCallbacksCrossWithTheirArguments() throws Exception {
        DownloadAidlListener listener = DownloadAidlListener.Stub.asInterface(remote(new DownloadAidlListener.Stub() {
            // Records the callback name, whether the task arrived non-null, and the exception
            // message, so null and non-null arguments can be told apart after crossing.
            void note(String name, DownloadTask task, DownloadException e) {
                got.add(name + (task != null ? " task" : " null") + (e != null ? " " + e.getMessage() : ""));
            }
            public IBinder asBinder() { return this; }
            public int getStatus() { return 7; }
            public void onProgress(DownloadTask task) { note("progress", task, null); }
            public void onFailed(DownloadTask task) { note("failed", task, null); }
            public void onFailedWithInfo(DownloadTask task, DownloadException e) { note("failedWithInfo", task, e); }
            public void onPause(DownloadTask task) { note("pause", task, null); }
            public void onResume(DownloadTask task) { note("resume", task, null); }
            public void onPrepare(DownloadTask task) { note("prepare", task, null); }
            public void onRetry(DownloadTask task) { note("retry", task, null); }
            public void onRetryWithInfo(DownloadTask task, DownloadException e) { note("retryWithInfo", task, e); }
            public void onCancel(DownloadTask task) { note("cancel", task, null); }
            public void onWarning(DownloadTask task) { note("warning", task, null); }
            public void onSuccess(DownloadTask task) { note("success", task, null); }
            public void onSuccessWithInfo(DownloadTask task, DownloadException e) { note("successWithInfo", task, e); }
        }));
        DownloadTask task = new DownloadTask();
        listener.onPrepare(task);
        // A null task must arrive as null, not as an empty task, which the log shows as "progress
        // null".
        listener.onProgress(null);
        listener.onRetryWithInfo(task, new DownloadException("timeout"));
        // A null task alongside a non-null exception; the message "disk full" must survive the
        // parcel.
        listener.onFailedWithInfo(null, new DownloadException("disk full"));
        listener.onSuccess(task);
        // The only method here with a return value; 7 is read from the reply parcel.
        assertEquals(7, listener.getStatus());
        assertEquals(Arrays.asList("prepare task", "progress null", "retryWithInfo task timeout",
                "failedWithInfo null disk full", "success task"), got);
    }

    @Test
    public void rewardCallbacksCrossWithTheirArguments() throws Exception {
        RewardAdInteractionListener listener = RewardAdInteractionListener.Stub.asInterface(remote(new RewardAdInteractionListener.Stub() {
            public void onAdStart() { got.add("start"); }
            public void onShow() { got.add("show"); }
            public void onVideoBarClick() { got.add("barClick"); }
            public void onClose() { got.add("close"); }
            public void onSkip() { got.add("skip"); }
            public void onAdError() { got.add("error"); }
            public void onAdEnd() { got.add("end"); }

            // All five arguments are joined so each value can be checked after crossing, including
            // a null message.
            public void onRdVerify(boolean verify, int code, String msg, int reward, String rewardName) {
                got.add("verify " + verify + " " + code + " " + msg + " " + reward + " " + rewardName);
            }

            public void onReward(boolean hasReward, int amount, Bundle bundle) {
                // Only the "trans" key is read; a null Bundle must arrive as null.
                got.add("reward " + hasReward + " " + amount + " " + (bundle == null ? null : bundle.getString("trans")));
            }
        }));
        Bundle extra = new Bundle();
        extra.putString("trans", "t-42");
        listener.onAdStart();
        listener.onShow();
        listener.onVideoBarClick();
        listener.onSkip();
        listener.onAdError();
        // msg is null and must arrive as null, which appears as "null" in the log.
        listener.onRdVerify(true, 0, null, 10, "coins");
        listener.onReward(true, 10, extra);
        listener.onReward(false, 0, null);
        listener.onClose();
        listener.onAdEnd();
        // The log follows the order of the calls, with both reward calls keeping their own
        // arguments.
        assertEquals(Arrays.asList("start", "show", "barClick", "skip", "error", "verify true 0 null 10 coins",
                "reward true 10 t-42", "reward false 0 null", "close", "end"), got);
    }
}
