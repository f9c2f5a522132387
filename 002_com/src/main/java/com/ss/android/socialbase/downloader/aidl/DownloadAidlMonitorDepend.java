package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.volcengine.oppo.transform.ZeusTransformUtils;

/**
 * Cross-process monitoring interface with codes 1 sendMonitor, 2 getMonitorData and 3
 * getDependIds. Stub and proxy must agree on these codes and on the descriptor string.
 */
public interface DownloadAidlMonitorDepend
  extends IInterface
{
  public abstract int[] getDependIds()
    throws RemoteException;
  
  public abstract String getMonitorData()
    throws RemoteException;
  
  public abstract void sendMonitor(String paramString)
    throws RemoteException;
  
  public static abstract class MonitorStub
    extends Binder
    implements DownloadAidlMonitorDepend
  {
    public MonitorStub()
    {
      // This lets same-process callers get this object back from asInterface without any
      // marshalling.
      attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
    }
    
    /**
     * A null binder gives null, and a local stub is returned unchanged. Any other binder is
     * wrapped in a proxy.
     */
    public static DownloadAidlMonitorDepend asInterface(IBinder paramIBinder)
    {
      paramIBinder = (IBinder)ZeusTransformUtils.wrapperContextForParams(paramIBinder, IBinder.class, "com.brareto.kv");
      if (paramIBinder == null) {
        return null;
      }
      IInterface localIInterface = paramIBinder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
      if ((localIInterface != null) && (ZeusTransformUtils.instanceOf(localIInterface, DownloadAidlMonitorDepend.class))) {
        return (DownloadAidlMonitorDepend)ZeusTransformUtils.preCheckCast(localIInterface, DownloadAidlMonitorDepend.class, "com.brareto.kv");
      }
      return new MonitorProxy(paramIBinder);
    }
    
    public static DownloadAidlMonitorDepend getDefaultImpl()
    {
      return MonitorProxy.sDefaultImpl;
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
      throws RemoteException
    {
      if (paramInt1 != 1)
      {
        if (paramInt1 != 2)
        {
          if (paramInt1 != 3)
          {
            // 1598968902 is the interface descriptor query
            if (paramInt1 != 1598968902)
            {
              return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
            }
            paramParcel2.writeString("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
            return true;
          }
          // Each branch checks the interface token first, so a mismatch throws before the
          // implementation runs.
          paramParcel1.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
          int[] arrayOfInt = getDependIds();
          paramParcel2.writeNoException();
          // A null array is written as length -1, and createIntArray on the proxy side turns it
          // back into null.
          paramParcel2.writeIntArray(arrayOfInt);
          return true;
        }
        paramParcel1.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
        String str = getMonitorData();
        paramParcel2.writeNoException();
        paramParcel2.writeString(str);
        return true;
      }
      paramParcel1.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
      // sendMonitor has no result, but writeNoException still lets the proxy either see success or
      // rethrow.
      sendMonitor(paramParcel1.readString());
      paramParcel2.writeNoException();
      return true;
    }
    
    private static class MonitorProxy
      implements DownloadAidlMonitorDepend
    {
      /**
       * Null unless assigned, and consulted only when transact returns false.
       */
      public static DownloadAidlMonitorDepend sDefaultImpl;
      private IBinder mRemote;
      
      MonitorProxy(IBinder paramIBinder)
      {
        paramIBinder = (IBinder)ZeusTransformUtils.wrapperContextForParams(paramIBinder, IBinder.class, "com.brareto.kv");
        this.mRemote = paramIBinder;
      }
      
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public int[] getDependIds()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
          boolean bool = this.mRemote.transact(3, localParcel1, localParcel2, 0);
          // Without a default implementation, an unhandled transaction falls through and the reply
          // is read as usual.
          if ((!bool) && (MonitorStub.getDefaultImpl() != null))
          {
            int[] arrayOfInt = MonitorStub.getDefaultImpl().getDependIds();
            return arrayOfInt;
          }
          localParcel2.readException();
          // The reply holds the exception header and then the array, in the order the stub wrote
          // them.
          return localParcel2.createIntArray();
        }
        finally
        {
          // Recycled in finally so both pooled parcels are returned on every path, including the
          // fallback.
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public String getMonitorData()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
          boolean bool = this.mRemote.transact(2, localParcel1, localParcel2, 0);
          if ((!bool) && (MonitorStub.getDefaultImpl() != null))
          {
            String str = MonitorStub.getDefaultImpl().getMonitorData();
            return str;
          }
          localParcel2.readException();
          String str = localParcel2.readString();
          return str;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      public void sendMonitor(String paramString)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
          localParcel1.writeString(paramString);
          // The call is synchronous, so the caller blocks until the other process answers even
          // though no value comes back.
          boolean bool = this.mRemote.transact(1, localParcel1, localParcel2, 0);
          if ((!bool) && (MonitorStub.getDefaultImpl() != null))
          {
            MonitorStub.getDefaultImpl().sendMonitor(paramString);
            return;
          }
          localParcel2.readException();
          return;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
    }
  }
}
