/*
 * Defines a Binder IPC contract with three calls: sendMonitor pushes a string across,
 * getMonitorData fetches a string back, and getDependIds fetches an int array. On the serving side
 * the stub's onTransact maps codes 1, 2 and 3 to those methods and writes each result after a
 * no-exception header. On the calling side the proxy marshals any argument, blocks on transact and
 * unpacks the reply. asInterface chooses a direct local object or a proxy, and both sides must
 * agree on codes, descriptor and field order.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.volcengine.oppo.transform.ZeusTransformUtils;

public interface DownloadAidlMonitorDepend
  extends IInterface
{
  public abstract int[] getDependIds()
    throws RemoteException;
  
  public abstract String getMonitorData()
    throws RemoteException;
  
  public abstract void sendMonitor(String message)
    throws RemoteException;
  
  public static abstract class MonitorStub
    extends Binder
    implements DownloadAidlMonitorDepend
  {
    public MonitorStub()
    {
      // Registering the descriptor here is what lets queryLocalInterface in asInterface return
      // this object to callers in the same process.
      attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
    }
    
    public static DownloadAidlMonitorDepend asInterface(IBinder binder)
    {
      binder = (IBinder)ZeusTransformUtils.wrapperContextForParams(binder, IBinder.class, "com.brareto.kv");
      if (binder == null) {
        return null;
      }
      // Non-null only when the binder lives in this process; a remote binder gets wrapped in a
      // MonitorProxy instead.
      IInterface localInterface = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
      if ((localInterface != null) && (ZeusTransformUtils.instanceOf(localInterface, DownloadAidlMonitorDepend.class))) {
        return (DownloadAidlMonitorDepend)ZeusTransformUtils.preCheckCast(localInterface, DownloadAidlMonitorDepend.class, "com.brareto.kv");
      }
      return new MonitorProxy(binder);
    }
    
    public static DownloadAidlMonitorDepend getDefaultImpl()
    {
      return MonitorProxy.sDefaultImpl;
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // Codes: 1 is sendMonitor, 2 is getMonitorData, 3 is getDependIds; the nested checks then
      // try INTERFACE_TRANSACTION and pass anything else to Binder's default.
      if (code != 1)
      {
        if (code != 2)
        {
          if (code != 3)
          {
            if (code != IBinder.INTERFACE_TRANSACTION)
            {
              return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
            return true;
          }
          // enforceInterface checks the token the proxy wrote and throws if the caller used
          // another descriptor.
          data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
          int[] dependIds = getDependIds();
          reply.writeNoException();
          // writeIntArray stores the length first, or -1 for null, so createIntArray on the proxy
          // rebuilds the same array.
          reply.writeIntArray(dependIds);
          return true;
        }
        // Code 2 takes no arguments; after the token check the stub only writes the string result.
        data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
        String monitorData = getMonitorData();
        reply.writeNoException();
        reply.writeString(monitorData);
        return true;
      }
      data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
      // sendMonitor returns nothing, so the reply carries only the no-exception header.
      sendMonitor(data.readString());
      reply.writeNoException();
      return true;
    }
    
    private static class MonitorProxy
      implements DownloadAidlMonitorDepend
    {
      /**
       * Shared by every proxy instance; getDefaultImpl reads it, and when non-null it serves calls
       * the remote did not handle.
       */
      public static DownloadAidlMonitorDepend sDefaultImpl;
      private IBinder mRemote;
      
      MonitorProxy(IBinder binder)
      {
        binder = (IBinder)ZeusTransformUtils.wrapperContextForParams(binder, IBinder.class, "com.brareto.kv");
        this.mRemote = binder;
      }
      
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public int[] getDependIds()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
          // Code 3 must match the stub's getDependIds branch; a different code would run another
          // method on the serving side.
          boolean handled = this.mRemote.transact(3, data, reply, 0);
          if ((!handled) && (MonitorStub.getDefaultImpl() != null))
          {
            return MonitorStub.getDefaultImpl().getDependIds();
          }
          reply.readException();
          // readException rethrows any exception the stub reported in place of the no-exception
          // header; only after that is the array read.
          return reply.createIntArray();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public String getMonitorData()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
          // Code 2 pairs with the stub's getMonitorData branch; only the interface token is sent.
          boolean handled = this.mRemote.transact(2, data, reply, 0);
          if ((!handled) && (MonitorStub.getDefaultImpl() != null))
          {
            return MonitorStub.getDefaultImpl().getMonitorData();
          }
          reply.readException();
          // Returns the string the stub wrote, which comes back as null if the stub returned null.
          return reply.readString();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void sendMonitor(String message)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
          data.writeString(message);
          // The message is the only payload after the token, matching the single readString in the
          // stub's code 1 branch.
          boolean handled = this.mRemote.transact(1, data, reply, 0);
          if ((!handled) && (MonitorStub.getDefaultImpl() != null))
          {
            MonitorStub.getDefaultImpl().sendMonitor(message);
            return;
          }
          // Still read so a remote exception reaches the caller even though no value comes back.
          reply.readException();
          return;
        }
        finally
        {
          // Both Parcels are recycled in finally, which also covers the early return through the
          // default implementation.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
