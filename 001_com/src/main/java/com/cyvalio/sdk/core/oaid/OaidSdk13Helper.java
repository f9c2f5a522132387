/*
 * Loads the MdidSdkHelper class by reflection and checks that its sdk_date field equals one exact
 * literal. It then asks that class for an OAID through a listener built as a dynamic proxy.
 * isSupported reads helperClass, which only getInstance fills, so getInstance has to run first;
 * otherwise isSupported reports false. unsupported and initializing are static flags shared by
 * every caller and gate init. The caller's ResultCallback gets the OAID from the listener, or null
 * from init itself when InitSdk returns a code other than the two it waits on.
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

public class OaidSdk13Helper {

    public final static String TAG = "OAIDSdk13";

    /**
     * Assigned before the class lookup runs. If that lookup throws anything other than
     * ClassNotFoundException, later calls return this object without retrying, and helperClass
     * stays null.
     */
    public static OaidSdk13Helper instance = null;

    /**
     * Set true just before initialization starts and cleared only in init's outer catch. After a
     * normal run, every later init call returns at once without calling back.
     */
    public static boolean initializing = false;

    /**
     * Written by isSupported and by init's outer catch. While it is false init goes ahead, which
     * is also the case before isSupported has ever run.
     */
    public static boolean unsupported = false;

    /**
     * Stays null when the class is absent. isSupported then reports false, and init's InitSdk
     * lookup throws inside its try, so errCode stays 0 and the callback gets null.
     */
    public static Class helperClass = null;

    public synchronized static OaidSdk13Helper getInstance() {
        if (instance == null) {
            instance = new OaidSdk13Helper();
            try {
                helperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            } catch (ClassNotFoundException e) {
                Log.i(TAG, "OAIDSdk:isSupport oaid sdk not find");
            }
        }
        return instance;
    }

    /**
     * Below API 21 the answer is false without any reflection. Otherwise sdk_date is read through
     * a fresh object made with newInstance and must equal the literal exactly. A missing field, a
     * failing constructor or a null value all leave unsupported true, and init reads that flag.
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
                    if (sdkDate != null && "2020011018".equals(sdkDate)){
                        unsupported = false;
                    } else {
                        unsupported = true;
                    }
                } else {
                    unsupported = true;
                }
            } catch (Throwable e) {
                Log.i(TAG,"OAIDSdk13:isSupport oaid sdk not find");
                unsupported = true;
            }
        }

        return !unsupported;
    }

    /**
     * Returns without calling back when context is null, unsupported is set, or an earlier init is
     * still marked as running.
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
            //先调用JLibrary的InitEntry，失败时继续初始化
            try {
                // JLibrary.InitEntry is tried first. If the class is absent or the call throws,
                // the error is printed and initialization continues.
                Class libProviderClazz = Class.forName("com.bun.miitmdid.core.JLibrary");
                Method InitEntry = libProviderClazz.getMethod("InitEntry", Context.class);
                InitEntry.invoke(null, context);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            // Taken after InitEntry, so the logged time covers only the listener setup and the
            // InitSdk call.
            long t1 = System.currentTimeMillis();

            int errCode = 0;
            try {
                //JLibrary初始化完了就可以初始化OAID框架了
                Class idSupplierClass = Class
                        .forName("com.bun.supplier.IdSupplier");
                //OAID框架初始化时需要一个回调
                //使用动态代理的方式把callback传进去
                //我们直接使用动态代理的方式来回调InvocationHandler里的invoke()方法
                ClassLoader cl = OaidSdk13Helper.class.getClassLoader();
                Class listenerClass = cl.loadClass("com.bun.supplier.IIdentifierListener");
                Object proxy = Proxy.newProxyInstance(cl, new Class[]{listenerClass}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // The method name is matched exactly, so any other spelling falls through
                        // to the Object-method branch below.
                        if (method.getName().equals("OnSupport")) {
                            method.setAccessible(true);
                            String oaid = null;
                            try {
                                if (args != null) {
                                    if (args.length > 0) {
                                        // Each argument that is an IdSupplier gets its own getOAID
                                        // call and callback, so two such arguments mean two
                                        // callbacks, and the last OAID read is returned. If
                                        // getOAID throws, the error is printed and whatever was
                                        // read before is returned.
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
                // InitSdk receives the application context and true. Its int result decides below
                // whether init sends null itself.
                errCode = (int) m.invoke(null, context.getApplicationContext(), true, proxy);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

            long t2 = System.currentTimeMillis();
            Log.i(TAG, "OAIDSdk13:sdk init time=" + (t2 - t1) + "--result=" + errCode);

            //除1008610和1008614外，直接回调空结果
            if (errCode != 1008610 && errCode != 1008614) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        } catch (Throwable e) {
            Log.i(TAG, "OAIDSdk13:oaid sdk not find ");
            initializing = false;
            unsupported = true;

            if (callback != null) {
                callback.onResult(null);
            }
        }
    }

}
