package com.volcengine.oppo.transform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;

/**
 * Stand-in for the plugin framework's transform helper, whose calls a bytecode transform put at
 * every parameter, cast and context use of the ad-SDK parts. Outside a plugin host there is no
 * plugin context to swap in, so the wrappers hand back what they are given, the casts are plain
 * checked casts, and the context calls go straight to the context. The last argument names the
 * plugin and changes nothing here.
 */
public class ZeusTransformUtils {

    public static Object wrapperContextForParams(Object value, Class<?> type, String plugin) {
        return value;
    }

    public static Context wrapperContext(Context context, String plugin) {
        return context;
    }

    public static Object preCheckCast(Object value, Class<?> type, String plugin) {
        return type.cast(value);
    }

    public static boolean instanceOf(Object value, Class<?> type) {
        return type.isInstance(value);
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, String plugin) {
        return context.registerReceiver(receiver, filter);
    }

    public static Resources getResources(Context context, String plugin) {
        return context.getResources();
    }

    public static boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags, String plugin) {
        return context.bindService(intent, connection, flags);
    }

    public static void unbindService(Context context, ServiceConnection connection, String plugin) {
        context.unbindService(connection);
    }
}
