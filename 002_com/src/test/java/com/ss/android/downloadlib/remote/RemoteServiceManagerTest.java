/*
 * Checks the manager that binds to a download service in another package and forwards requests to
 * it. A fake remote stub notes each request and answers with code 200 through the callback, which
 * the answers stub records. The served and answered lists therefore show both order and routing.
 * Robolectric resolves the configured action to the fake service, and the connection only
 * completes when the main looper is idled; queued requests go out at that point. Because the
 * manager is a shared instance, tearDown unbinds it and clears its connecting flag for the next
 * test.
 */
package com.ss.android.downloadlib.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.ss.android.downloadlib.addownload.DownloadConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteServiceManagerTest {
    /**
     * The action the service is found by and the package it lives in; both go into the remote
     * config in setUp and into installRemoteService.
     */
    private static final String ACTION = "example.download.REMOTE", PKG = "example.store";

    private final Application app = RuntimeEnvironment.getApplication();
    private final RemoteServiceManager manager = RemoteServiceManager.getInstance();
    private final List<String> served = new ArrayList<>();
    private final List<String> answered = new ArrayList<>();

    /** The remote side: notes each request and answers it with code 200. */
    private final IRemoteService.Stub remote = new IRemoteService.Stub() {
        public IBinder asBinder() { return this; }

        public void submit(ServiceRequest request, IResultCallback callback) throws android.os.RemoteException {
            served.add(request.key + " from " + request.packageName);
            // The code is set on the received object, which is then handed back, so the caller's
            // callback sees 200.
            request.code = 200;
            callback.onResult(request);
        }
    };

    private final IResultCallback.Stub answers = new IResultCallback.Stub() {
        public IBinder asBinder() { return this; }

        public void onResult(ServiceRequest response) {
            answered.add(response.key + " " + response.code);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Runs before each test. The value under "w" is the package name the remote sees on each
        // request, as the served entries show.
        DownloadConfig.setRemoteConfig(new JSONObject().put("q", ACTION).put("u", PKG).put("w", "example.game")
                .put("r", "example.IRemoteService").put("t", "example.IResultCallback"));
    }

    @After
    public void tearDown() {
        // Resets the shared instance so a test that ends mid-connection does not leave the next
        // test queueing.
        manager.unbind();
        manager.setConnecting(false);
    }

    private void installRemoteService() {
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = PKG;
        info.serviceInfo.name = PKG + ".DownloadService";
        // Registers the service both for intent resolution and for bindService, so bind finds it
        // and receives the fake stub as its binder.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(ACTION), info);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(PKG, info.serviceInfo.name), remote);
    }

    private static ServiceRequest request(String key) {
        ServiceRequest request = new ServiceRequest();
        request.key = key;
        return request;
    }

    @Test
    public void requestsQueueWhileConnectingThenFlushInOrder() {
        installRemoteService();
        // bind returns true once a service is found, but the connection is not yet made, so the
        // manager stays connecting.
        assertTrue(manager.bind(app, false));
        manager.sendRequest(request("a"), answers);
        manager.sendRequest(request("b"), answers);
        assertTrue(manager.isConnecting());
        // While connecting, requests wait: nothing is served, and only one connection is bound
        // despite two sends.
        assertTrue(served.isEmpty());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        // Idling the main looper delivers the connection; the queued a and b go out in order, then
        // c goes straight through.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isConnecting());
        manager.sendRequest(request("c"), answers);
        assertEquals(Arrays.asList("a from example.game", "b from example.game", "c from example.game"), served);
        assertEquals(Arrays.asList("a 200", "b 200", "c 200"), answered);
    }

    @Test
    public void withoutAMatchingServiceNothingIsBoundOrQueued() {
        // With no service registered, bind fails and the request is dropped rather than queued, so
        // nothing is served even after a later successful bind.
        assertFalse(manager.bind(app, false));
        manager.sendRequest(request("lost"), answers);
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        installRemoteService();
        manager.bind(app, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(served.isEmpty());
    }

    @Test
    public void callbackStubTakesCallsBeforeAnyProxyWasBuilt() throws Exception {
        // Resets the stub's static descriptor by reflection before this stub is made; the call
        // below carries the interface name that the remote config gives under "t".
        Field descriptor = IResultCallback.Stub.class.getDeclaredField("DESCRIPTOR");
        descriptor.setAccessible(true);
        descriptor.set(null, "");
        IResultCallback.Stub fresh = new IResultCallback.Stub() {
            public IBinder asBinder() { return this; }

            public void onResult(ServiceRequest response) {
                answered.add(response.key);
            }
        };
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        data.writeInterfaceToken("example.IResultCallback");
        // A leading 1 marks a non-null request, as the usual AIDL convention does, and the
        // request's own fields follow.
        data.writeInt(1);
        request("k").writeToParcel(data, 0);
        // FIRST_CALL_TRANSACTION is the code of the callback's first method, onResult, so the stub
        // must decode the parcel and invoke it.
        assertTrue(fresh.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0));
        assertEquals(Arrays.asList("k"), answered);
    }
}
