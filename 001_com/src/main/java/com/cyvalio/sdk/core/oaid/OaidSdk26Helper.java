/*
 * Loads the msaoaidsec native library and MdidSdkHelper, then treats the SDK as supported when its
 * static SDK_VERSION_CODE is at least a fixed threshold. init first sets a global timeout and
 * registers a certificate read from assets; only then does it check the shared flags and start
 * InitSdk with a proxy listener. getInstance must run before isSupported and init, because only
 * getInstance fills helperClass. certInitialized belongs to the instance, while unsupported,
 * initializing and helperClass are static and shared. The OAID arrives through ResultCallback from
 * the listener, or init sends null itself for any InitSdk result other than the two awaited codes.
 */
package com.cyvalio.sdk.core.oaid;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.cyvalio.sdk.core.identifier.OaIdManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidSdk26Helper {

    public final static String TAG = "OAIDSdk26";

    public static OaidSdk26Helper instance = null;

    public static boolean initializing = false;

    public static boolean unsupported = false;

    /**
     * Filled only by getInstance. While it is null, init skips the timeout and certificate steps,
     * and the InitSdk lookup throws into the inner catch.
     */
    public static Class helperClass = null;
    /**
     * Becomes true only when InitCert returns true. Until then, each init call reads the asset and
     * calls InitCert again.
     */
    public boolean certInitialized = false;

    /**
     * A failure to load the native library is only logged, so the instance is still built and the
     * class lookup still runs. The instance is assigned before either step, so a failure is never
     * retried.
     */
    public synchronized static OaidSdk26Helper getInstance() {
        if (instance == null) {
            instance = new OaidSdk26Helper();
            try {
                //加载msaoaidsec库
                System.loadLibrary("msaoaidsec");
            } catch (Throwable e) {
                Log.w(TAG, "loadLibrary:  msaoaidsec failed");
            }
            try {
                helperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            } catch (ClassNotFoundException e) {
                Log.i(TAG, "OAIDSdk26:isSupport oaid sdk not find");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * Below API 16 it reports false. SDK_VERSION_CODE is read with getInt(null), so it has to be a
     * static int field; a missing field or an instance field throws and counts as unsupported. A
     * value equal to the threshold passes, and one less fails.
     */
    public static boolean isSupported() {
        if (Build.VERSION.SDK_INT < 16) {
            unsupported = true;
        } else {
            try {
                if (helperClass != null) {
                    Field field = helperClass.getDeclaredField("SDK_VERSION_CODE");
                    int code = 0;
                    if (field != null) {
                        field.setAccessible(true);
                        code = field.getInt(null);
                    }
                    if (code >= 20210301){
                        unsupported = false;
                    } else {
                        unsupported = true;
                    }
                } else {
                    unsupported = true;
                }
            } catch (Throwable e) {
                Log.i(TAG, "OAIDSdkHelper26:isSupport oaid sdk not find");
                unsupported = true;
            }
        }

        return !unsupported;
    }

    /**
     * The timeout and certificate steps run before the null-context and flag checks, so they run
     * even when init then returns early. A null context only throws inside that guarded block and
     * is printed.
     */
    public void init(final Context context, final OaIdManager.ResultCallback callback) {
        try {
            if (helperClass != null) {
                //设置超时时间
                try {
                    Method method = helperClass.getMethod("setGlobalTimeout", long.class);
                    if (method != null) {
                        // 5000L is passed as is to setGlobalTimeout. A missing method or a failing
                        // call is printed, and init carries on.
                        method.invoke(null, 5000L);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                //初始化证书
                try {
                    Method method = helperClass.getMethod("InitCert", Context.class, String.class);
                    if (method != null) {
                        if (!certInitialized) {
                            // The asset name is the package name plus ".cert.pem"; for package
                            // com.example.app it is com.example.app.cert.pem.
                            String cert = readPemFromAssets(context, context.getPackageName() + ".cert.pem");
                            // An unreadable asset comes back as an empty string, so InitCert is
                            // skipped and certInitialized stays false.
                            if (cert != null && cert.length() > 0) {
                                // The result is unboxed from the reflective call. A null or
                                // non-boolean return throws, is caught below, and leaves the flag
                                // unchanged.
                                certInitialized = (boolean) method.invoke(null, context,  cert);
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Only logged: a failed certificate setup does not stop the InitSdk step below.
                if (!certInitialized) {
                    Log.w(TAG, "getDeviceIds: cert init failed");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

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
            long t1 = System.currentTimeMillis();

            int errCode = 0;
            try {
                Class idSupplierClass = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
                //OAID框架初始化时需要一个回调
                //使用动态代理的方式把callback传进去
                //我们直接使用动态代理的方式来回调InvocationHandler里的invoke()方法
                ClassLoader cl = OaidSdk26Helper.class.getClassLoader();
                Class listenerClass = cl.loadClass("com.bun.miitmdid.interfaces.IIdentifierListener");
                Object proxy = Proxy.newProxyInstance(cl, new Class[]{listenerClass}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Matched in lower camel case; any other name, including OnSupport, goes
                        // to the Object-method branch.
                        if (method.getName().equals("onSupport")) {
                            method.setAccessible(true);
                            String oaid = null;
                            try {
                                if (args != null) {
                                    if (args.length > 0) {
                                        // Each IdSupplier argument gets its own getOAID call and
                                        // callback, so the callback can run several times, and the
                                        // last OAID read is returned.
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
                                return oaid;
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            // Reached only when getOAID or the callback throws; whatever OAID was
                            // read before the throw is returned.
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
                // A throw here is printed and leaves errCode at 0.
                errCode = (int) m.invoke(null, context.getApplicationContext(), true, proxy);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

            long t2 = System.currentTimeMillis();
            Log.i(TAG, "OAIDSdk26:sdk init time=" + (t2 - t1) + "--result=" + errCode);

            //除1008610和1008614外，直接回调空结果
            if (errCode != 1008610 && errCode != 1008614) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        } catch (Throwable e) {
            Log.i(TAG, "OAIDSdk26:oaid sdk not find ");
            initializing = false;
            unsupported = true;

            if (callback != null) {
                callback.onResult(null);
            }
        }
    }

    /**
     * 从assets加载证书文件
     * @param name 证书文件名
     * @return 证书内容，读取失败时为空字符串
     */
    public static String readPemFromAssets(Context context, String name) {
        try {
            InputStream is = context.getAssets().open(name);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            StringBuilder sb = new StringBuilder();
            // readLine drops each line ending, whether \n, \r or \r\n, and a '\n' is appended
            // after every line, so the text ends with a newline unless the asset is empty.
            while ((line = br.readLine()) != null) {
                sb.append(line).append('\n');
            }
            //返回完整的cert
            return sb.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
            // The empty string, not null, tells the caller the read failed; init then skips
            // InitCert.
            return "";
        }
    }


}
