/*
 * Defines the reverse channel, a Binder callback through which the remote side delivers a
 * ServiceRequest back as a result. Its Stub and Proxy mirror those of IRemoteService.
 * Proxy.onResult writes the token, a presence flag and the request fields, then makes one blocking
 * transaction. Stub.onTransact checks the token, rebuilds the request and calls onResult. The
 * token sits in its own static DESCRIPTOR, decoded from a separate config key, so the two
 * interfaces have independent tokens.
 */
package com.ss.android.downloadlib.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.DownloadConfig;
import com.ss.android.socialbase.appdownloader.util.StringCipher;
import com.volcengine.oppo.transform.ZeusTransformUtils;

import org.json.JSONObject;

public interface IResultCallback extends IInterface {

    void onResult(ServiceRequest response) throws RemoteException;

    static abstract class Stub extends Binder implements IResultCallback {
        /**
         * Shared by Stub and Proxy. It stays empty until a Stub or Proxy is built, which fills it from
         * the remote config. Both ends must hold the same value or enforceInterface rejects the call.
         */
        private static String DESCRIPTOR = "";

        public Stub() {
            decodeDescriptor();
        }

        /**
         * Decoded from the remote config on first use, by whichever end is built first.
         */
        static void decodeDescriptor() {
            // Only an empty token triggers a config read. After a non-empty decode the value stays
            // fixed for the process.
            if (TextUtils.isEmpty(DESCRIPTOR)) {
                JSONObject rsp = DownloadConfig.getRemoteConfig();
                String secretKey = rsp.optString("s");
                // Uses the same secret "s" as IRemoteService, but reads the encoded token from key
                // "t".
                DESCRIPTOR = StringCipher.decode(rsp.optString("t"), secretKey);
            }
        }

        public static IResultCallback asInterface(IBinder rawBinder) {
            final IBinder binder = (IBinder) ZeusTransformUtils.wrapperContextForParams(rawBinder, IBinder.class, "com.brareto.kv");
            // A null binder yields a null callback, which the service side must tolerate.
            if (binder == null) {
                return null;
            }
            // A callback Stub in this same process is returned directly, so onResult runs without
            // a Parcel. A binder from another process gets a Proxy.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && ZeusTransformUtils.instanceOf(iin, IResultCallback.class)) {
                return (IResultCallback) ZeusTransformUtils.preCheckCast(iin, IResultCallback.class, "com.brareto.kv");
            }
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Reports the decoded token when the framework asks which interface this
                    // binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onResult: {
                    // Throws if the caller wrote a different token, so both processes must decode
                    // the same "t" value under the same secret.
                    data.enforceInterface(DESCRIPTOR);
                    ServiceRequest _arg0;
                    // 0 marks a null response from Proxy.onResult. Any other value means the six
                    // ServiceRequest fields follow in writeToParcel order.
                    if ((0 != data.readInt())) {
                        _arg0 = (ServiceRequest) ZeusTransformUtils.preCheckCast(ServiceRequest.CREATOR.createFromParcel(data), ServiceRequest.class, "com.brareto.kv");
                    } else {
                        _arg0 = null;
                    }
                    this.onResult(_arg0);
                    // Lets the caller's readException return normally.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IResultCallback {
            private IBinder remote;

            Proxy(IBinder rawRemote) {
                final IBinder remote = (IBinder) ZeusTransformUtils.wrapperContextForParams(rawRemote, IBinder.class, "com.brareto.kv");
                // Decoding here covers a process that only ever receives callback binders and
                // never builds a Stub.
                decodeDescriptor();
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(ServiceRequest response) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must come first, because the Stub's enforceInterface reads it
                    // before the flag.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((response != null)) {
                        _data.writeInt(1);
                        response.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make the caller wait for the remote onResult to finish. A one-way
                    // call would return at once.
                    remote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0);
                    // Rethrows any exception written by the remote Stub.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when the
                    // transaction throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Matches the code the Stub switches on in onTransact.
         */
        static final int TRANSACTION_onResult = (IBinder.FIRST_CALL_TRANSACTION);
    }
}
