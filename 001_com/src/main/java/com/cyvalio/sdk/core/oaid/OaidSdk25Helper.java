/*
 * Finds MdidSdkHelper by reflection, accepts it only when its sdk_date field equals one exact
 * literal, and asks it for an OAID through a proxy listener. getInstance fills helperClass, so it
 * must run before isSupported; isSupported sets unsupported, which init checks. init calls InitSdk
 * directly, with no entry call beforehand. The IdSupplier and IIdentifierListener types it uses
 * are loaded from the interfaces package. The OAID reaches ResultCallback from the listener, or
 * init passes null itself for any InitSdk result other than the two awaited codes.
 */
package com.cyvalio.sdk.core.oaid;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.cyvalio.sdk.core.identifier.OaIdManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidSdk25Helper {

    public final static String TAG = "OAIDSdk25";

    /**
     * Set before the lookup, and getInstance catches every Throwable from that lookup. A failed
     * lookup is therefore never retried, and helperClass stays null for the rest of the process.
     */
    public static OaidSdk25Helper instance = null;

    /**
     * Turned on before InitSdk and turned off only when init's outer catch runs. A completed init
     * therefore makes later calls return silently.
     */
    public static boolean initializing = false;

    /**
     * Starts false, so init is allowed even when isSupported was never called. isSupported
     * overwrites it on each call.
     */
    public static boolean unsupported = false;

    /**
     * Null here makes isSupported return false. In init, the InitSdk lookup throws inside the
     * inner try, so the callback receives null.
     */
    public static Class helperClass = null;

    public synchronized static OaidSdk25Helper getInstance() {
        if (instance == null) {
            instance = new OaidSdk25Helper();
            try {
                helperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            } catch (ClassNotFoundException e) {
                Log.i(TAG, "OAIDSdkHelper25:isSupport oaid sdk not find");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * Under API 21 it is unsupported. Otherwise an instance is built with newInstance, its
     * sdk_date is read, and only an exact match with the literal counts. Any reflection failure or
     * a null value marks the SDK unsupported, and the stored flag is what init later checks.
     */
    public static boolean isSupported() {
        if (Build.VERSION.SDK_INT < 21) {
            unsupported = true;
        } else {
            try {
                if (helperClass != null) {
                    Field field = helperClass.getDeclaredField("sdk_date");
                    Object instance = helperClass.newInstance();
                    String sdkDate = "";
                    if (field != null) {
                        field.setAccessible(true);
                        sdkDate = (String) field.get(instance);
                    }
                    if (sdkDate != null && "20200702".equals(sdkDate)){
                        unsupported = false;
                    } else {
                        unsupported = true;
                    }
                } else {
                    unsupported = true;
                }
            } catch (Throwable e) {
                Log.i(TAG, "OAIDSdkHelper25:isSupport oaid sdk not find");
                unsupported = true;
            }
        }

        return !unsupported;
    }

    /**
     * A null context, a prior negative isSupported result, or a run already in progress makes this
     * return with no callback.
     */
    public static void init(final Context context, final OaIdManager.ResultCallback callback) {
        //不支持或正在初始化时直接返回。
        if (context == null || unsupported) {
            return;
        }
        if (initializing) {
            return;
        } else {
            initializing = true;
        }

        try {
            // Taken before any class loading, so the logged time includes the lookups, the proxy
            // build and InitSdk.
            long t1 = System.currentTimeMillis();

            int errCode = 0;
            try {
                Class idSupplierClass = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
                //OAID框架初始化时需要一个回调
                //使用动态代理的方式把callback传进去
                //我们直接使用动态代理的方式来回调InvocationHandler里的invoke()方法
                ClassLoader cl = OaidSdk25Helper.class.getClassLoader();
                Class listenerClass = cl.loadClass("com.bun.miitmdid.interfaces.IIdentifierListener");
                // The proxy implements only the listener interface, loaded through this class's
                // own class loader.
                Object proxy = Proxy.newProxyInstance(cl, new Class[]{listenerClass}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Only this exact name gets the OAID; every other call falls to the
                        // Object-method branch.
                        if (method.getName().equals("OnSupport")) {
                            method.setAccessible(true);
                            String oaid = null;
                            try {
                                if (args != null) {
                                    if (args.length > 0) {
                                        // Every IdSupplier argument triggers getOAID and a
                                        // callback, so the callback may run more than once, and
                                        // the last OAID read is returned. A throw from getOAID is
                                        // printed, and whatever was read so far is returned.
                                        for (Object o: args) {
                                            if (idSupplierClass.isInstance(o)) {
                                                Method m = idSupplierClass.getMethod("getOAID");
                                                oaid = (String) m.invoke(o);
                                                if (callback != null) {
                                                    callback.onResult(oaid);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            return oaid;
                        } else {
                            // Object methods (hashCode, equals, toString) are answered here, not
                            // through the proxy, which would only call this handler again.
                            return method.getName().equals("equals") ? proxy == args[0] : method.invoke(this, args);
                        }
                    }
                });
                //初始化OAID框架
                Method m = helperClass.getMethod("InitSdk", Context.class, boolean.class,
                        listenerClass);
                // The int returned by InitSdk is kept to decide below whether init reports null
                // itself.
                errCode = (int) m.invoke(null, context.getApplicationContext(), true, proxy);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

            long t2 = System.currentTimeMillis();
            Log.i(TAG, "OAIDSdkHelper25:sdk init time=" + (t2 - t1) + "--result=" + errCode);

            //除1008610和1008614外，直接回调空结果
            if (errCode != 1008610 && errCode != 1008614) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        } catch (Throwable e) {
            Log.i(TAG, "OAIDSdkHelper25:oaid sdk not find ");
            initializing = false;
            unsupported = true;

            if (callback != null) {
                callback.onResult(null);
            }
        }
    }

}
