/*
 * Defines a one-method Binder interface that passes a ServiceRequest and an IResultCallback to
 * another process, built as the usual Stub and Proxy pair. A caller gets a Proxy from asInterface.
 * Proxy.submit writes the interface token, a presence flag, the request fields and the callback's
 * binder into a Parcel, then runs one transaction. The receiving Stub's onTransact reads these
 * back in the same order and calls its own submit. Both ends share the static DESCRIPTOR, which is
 * filled from the remote config when the first Stub or Proxy is built, so the token check passes
 * only when both processes decode the same value.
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

public interface IRemoteService extends IInterface {

    void submit(ServiceRequest request, IResultCallback callback) throws RemoteException;

    static abstract class Stub extends Binder implements IRemoteService {
        /**
         * Interface token shared by Stub, Proxy and asInterface. It stays empty until
         * decodeDescriptor stores a value.
         */
        private static String DESCRIPTOR = "";

        public Stub() {
            decodeDescriptor();
        }

        /**
         * Decoded from the remote config on first use, by whichever end is built first.
         */
        static void decodeDescriptor() {
            // Once a non-empty token is stored, later calls leave it unchanged and skip the config
            // read.
            if (TextUtils.isEmpty(DESCRIPTOR)) {
                JSONObject rsp = DownloadConfig.getRemoteConfig();
                String secretKey = rsp.optString("s");
                // Key "s" holds the secret that is also used for the callback token and the
                // manager's names. Key "r" holds this interface's encoded token.
                DESCRIPTOR = StringCipher.decode(rsp.optString("r"), secretKey);
            }
        }

        public static IRemoteService asInterface(IBinder rawBinder) {
            final IBinder binder = (IBinder) ZeusTransformUtils.wrapperContextForParams(rawBinder, IBinder.class, "com.brareto.kv");
            // A null binder gives a null service rather than a Proxy around nothing.
            if (binder == null) {
                return null;
            }
            // When the binder belongs to this process, queryLocalInterface returns the Stub
            // itself, so calls skip marshalling. Otherwise a Proxy wraps the binder.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && ZeusTransformUtils.instanceOf(iin, IRemoteService.class)) {
                return (IRemoteService) ZeusTransformUtils.preCheckCast(iin, IRemoteService.class, "com.brareto.kv");
            }
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query with the decoded token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_submit: {
                    // Reads the token the Proxy wrote first and throws if it differs from this
                    // process's DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    ServiceRequest _arg0;
                    // The leading int is the presence flag from Proxy.submit: 0 means the caller
                    // passed null, and any other value means the six ServiceRequest fields follow.
                    if ((0 != data.readInt())) {
                        _arg0 = (ServiceRequest) ZeusTransformUtils.preCheckCast(ServiceRequest.CREATOR.createFromParcel(data), ServiceRequest.class, "com.brareto.kv");
                    } else {
                        _arg0 = null;
                    }
                    IResultCallback _arg1;
                    // The callback arrives as a strong binder and becomes a local Stub or a Proxy
                    // back to the caller. A null binder gives a null callback.
                    _arg1 = IResultCallback.Stub.asInterface(data.readStrongBinder());
                    this.submit(_arg0, _arg1);
                    // Writes the no-exception header that Proxy.submit's readException consumes.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder, which returns false for them.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IRemoteService {
            private IBinder remote;

            Proxy(IBinder rawRemote) {
                final IBinder remote = (IBinder) ZeusTransformUtils.wrapperContextForParams(rawRemote, IBinder.class, "com.brareto.kv");
                // Proxy also decodes the token, so a client that never builds a Stub still writes
                // the right one.
                decodeDescriptor();
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void submit(ServiceRequest request, IResultCallback callback) throws RemoteException {
                final IResultCallback wrappedCallback = (IResultCallback) ZeusTransformUtils.wrapperContextForParams(callback, IResultCallback.class, "com.brareto.kv");
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The write order must mirror onTransact: token, flag, request fields,
                    // callback binder.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((request != null)) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((((wrappedCallback != null)) ? (wrappedCallback.asBinder()) : (null)));
                    // Flags 0 make this a blocking two-way call, so the thread waits until the
                    // remote onTransact returns.
                    remote.transact(Stub.TRANSACTION_submit, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even if transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * IResultCallback uses the same code value without conflict, because each interface is
         * dispatched on its own binder.
         */
        static final int TRANSACTION_submit = (IBinder.FIRST_CALL_TRANSACTION);
    }
}
