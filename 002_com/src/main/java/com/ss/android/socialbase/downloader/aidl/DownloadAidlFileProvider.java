package com.ss.android.socialbase.downloader.aidl;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.volcengine.oppo.transform.ZeusTransformUtils;

/**
 * Binder interface for resolving a file Uri across processes. The descriptor string used below is
 * the identity on the wire. It must be identical in stub and proxy, even though it names a
 * different path than this type.
 */
public interface DownloadAidlFileProvider
  extends IInterface
{
  public abstract Uri getFileUri(String paramString1, String paramString2)
    throws RemoteException;
  
  public static abstract class FileProviderStub
    extends Binder
    implements DownloadAidlFileProvider
  {
    public FileProviderStub()
    {
      // Registering the descriptor lets queryLocalInterface in asInterface hand back this object
      // directly when the caller shares the process.
      attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
    }
    
    /**
     * A null binder gives null, and a local stub is returned as is. Anything else is wrapped in a
     * proxy that marshals every call.
     */
    public static DownloadAidlFileProvider asInterface(IBinder paramIBinder)
    {
      paramIBinder = (IBinder)ZeusTransformUtils.wrapperContextForParams(paramIBinder, IBinder.class, "com.brareto.kv");
      if (paramIBinder == null) {
        return null;
      }
      IInterface localIInterface = paramIBinder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
      if ((localIInterface != null) && (ZeusTransformUtils.instanceOf(localIInterface, DownloadAidlFileProvider.class))) {
        return (DownloadAidlFileProvider)ZeusTransformUtils.preCheckCast(localIInterface, DownloadAidlFileProvider.class, "com.brareto.kv");
      }
      return new FileProviderProxy(paramIBinder);
    }
    
    public static DownloadAidlFileProvider getDefaultImpl()
    {
      return FileProviderProxy.sDefaultImpl;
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
        // 1598968902 is the interface descriptor query
        if (paramInt1 != 1598968902)
        {
          return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
        }
        paramParcel2.writeString("com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
        return true;
      }
      // Parcels whose interface token differs are rejected. The two strings are read in the exact
      // order the proxy writes them.
      paramParcel1.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
      String localString1 = paramParcel1.readString();
      String localString2 = paramParcel1.readString();
      Uri localUri = getFileUri(localString1, localString2);
      paramParcel2.writeNoException();
      // A leading int encodes null: 0 means no Uri follows, 1 means one does. The proxy reads this
      // flag before unparceling.
      if (localUri != null)
      {
        paramParcel2.writeInt(1);
        // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, marking the Uri as a return value.
        localUri.writeToParcel(paramParcel2, 1);
      }
      else
      {
        paramParcel2.writeInt(0);
      }
      return true;
    }
    
    private static class FileProviderProxy
      implements DownloadAidlFileProvider
    {
      /**
       * Shared by all proxies and consulted only when transact returns false.
       */
      public static DownloadAidlFileProvider sDefaultImpl;
      private IBinder mRemote;
      
      FileProviderProxy(IBinder paramIBinder)
      {
        paramIBinder = (IBinder)ZeusTransformUtils.wrapperContextForParams(paramIBinder, IBinder.class, "com.brareto.kv");
        this.mRemote = paramIBinder;
      }
      
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public Uri getFileUri(String paramString1, String paramString2)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
          localParcel1.writeString(paramString1);
          localParcel1.writeString(paramString2);
          // Code 1 must match the stub's dispatch. Flags 0 makes the call block until the reply
          // arrives.
          boolean bool = this.mRemote.transact(1, localParcel1, localParcel2, 0);
          // fall back to the default implementation when the transaction is not handled
          if ((!bool) && (FileProviderStub.getDefaultImpl() != null))
          {
            return FileProviderStub.getDefaultImpl().getFileUri(paramString1, paramString2);
          }
          // If the stub wrote an exception instead of writeNoException, it is rethrown here before
          // any result is read.
          localParcel2.readException();
          int i = localParcel2.readInt();
          Uri localUri;
          if (i != 0) {
            localUri = (Uri)ZeusTransformUtils.preCheckCast(Uri.CREATOR.createFromParcel(localParcel2), Uri.class, "com.brareto.kv");
          } else {
            localUri = null;
          }
          return localUri;
        }
        finally
        {
          // Both pooled parcels are returned on every path, including exceptions and the fallback
          // return.
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
    }
  }
}
