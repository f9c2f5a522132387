/*
 * Keeps one process-wide binding to a remote IRemoteService and routes requests through it. bind
 * decodes the service action and package names from the remote config, resolves exactly one
 * matching service and binds to it. While that bind is in flight, sendRequest queues requests;
 * onServiceConnected then stores the service, sends the queue in order and notifies listeners.
 * Once connected, sendRequest stamps each request with this app's package name and submits it
 * straight away. The connection callbacks and sendRequest hold lock while touching service, the
 * queue and listeners, and connecting is volatile so isConnecting can read it without the lock.
 */
package com.ss.android.downloadlib.remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.component.utils.Logger;
import com.ss.android.downloadlib.addownload.DownloadConfig;
import com.ss.android.socialbase.appdownloader.util.StringCipher;
import com.volcengine.oppo.transform.ZeusTransformUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RemoteServiceManager {

    private boolean bindEnabled = true;
    /**
     * Last rebind flag passed to bind, reused when sendRequest has to bind again.
     */
    private boolean rebind = false;
    /**
     * volatile so a thread calling isConnecting sees a change made in a connection callback on
     * another thread.
     */
    private volatile boolean connecting = false;
    /**
     * Set while a bindService call has succeeded and unbind has not released it.
     */
    private boolean bound = false;
    private Context context;
    public IRemoteService service;
    /**
     * Requests made before the service connects, kept in call order with their callbacks.
     * flushPendingRequests or unbind empties it.
     */
    private final List<Pair<ServiceRequest, IResultCallback>> pendingRequests = new ArrayList<>();
    public final List<ConnectionListener> listeners = new ArrayList<>();
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static RemoteServiceManager instance;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder rawBinder) {
            final IBinder binder = (IBinder) ZeusTransformUtils.wrapperContextForParams(rawBinder, IBinder.class, "com.brareto.kv");
            // Holding lock keeps sendRequest from seeing the new service before the queued
            // requests have been flushed.
            synchronized (lock) {
                setConnecting(false);
                service = IRemoteService.Stub.asInterface(binder);
                // Queued requests go out before listeners hear onConnected, so they precede
                // anything a listener sends in response.
                flushPendingRequests();
                for (Object listener : listeners) {
                    ((ConnectionListener) ZeusTransformUtils.preCheckCast(listener, ConnectionListener.class, "com.brareto.kv")).onConnected();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            synchronized (lock) {
                setConnecting(false);
                // With service null, the next sendRequest queues its request and goes through bind
                // again instead of calling a dead binder.
                service = null;
                for (Object listener : listeners) {
                    ((ConnectionListener) ZeusTransformUtils.preCheckCast(listener, ConnectionListener.class, "com.brareto.kv")).onDisconnected();
                }
            }
        }
    };

    /**
     * Filled by bind from the shared config. It is static, so later calls reuse the value from the
     * first successful decode.
     */
    private static String serviceAction = "";
    private String defaultName = "";
    private static  String ownPackageName = "";
    private static String servicePackageName = "";
    public final Object lock = new Object();

    private RemoteServiceManager() {
    }

    public static RemoteServiceManager getInstance() {
        if (instance == null) {
            synchronized (RemoteServiceManager.class) {
                if (instance == null) {
                    instance = new RemoteServiceManager();
                }
            }
        }
        return instance;
    }

    public boolean bind(Context rawContext, boolean rebind) {
        Context ctx = (Context) ZeusTransformUtils.wrapperContextForParams(rawContext, Context.class, "com.brareto.kv");
        // Decoding runs only while the action is still empty. The two package names are decoded in
        // the same step.
        if (TextUtils.isEmpty(serviceAction)) {
            JSONObject rsp = DownloadConfig.getRemoteConfig();
            String secretKey = rsp.optString("s");
            serviceAction = StringCipher.decode(rsp.optString("q"), secretKey);
            servicePackageName = StringCipher.decode(rsp.optString("u"), secretKey);
            ownPackageName = StringCipher.decode(rsp.optString("w"), secretKey);
        }
        this.rebind = rebind;
        //先进行参数检测，如果检测不通过就直接return
        if (ctx == null) {
            return true;
        }

        // Keeps the application context rather than ctx, so the binding does not depend on the
        // caller's component.
        this.context = ZeusTransformUtils.wrapperContext((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(ctx.getApplicationContext(), "com.brareto.kv"), Context.class, "com.brareto.kv"), "com.brareto.kv");
        // Falls back to this app's own package when the config gives no value. sendRequest stamps
        // it on each request.
        if (TextUtils.isEmpty(ownPackageName)) {
            ownPackageName = this.context.getPackageName();
        }
        // A live or in-flight binding is reused, so repeated calls do not bind twice.
        if (service != null || isConnecting()) {
            return true;
        }
        // Null here means that zero or several services answer the action, or that the only one is
        // in another package.
        Intent intent = findServiceIntent(ctx);
        if (intent == null) {
            return false;
        }
        // Connecting until onServiceConnected or onServiceDisconnected clears it.
        bound = ZeusTransformUtils.bindService(context, intent, connection, Context.BIND_WAIVE_PRIORITY | Context.BIND_AUTO_CREATE, "com.brareto.kv");
        // bindService returns false when the service cannot be bound. connecting then stays false
        // and bind reports failure.
        setConnecting(bound);
        return isConnecting();
    }
    public void unbind() {
        // A binding still pending or left after a disconnect is released too.
        if (bound) {
            ZeusTransformUtils.unbindService(context, connection, "com.brareto.kv");
            bound = false;
            setConnecting(false);
            service = null;
        }
        // Listeners and queued requests are dropped even when nothing was bound.
        listeners.clear();
        pendingRequests.clear();
    }

    public Intent findServiceIntent(Context context) {
        final Context wrappedContext = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "com.brareto.kv");
        Intent intent = new Intent();
        intent.setAction(serviceAction); //此处设置服务ACTION
        List<ResolveInfo> infos = null;
        infos = wrappedContext.getPackageManager().queryIntentServices(intent, 0); //根据指定Intent查找符合条件的service，可能不止一个
        // Exactly one match is required. With two or more matches the intent is refused even if
        // one is in the expected package.
        if (infos == null || infos.size() != 1) {
            return null;
        }
        for (Object item : infos) {
            final ResolveInfo info = (ResolveInfo) ZeusTransformUtils.preCheckCast(item, ResolveInfo.class, "com.brareto.kv");
            String packageName = info.serviceInfo.packageName;  //获得该service所处应用的包名
            String className = info.serviceInfo.name;           //获得该service的类名
            // The package must equal the decoded servicePackageName. Otherwise the loop ends and
            // null is returned.
            if (servicePackageName.equals(packageName)) {  //筛选出指定包名应用的service
                ComponentName cn = new ComponentName(packageName, className);
                // Copies the action into an explicit intent naming one component, as bindService
                // requires for services.
                Intent returnIntent = new Intent(intent);
                returnIntent.setComponent(cn);
                return returnIntent;
            }
        }
        return null;
    }

    public void sendRequest(ServiceRequest req, IResultCallback callback) {
        IResultCallback cb = (IResultCallback) ZeusTransformUtils.wrapperContextForParams(callback, IResultCallback.class, "com.brareto.kv");
        synchronized (lock) {
            // packageName is always overwritten. serviceName is filled only when empty.
            req.packageName = ownPackageName;
            if (TextUtils.isEmpty(req.serviceName)) {
                req.serviceName = defaultName;
            }
            // A local copy makes the null check and the submit use the same reference.
            IRemoteService service = this.service;
            if (service != null) {
                try {
                    service.submit(req, cb);
                } catch (RemoteException e) {
                    // A failed submit is only logged. The callback is not called and the request
                    // is not queued.
                    Logger.printTrace(e);
                }
            } else if (isConnecting() || bind(context, rebind)) {
                pendingRequests.add(Pair.create(req, cb));
            }
        }
    }

    /**
     * Called from onServiceConnected under lock with service just set. Each pair is submitted in
     * queue order, failures are logged, and the queue is emptied even if some submits failed.
     */
    public void flushPendingRequests() {
        for (Object item : pendingRequests) {
            final Pair<ServiceRequest, IResultCallback> pending = (Pair<ServiceRequest, IResultCallback>) ZeusTransformUtils.preCheckCast(item, Pair.class, "com.brareto.kv");
            try {
                service.submit((ServiceRequest)ZeusTransformUtils.preCheckCast(pending.first, ServiceRequest.class, "com.brareto.kv"), (IResultCallback)ZeusTransformUtils.preCheckCast(pending.second, IResultCallback.class, "com.brareto.kv"));
            } catch (RemoteException e) {
                Logger.printTrace(e);
            }
        }
        pendingRequests.clear();
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    /**
     * Called under lock from the connection callbacks, so a listener that blocks also holds up
     * sendRequest.
     */
    public interface ConnectionListener {
        void onConnected();

        void onDisconnected();
    }
}
