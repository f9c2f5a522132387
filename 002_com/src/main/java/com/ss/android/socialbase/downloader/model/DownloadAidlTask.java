/*
 * Defines a Binder IPC contract for querying a download service across processes: one call returns
 * a parcelled DownloadTask, two return ints, and the other thirteen return further Binder
 * interfaces as handles. Stub is the server side; a concrete subclass supplies the sixteen
 * methods, and onTransact reads each incoming Parcel by its transaction code, calls the matching
 * method and writes the result into the reply. asInterface is the client entry point: it returns
 * the local object when the binder lives in the same process, and otherwise wraps it in Proxy,
 * which writes the interface token and arguments, sends the numbered transaction and reads back
 * the result. Both sides must agree on each method's code and on the order of the ints written and
 * read, so any change on one side has to be mirrored on the other.
 */
package com.ss.android.socialbase.downloader.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.aidl.ChunkCntCalculator;
import com.ss.android.socialbase.downloader.aidl.DownloadAidlConfig;
import com.ss.android.socialbase.downloader.aidl.DownloadAidlFileProvider;
import com.ss.android.socialbase.downloader.aidl.DownloadAidlInterceptor;
import com.ss.android.socialbase.downloader.aidl.DownloadAidlListener;
import com.ss.android.socialbase.downloader.aidl.DownloadAidlMonitor;
import com.ss.android.socialbase.downloader.aidl.DownloadAidlMonitorDepend;
import com.ss.android.socialbase.downloader.aidl.DownloadAidlNotificationHandler;
import com.ss.android.socialbase.downloader.aidl.DownloadAidlScheduler;
import com.ss.android.socialbase.downloader.aidl.DownloadAidlStorage;
import com.ss.android.socialbase.downloader.aidl.DownloadAidlTaskManager;
import com.ss.android.socialbase.downloader.aidl.DownloadAidlTaskRecord;
import com.volcengine.oppo.transform.ZeusTransformUtils;

/**
 * Every method declares RemoteException because a call through Proxy can fail in transport.
 * Callers in another process receive binder-backed proxies for the interface-typed results, while
 * callers in the same process get the objects directly.
 */
public interface DownloadAidlTask extends IInterface {
    /**
     * Transaction 1. The result travels as a Parcelable preceded by a presence flag, so a null
     * result survives the trip.
     */
    DownloadTask getTaskInfo() throws RemoteException;

    /**
     * Transaction 2; takes no arguments and returns its result as a binder handle, or null.
     */
    ChunkCntCalculator getCallback() throws RemoteException;

    /**
     * Transaction 3. The one int argument is the only input, and the int result is written
     * straight into the reply.
     */
    int getTaskStatus(int id) throws RemoteException;

    /**
     * Transaction 4. taskId is written before recordIndex and read back in the same order, so
     * swapping them on only one side would silently exchange the two values.
     */
    DownloadAidlListener getSegmentInfo(int taskId, int recordIndex) throws RemoteException;

    /**
     * Transaction 5; one int argument, with the result returned as a binder handle or null.
     */
    DownloadAidlListener getChunkInfo(int taskId) throws RemoteException;

    /**
     * Transactions 6 through 14, from here down to getCallbackList, take no arguments and each
     * return an interface sent as a binder handle, or null.
     */
    DownloadAidlNotificationHandler getNotificationHandler() throws RemoteException;

    DownloadAidlTaskManager getTaskManager() throws RemoteException;

    DownloadAidlConfig getConfig() throws RemoteException;

    DownloadAidlMonitor getMonitor() throws RemoteException;

    DownloadAidlStorage getStorage() throws RemoteException;

    DownloadAidlScheduler getScheduler() throws RemoteException;

    DownloadAidlInterceptor getInterceptor() throws RemoteException;

    DownloadAidlMonitorDepend getExecutor() throws RemoteException;

    DownloadAidlFileProvider getCallbackList() throws RemoteException;

    /**
     * Transaction 15; no arguments, and the int result is sent without a presence flag.
     */
    int getActiveCount() throws RemoteException;

    /**
     * Transaction 16; one int argument, with the result returned as a binder handle or null.
     */
    DownloadAidlTaskRecord getTaskRecord(int taskId) throws RemoteException;

    /**
     * Server-side base class. Subclass it and implement the interface methods; the Binder
     * machinery then calls onTransact for each incoming request.
     */
    public static abstract class Stub extends Binder implements DownloadAidlTask {
        /**
         * Interface token. Proxy writes it at the start of every request, and onTransact checks it
         * with enforceInterface. It is also the key used by attachInterface and
         * queryLocalInterface, so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.model.DownloadAidlTask";

        public Stub() {
            // Registering here is what lets asInterface, called in the same process, return this
            // object itself instead of building a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Resolution order: a null wrapped binder gives null. A binder whose queryLocalInterface
         * yields a DownloadAidlTask gives that local object. Any other binder gets a new Proxy on
         * every call. For example, a binder from another process has no local interface, so a
         * Proxy is built around it.
         */
        public static DownloadAidlTask asInterface(IBinder binder) {
            // Every later step, including the Proxy constructor, uses the value returned by this
            // wrapper call rather than the raw argument.
            IBinder wrappedBinder = (IBinder) ZeusTransformUtils.wrapperContextForParams(binder, IBinder.class, "com.brareto.kv");
            if (wrappedBinder == null) {
                return null;
            }
            IInterface localInterface = wrappedBinder.queryLocalInterface(DESCRIPTOR);
            // The local object is used only if it also passes the instanceOf check; a local
            // interface of some other type falls through to a Proxy.
            if (localInterface != null && ZeusTransformUtils.instanceOf(localInterface, DownloadAidlTask.class)) {
                return (DownloadAidlTask) ZeusTransformUtils.preCheckCast(localInterface, DownloadAidlTask.class, "com.brareto.kv");
            }
            return new Proxy(wrappedBinder);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            // Stub is itself the Binder, so it hands itself out whenever one of its results is
            // written with writeStrongBinder.
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // One local per binder-returning case. Each holds the handle to write, or null when
            // the method returned null.
            IBinder taskRecordBinder;
            IBinder callbackListBinder;
            IBinder executorBinder;
            IBinder interceptorBinder;
            IBinder schedulerBinder;
            IBinder storageBinder;
            IBinder monitorBinder;
            IBinder configBinder;
            IBinder taskManagerBinder;
            IBinder notificationHandlerBinder;
            IBinder chunkBinder;
            IBinder segmentBinder;
            IBinder callbackBinder;
            String descriptor = DESCRIPTOR;
            // Handled before the switch and without enforceInterface, so a caller can learn the
            // descriptor without sending a token.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            switch (code) {
                case 1:
                    // enforceInterface consumes the token Proxy wrote with writeInterfaceToken and
                    // throws on a mismatch, so argument reads after it start at the first real
                    // value.
                    data.enforceInterface(descriptor);
                    DownloadTask _result = getTaskInfo();
                    // This has to come before the payload because Proxy calls readException before
                    // it reads anything else.
                    reply.writeNoException();
                    // The leading 1 or 0 tells Proxy whether a DownloadTask follows. For example,
                    // a null result writes only 0, and the client then returns null without
                    // calling CREATOR.
                    if (_result != null) {
                        reply.writeInt(1);
                        // The flag marks the object as a return value for its writeToParcel.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    ChunkCntCalculator _result2 = getCallback();
                    reply.writeNoException();
                    // A null result is sent as a null binder instead of being skipped, so the
                    // reply layout is the same either way.
                    if (_result2 != null) {
                        callbackBinder = _result2.asBinder();
                    } else {
                        callbackBinder = null;
                    }
                    reply.writeStrongBinder(callbackBinder);
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    // readInt consumes the task id that Proxy wrote directly after the token.
                    int _result3 = getTaskStatus(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result3);
                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    // Java evaluates arguments left to right, so the first readInt is taskId and
                    // the second is recordIndex, matching the order Proxy writes them in.
                    DownloadAidlListener _result4 = getSegmentInfo(data.readInt(), data.readInt());
                    reply.writeNoException();
                    if (_result4 != null) {
                        segmentBinder = _result4.asBinder();
                    } else {
                        segmentBinder = null;
                    }
                    reply.writeStrongBinder(segmentBinder);
                    return true;
                case 5:
                    data.enforceInterface(descriptor);
                    // Same shape as case 4 but with a single int argument.
                    DownloadAidlListener _result5 = getChunkInfo(data.readInt());
                    reply.writeNoException();
                    if (_result5 != null) {
                        chunkBinder = _result5.asBinder();
                    } else {
                        chunkBinder = null;
                    }
                    reply.writeStrongBinder(chunkBinder);
                    return true;
                case 6:
                    data.enforceInterface(descriptor);
                    // Cases 6 to 14 take no arguments and differ only in the getter called and the
                    // local that holds the handle.
                    DownloadAidlNotificationHandler _result6 = getNotificationHandler();
                    reply.writeNoException();
                    if (_result6 != null) {
                        notificationHandlerBinder = _result6.asBinder();
                    } else {
                        notificationHandlerBinder = null;
                    }
                    reply.writeStrongBinder(notificationHandlerBinder);
                    return true;
                case 7:
                    data.enforceInterface(descriptor);
                    DownloadAidlTaskManager _result7 = getTaskManager();
                    reply.writeNoException();
                    if (_result7 != null) {
                        taskManagerBinder = _result7.asBinder();
                    } else {
                        taskManagerBinder = null;
                    }
                    reply.writeStrongBinder(taskManagerBinder);
                    return true;
                case 8:
                    data.enforceInterface(descriptor);
                    DownloadAidlConfig _result8 = getConfig();
                    reply.writeNoException();
                    if (_result8 != null) {
                        configBinder = _result8.asBinder();
                    } else {
                        configBinder = null;
                    }
                    reply.writeStrongBinder(configBinder);
                    return true;
                case 9:
                    data.enforceInterface(descriptor);
                    DownloadAidlMonitor _result9 = getMonitor();
                    reply.writeNoException();
                    if (_result9 != null) {
                        monitorBinder = _result9.asBinder();
                    } else {
                        monitorBinder = null;
                    }
                    reply.writeStrongBinder(monitorBinder);
                    return true;
                case 10:
                    data.enforceInterface(descriptor);
                    DownloadAidlStorage _result10 = getStorage();
                    reply.writeNoException();
                    if (_result10 != null) {
                        storageBinder = _result10.asBinder();
                    } else {
                        storageBinder = null;
                    }
                    reply.writeStrongBinder(storageBinder);
                    return true;
                case 11:
                    data.enforceInterface(descriptor);
                    DownloadAidlScheduler _result11 = getScheduler();
                    reply.writeNoException();
                    if (_result11 != null) {
                        schedulerBinder = _result11.asBinder();
                    } else {
                        schedulerBinder = null;
                    }
                    reply.writeStrongBinder(schedulerBinder);
                    return true;
                case 12:
                    data.enforceInterface(descriptor);
                    DownloadAidlInterceptor _result12 = getInterceptor();
                    reply.writeNoException();
                    if (_result12 != null) {
                        interceptorBinder = _result12.asBinder();
                    } else {
                        interceptorBinder = null;
                    }
                    reply.writeStrongBinder(interceptorBinder);
                    return true;
                case 13:
                    data.enforceInterface(descriptor);
                    // getExecutor's DownloadAidlMonitorDepend result is sent as its binder, like
                    // the other interface results.
                    DownloadAidlMonitorDepend _result13 = getExecutor();
                    reply.writeNoException();
                    if (_result13 != null) {
                        executorBinder = _result13.asBinder();
                    } else {
                        executorBinder = null;
                    }
                    reply.writeStrongBinder(executorBinder);
                    return true;
                case 14:
                    data.enforceInterface(descriptor);
                    DownloadAidlFileProvider _result14 = getCallbackList();
                    reply.writeNoException();
                    if (_result14 != null) {
                        callbackListBinder = _result14.asBinder();
                    } else {
                        callbackListBinder = null;
                    }
                    reply.writeStrongBinder(callbackListBinder);
                    return true;
                case 15:
                    data.enforceInterface(descriptor);
                    // Like case 3, the int goes straight into the reply with no presence flag.
                    int _result15 = getActiveCount();
                    reply.writeNoException();
                    reply.writeInt(_result15);
                    return true;
                case 16:
                    data.enforceInterface(descriptor);
                    // Same shape as case 5: one int in, and a binder handle or null out.
                    DownloadAidlTaskRecord _result16 = getTaskRecord(data.readInt());
                    reply.writeNoException();
                    if (_result16 != null) {
                        taskRecordBinder = _result16.asBinder();
                    } else {
                        taskRecordBinder = null;
                    }
                    reply.writeStrongBinder(taskRecordBinder);
                    return true;
                default:
                    // Binder.onTransact handles the platform's own system transactions and returns
                    // false for other codes, and the client's transact call then returns false.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements DownloadAidlTask {
            /**
             * Static fallback shared by every Proxy, read through Stub.getDefaultImpl. It is
             * consulted only when remote.transact returns false.
             */
            public static DownloadAidlTask defaultImpl;
            /**
             * Handle of the remote Stub. Every transaction goes through it, and asBinder returns
             * it.
             */
            private IBinder remote;

            Proxy(IBinder binder) {
                // The binder passes through the same wrapper call that asInterface uses before it
                // is stored.
                this.remote = (IBinder) ZeusTransformUtils.wrapperContextForParams(binder, IBinder.class, "com.brareto.kv");
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                // Returns the remote handle, not the Proxy, so passing a Proxy into another binder
                // call forwards the original handle.
                return this.remote;
            }

            @Override // com.ss.android.socialbase.downloader.model.DownloadAidlTask
            public DownloadTask getTaskInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.remote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        DownloadTask downloadTask = null;
                        // readException rethrows an exception that the server wrote in place of
                        // writeNoException; otherwise it consumes the no-exception marker.
                        _reply.readException();
                        // Reads the presence flag written by case 1. Zero leaves downloadTask
                        // null.
                        if (_reply.readInt() != 0) {
                            // CREATOR reads the DownloadTask fields in the order its writeToParcel
                            // wrote them on the server.
                            downloadTask = (DownloadTask) ZeusTransformUtils.preCheckCast(DownloadTask.CREATOR.createFromParcel(_reply), DownloadTask.class, "com.brareto.kv");
                        }
                        return downloadTask;
                    }
                    return Stub.getDefaultImpl().getTaskInfo();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.model.DownloadAidlTask
            public ChunkCntCalculator getCallback() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Transaction code 2 must stay equal to the case number in onTransact.
                    if (this.remote.transact(2, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // The handle is turned into a ChunkCntCalculator by that type's own stub
                        // class.
                        return ChunkCntCalculator.CalculatorStub.asInterface(_reply.readStrongBinder());
                    }
                    return Stub.getDefaultImpl().getCallback();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.model.DownloadAidlTask
            public int getTaskStatus(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The id goes after the token, which is exactly where case 3 reads it.
                    _data.writeInt(id);
                    if (this.remote.transact(3, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    // The fallback receives the same id the remote call would have received.
                    return Stub.getDefaultImpl().getTaskStatus(id);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.model.DownloadAidlTask
            public DownloadAidlListener getSegmentInfo(int taskId, int recordIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // taskId first and then recordIndex, matching the two readInt calls in case 4.
                    _data.writeInt(taskId);
                    _data.writeInt(recordIndex);
                    if (this.remote.transact(4, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return DownloadAidlListener.Stub.asInterface(_reply.readStrongBinder());
                    }
                    // The fallback gets the arguments in their declared order.
                    return Stub.getDefaultImpl().getSegmentInfo(taskId, recordIndex);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.model.DownloadAidlTask
            public DownloadAidlListener getChunkInfo(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The single int read by case 5.
                    _data.writeInt(taskId);
                    if (this.remote.transact(5, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Same decoding as transaction 4; both return a DownloadAidlListener.
                        return DownloadAidlListener.Stub.asInterface(_reply.readStrongBinder());
                    }
                    return Stub.getDefaultImpl().getChunkInfo(taskId);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.model.DownloadAidlTask
            public DownloadAidlNotificationHandler getNotificationHandler() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Transaction 6 sends only the token, since case 6 reads no arguments.
                    if (this.remote.transact(6, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return DownloadAidlNotificationHandler.Stub.asInterface(_reply.readStrongBinder());
                    }
                    return Stub.getDefaultImpl().getNotificationHandler();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.model.DownloadAidlTask
            public DownloadAidlTaskManager getTaskManager() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Transaction 7, matching case 7.
                    if (this.remote.transact(7, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return DownloadAidlTaskManager.Stub.asInterface(_reply.readStrongBinder());
                    }
                    return Stub.getDefaultImpl().getTaskManager();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.model.DownloadAidlTask
            public DownloadAidlConfig getConfig() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Transaction 8, matching case 8.
                    if (this.remote.transact(8, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return DownloadAidlConfig.Stub.asInterface(_reply.readStrongBinder());
                    }
                    return Stub.getDefaultImpl().getConfig();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.model.DownloadAidlTask
            public DownloadAidlMonitor getMonitor() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Transaction 9, matching case 9.
                    if (this.remote.transact(9, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return DownloadAidlMonitor.Stub.asInterface(_reply.readStrongBinder());
                    }
                    return Stub.getDefaultImpl().getMonitor();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.model.DownloadAidlTask
            public DownloadAidlStorage getStorage() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Transaction 10, matching case 10.
                    if (this.remote.transact(10, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return DownloadAidlStorage.Stub.asInterface(_reply.readStrongBinder());
                    }
                    return Stub.getDefaultImpl().getStorage();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.model.DownloadAidlTask
            public DownloadAidlScheduler getScheduler() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Transaction 11, matching case 11.
                    if (this.remote.transact(11, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return DownloadAidlScheduler.Stub.asInterface(_reply.readStrongBinder());
                    }
                    return Stub.getDefaultImpl().getScheduler();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.model.DownloadAidlTask
            public DownloadAidlInterceptor getInterceptor() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Transaction 12, matching case 12.
                    if (this.remote.transact(12, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return DownloadAidlInterceptor.Stub.asInterface(_reply.readStrongBinder());
                    }
                    return Stub.getDefaultImpl().getInterceptor();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.model.DownloadAidlTask
            public DownloadAidlMonitorDepend getExecutor() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Transaction 13, matching case 13.
                    if (this.remote.transact(13, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // The handle is decoded through DownloadAidlMonitorDepend's MonitorStub,
                        // the type the server sent.
                        return DownloadAidlMonitorDepend.MonitorStub.asInterface(_reply.readStrongBinder());
                    }
                    return Stub.getDefaultImpl().getExecutor();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.model.DownloadAidlTask
            public DownloadAidlFileProvider getCallbackList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Transaction 14, matching case 14.
                    if (this.remote.transact(14, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Decoded through DownloadAidlFileProvider's FileProviderStub, the type
                        // case 14 wrote.
                        return DownloadAidlFileProvider.FileProviderStub.asInterface(_reply.readStrongBinder());
                    }
                    return Stub.getDefaultImpl().getCallbackList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.model.DownloadAidlTask
            public int getActiveCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Transaction 15; the reply holds the no-exception marker followed by a single
                    // int.
                    if (this.remote.transact(15, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // The int is read directly because case 15 writes no presence flag.
                        return _reply.readInt();
                    }
                    return Stub.getDefaultImpl().getActiveCount();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.model.DownloadAidlTask
            public DownloadAidlTaskRecord getTaskRecord(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The single int read by case 16.
                    _data.writeInt(taskId);
                    if (this.remote.transact(16, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // The handle is converted by DownloadAidlTaskRecord's own Stub.
                        return DownloadAidlTaskRecord.Stub.asInterface(_reply.readStrongBinder());
                    }
                    return Stub.getDefaultImpl().getTaskRecord(taskId);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Returns Proxy's static fallback, which Proxy methods check only after transact returns
         * false. A null value means there is no fallback and the reply is decoded as usual.
         */
        public static DownloadAidlTask getDefaultImpl() {
            return Proxy.defaultImpl;
        }
    }
}
