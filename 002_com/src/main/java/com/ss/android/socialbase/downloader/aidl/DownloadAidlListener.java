/*
 * Defines a Binder callback contract for download events, plus the AIDL plumbing that carries each
 * event between processes. A caller holding an IBinder gets an implementation from
 * Stub.asInterface. If the binder lives in the same process, it gets the local object itself.
 * Otherwise it gets a Proxy, which writes each call into a Parcel and sends it with a numeric
 * transaction code. On the receiving side, Stub.onTransact switches on that code, reads the
 * arguments back in the same order and calls the matching abstract method on the concrete
 * subclass. Both sides must agree on the descriptor string, the code for each method and the order
 * of values in the Parcel; changing one side alone breaks every call that crosses processes.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.volcengine.oppo.transform.ZeusTransformUtils;

/**
 * Extends IInterface so every implementation can return the IBinder that stands for it: the Stub
 * returns itself and the Proxy returns the remote binder it wraps.
 */
public interface DownloadAidlListener
  extends IInterface
{

  /**
   * Across processes the receiver gets a DownloadTask rebuilt from the Parcel by
   * DownloadTask.CREATOR. The Proxy never reads the task back, so changes the receiver makes are
   * not seen by the sender. The task may also arrive as null.
   */
  public abstract void onProgress(DownloadTask task) throws RemoteException;

  public abstract void onFailed(DownloadTask task) throws RemoteException;

  /**
   * The exception travels as a second optional value after the task, and either argument can
   * arrive as null.
   */
  public abstract void onFailedWithInfo(DownloadTask task, DownloadException exception) throws RemoteException;

  public abstract void onPause(DownloadTask task) throws RemoteException;

  public abstract void onResume(DownloadTask task) throws RemoteException;

  public abstract void onPrepare(DownloadTask task) throws RemoteException;


  public abstract void onRetry(DownloadTask task) throws RemoteException;

  public abstract void onRetryWithInfo(DownloadTask task, DownloadException exception) throws RemoteException;

  public abstract void onCancel(DownloadTask task) throws RemoteException;

  public abstract void onWarning(DownloadTask task) throws RemoteException;

  /**
   * The only method that returns a value; across processes the int comes back in the reply Parcel
   * after the exception header.
   */
  public abstract int getStatus() throws RemoteException;

  public abstract void onSuccess(DownloadTask task) throws RemoteException;

  public abstract void onSuccessWithInfo(DownloadTask task, DownloadException exception) throws RemoteException;

  public abstract static class Stub extends Binder implements DownloadAidlListener {

    public Stub() {
      // Registering this object under the descriptor lets queryLocalInterface on the same binder
      // return it directly, so same-process callers skip marshalling entirely.
      attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
    }

    public static DownloadAidlListener asInterface(IBinder binder) {
      // The binder is first passed through ZeusTransformUtils.wrapperContextForParams with the
      // string tag used throughout this file; the null check below tests the value that call
      // returns.
      IBinder wrappedBinder = (IBinder) ZeusTransformUtils.wrapperContextForParams(binder, IBinder.class, "com.brareto.kv");
      if (wrappedBinder == null) return null;
      IInterface localInterface = wrappedBinder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
      // A match here means the binder is a Stub in this process, so calls go straight to it with
      // no Parcel. The instanceOf check keeps an object registered under the same descriptor but
      // of another type from being cast.
      if ((localInterface != null) && (ZeusTransformUtils.instanceOf(localInterface, DownloadAidlListener.class)))
        return (DownloadAidlListener) ZeusTransformUtils.preCheckCast(localInterface, DownloadAidlListener.class, "com.brareto.kv");

      // Any other binder, such as one from another process, gets a new Proxy on every call;
      // nothing here caches it.
      return new Proxy(wrappedBinder);
    }

    /**
     * Dispatches an incoming transaction by its code to the matching callback. Codes 1 to 13 must
     * stay in step with the codes the Proxy methods pass to transact.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // INTERFACE_TRANSACTION: answer with the interface descriptor
      if (code == IBinder.INTERFACE_TRANSACTION) {
        reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
        return true;
      }
      // Both locals start as null, so a presence flag of 0 in the Parcel leaves the matching
      // argument null when the callback runs.
      DownloadTask downloadTask = null;
      DownloadException downloadException = null;
      switch (code) {

        case 13:
          // Checks the interface token the Proxy wrote first; on a mismatch enforceInterface
          // throws a SecurityException before any argument is read.
          data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          // A leading int tells whether a task follows. A value of 0 means the sender passed null;
          // any other value means a DownloadTask is unparcelled from the bytes that follow.
          if (data.readInt() != 0) {
            downloadTask = (DownloadTask) ZeusTransformUtils.preCheckCast(DownloadTask.CREATOR.createFromParcel(data), DownloadTask.class, "com.brareto.kv");
          }
          onWarning(downloadTask);
          reply.writeNoException();
          return true;
        case 12:
          data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (data.readInt() != 0) {
            downloadTask = (DownloadTask) ZeusTransformUtils.preCheckCast(DownloadTask.CREATOR.createFromParcel(data), DownloadTask.class, "com.brareto.kv");
          }

          // The exception flag is read only after the whole task, because the Proxy writes the
          // task first; reading in another order would misinterpret the bytes.
          if (data.readInt() != 0)
            downloadException = (DownloadException) ZeusTransformUtils.preCheckCast(DownloadException.CREATOR.createFromParcel(data), DownloadException.class, "com.brareto.kv");


          onRetryWithInfo(downloadTask, downloadException);
          // writeNoException puts a success header into the reply; the Proxy's readException
          // consumes it before returning.
          reply.writeNoException();
          return true;
        case 11:
          data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (data.readInt() != 0) {
            downloadTask = (DownloadTask) ZeusTransformUtils.preCheckCast(DownloadTask.CREATOR.createFromParcel(data), DownloadTask.class, "com.brareto.kv");
          }
          if (data.readInt() != 0)
            downloadException = (DownloadException) ZeusTransformUtils.preCheckCast(DownloadException.CREATOR.createFromParcel(data), DownloadException.class, "com.brareto.kv");


          // Same two-value layout as code 12, here delivered to onFailedWithInfo.
          onFailedWithInfo(downloadTask, downloadException);
          reply.writeNoException();
          return true;
        case 10:
          data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (data.readInt() != 0) {
            downloadTask = (DownloadTask) ZeusTransformUtils.preCheckCast(DownloadTask.CREATOR.createFromParcel(data), DownloadTask.class, "com.brareto.kv");
          }
          onResume(downloadTask);
          reply.writeNoException();
          return true;
        case 9:
          data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (data.readInt() != 0) {
            downloadTask = (DownloadTask) ZeusTransformUtils.preCheckCast(DownloadTask.CREATOR.createFromParcel(data), DownloadTask.class, "com.brareto.kv");
          }
          onPause(downloadTask);
          reply.writeNoException();
          return true;
        case 8:
          data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (data.readInt() != 0) {
            downloadTask = (DownloadTask) ZeusTransformUtils.preCheckCast(DownloadTask.CREATOR.createFromParcel(data), DownloadTask.class, "com.brareto.kv");
          }
          onPrepare(downloadTask);
          reply.writeNoException();
          return true;
        case 7:
          data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (data.readInt() != 0) {
            downloadTask = (DownloadTask) ZeusTransformUtils.preCheckCast(DownloadTask.CREATOR.createFromParcel(data), DownloadTask.class, "com.brareto.kv");
          } else {
            downloadTask = null;
          }
          if (data.readInt() != 0)
            downloadException = (DownloadException) ZeusTransformUtils.preCheckCast(DownloadException.CREATOR.createFromParcel(data), DownloadException.class, "com.brareto.kv");


          // Code 7 reads a task, then an optional exception, the same way as codes 11 and 12.
          onSuccessWithInfo(downloadTask, downloadException);
          reply.writeNoException();
          return true;
        case 6:
          data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (data.readInt() != 0) {
            downloadTask = (DownloadTask) ZeusTransformUtils.preCheckCast(DownloadTask.CREATOR.createFromParcel(data), DownloadTask.class, "com.brareto.kv");
          }
          onCancel(downloadTask);
          reply.writeNoException();
          return true;
        case 5:
          data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (data.readInt() != 0) {
            downloadTask = (DownloadTask) ZeusTransformUtils.preCheckCast(DownloadTask.CREATOR.createFromParcel(data), DownloadTask.class, "com.brareto.kv");
          }
          onProgress(downloadTask);
          reply.writeNoException();
          return true;
        case 4:
          data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (data.readInt() != 0) {
            downloadTask = (DownloadTask) ZeusTransformUtils.preCheckCast(DownloadTask.CREATOR.createFromParcel(data), DownloadTask.class, "com.brareto.kv");
          }
          onRetry(downloadTask);
          reply.writeNoException();
          return true;
        case 3:
          data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (data.readInt() != 0) {
            downloadTask = (DownloadTask) ZeusTransformUtils.preCheckCast(DownloadTask.CREATOR.createFromParcel(data), DownloadTask.class, "com.brareto.kv");
          }
          onFailed(downloadTask);
          reply.writeNoException();
          return true;
        case 2:
          data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (data.readInt() != 0) {
            downloadTask = (DownloadTask) ZeusTransformUtils.preCheckCast(DownloadTask.CREATOR.createFromParcel(data), DownloadTask.class, "com.brareto.kv");
          }
          onSuccess(downloadTask);
          reply.writeNoException();
          return true;
        case 1:
          data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          // The status is computed before anything is written to the reply. The reply then holds
          // the no-exception header followed by the int, which is the order Proxy.getStatus reads
          // them in.
          int status = getStatus();
          reply.writeNoException();
          reply.writeInt(status);
          return true;
        default:
          break;
      }
      // Codes not listed fall through to Binder.onTransact, which returns false for codes it does
      // not handle. A Proxy on the other side treats that false as unhandled and may then use the
      // default implementation.
      return super.onTransact(code, data, reply, flags);
    }

    /**
     * Returns the static Proxy.defaultImpl. It holds null until some code assigns it, and Proxy
     * methods use it as a local fallback when the remote reports a call as unhandled.
     */
    public static DownloadAidlListener getDefaultImpl() {
      return Proxy.defaultImpl;
    }

    @Override
    public IBinder asBinder() {
      // The Stub is itself the Binder, so it hands out this.
      return this;
    }

    private static class Proxy implements DownloadAidlListener {
      /**
       * One field shared by every Proxy instance; because it is public and static, an assignment
       * applies to all proxies in the process.
       */
      public static DownloadAidlListener defaultImpl;
      /**
       * The binder every transact is sent to. It is set once in the constructor and also returned
       * by asBinder.
       */
      private IBinder remote;

      Proxy(IBinder binder) {
        // Passes the binder through the same ZeusTransformUtils call with the same tag as
        // asInterface before storing it.
        this.remote = (IBinder) ZeusTransformUtils.wrapperContextForParams(binder, IBinder.class, "com.brareto.kv");
      }

      @Override
      public IBinder asBinder() {
        return this.remote;
      }

      @Override
      public int getStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          // Flags of 0 make this a two-way call, so the thread waits until the remote onTransact
          // has filled the reply. Code 1 must match case 1 in Stub.onTransact.
          boolean handled = this.remote.transact(1, data, reply, 0);
          // A false result means the remote did not handle code 1. If a default implementation is
          // set, it answers instead and the reply is ignored; if none is set, the reply is read as
          // usual.
          if (!handled && Stub.getDefaultImpl() != null)
            return Stub.getDefaultImpl().getStatus();
          // readException rethrows any exception the remote recorded in the reply header, so the
          // status int is read only after a clean header.
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes the token, a presence flag, then the task's parcel form, and sends code 2. For
       * example, a null task sends only the token and 0, and the receiver calls onSuccess(null).
       */
      @Override
      public void onSuccess(DownloadTask task) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (task != null) {
            data.writeInt(1);
            task.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          boolean handled = this.remote.transact(2, data, reply, 0);
          // Falls back to the default implementation only when transact returns false and one is
          // set; the return skips readException because the reply was never filled.
          if (!handled && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onSuccess(task);
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Same layout as onSuccess, sent under code 3, which the Stub routes to onFailed.
       */
      @Override
      public void onFailed(DownloadTask task) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (task != null) {
            data.writeInt(1);
            task.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          boolean handled = this.remote.transact(3, data, reply, 0);
          if (!handled && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onFailed(task);
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Same single-task layout, sent under code 4 for onRetry.
       */
      @Override
      public void onRetry(DownloadTask task) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (task != null) {
            data.writeInt(1);
            task.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          boolean handled = this.remote.transact(4, data, reply, 0);
          if (!handled && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onRetry(task);
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Same single-task layout under code 5. Because the call blocks until the remote returns, a
       * progress call waits for the remote's callback to finish.
       */
      @Override
      public void onProgress(DownloadTask task) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (task != null) {
            data.writeInt(1);
            task.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          boolean handled = this.remote.transact(5, data, reply, 0);
          if (!handled && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onProgress(task);
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Same single-task layout, sent under code 6 for onCancel.
       */
      @Override
      public void onCancel(DownloadTask task) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (task != null) {
            data.writeInt(1);
            task.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          boolean handled = this.remote.transact(6, data, reply, 0);
          if (!handled && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onCancel(task);
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Writes two flagged values in order: the task, then the exception. For example, a task with
       * a null exception writes 1, the task's bytes, then 0, and case 7 reads them back in that
       * order.
       */
      @Override
      public void onSuccessWithInfo(DownloadTask task, DownloadException exception) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (task != null) {
            data.writeInt(1);
            task.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          if (exception != null) {
            data.writeInt(1);
            exception.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          boolean handled = this.remote.transact(7, data, reply, 0);
          if (!handled && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onSuccessWithInfo(task, exception);
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Same single-task layout, sent under code 8 for onPrepare.
       */
      @Override
      public void onPrepare(DownloadTask task) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (task != null) {
            data.writeInt(1);
            task.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          boolean handled = this.remote.transact(8, data, reply, 0);
          if (!handled && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onPrepare(task);
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Same single-task layout, sent under code 9 for onPause.
       */
      @Override
      public void onPause(DownloadTask task) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (task != null) {
            data.writeInt(1);
            task.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          boolean handled = this.remote.transact(9, data, reply, 0);
          if (!handled && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onPause(task);
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Same single-task layout, sent under code 10 for onResume.
       */
      @Override
      public void onResume(DownloadTask task) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (task != null) {
            data.writeInt(1);
            task.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          boolean handled = this.remote.transact(10, data, reply, 0);
          if (!handled && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onResume(task);
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Same two-value layout as onSuccessWithInfo, sent under code 11; a null task with a
       * non-null exception writes 0, then 1 and the exception's bytes.
       */
      @Override
      public void onFailedWithInfo(DownloadTask task, DownloadException exception) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (task != null) {
            data.writeInt(1);
            task.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          if (exception != null) {
            data.writeInt(1);
            exception.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          boolean handled = this.remote.transact(11, data, reply, 0);
          if (!handled && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onFailedWithInfo(task, exception);
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Same two-value layout, sent under code 12, which the Stub routes to onRetryWithInfo.
       */
      @Override
      public void onRetryWithInfo(DownloadTask task, DownloadException exception) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (task != null) {
            data.writeInt(1);
            task.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          if (exception != null) {
            data.writeInt(1);
            exception.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          boolean handled = this.remote.transact(12, data, reply, 0);
          if (!handled && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onRetryWithInfo(task, exception);
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 13 is the highest code in use. A new method needs an unused code both here and in
       * Stub.onTransact.
       */
      @Override
      public void onWarning(DownloadTask task) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlListener");
          if (task != null) {
            data.writeInt(1);
            task.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          boolean handled = this.remote.transact(13, data, reply, 0);
          if (!handled && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onWarning(task);
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
