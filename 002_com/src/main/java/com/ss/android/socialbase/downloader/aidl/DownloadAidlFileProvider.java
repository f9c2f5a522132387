/*
 * Defines a Binder IPC contract that sends two strings to the serving side and gets back a Uri or
 * null. The stub decodes transaction code 1, calls getFileUri, and writes a presence marker
 * followed by the Uri. The proxy writes the two strings in the same order, blocks on transact,
 * reads the marker and rebuilds the Uri through Uri.CREATOR only when the marker is non-zero.
 * asInterface returns the local stub for same-process callers and a proxy otherwise.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.volcengine.oppo.transform.ZeusTransformUtils;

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
      // Attaching the descriptor lets asInterface find this stub through queryLocalInterface
      // within the same process.
      attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
    }
    
    public static DownloadAidlFileProvider asInterface(IBinder binder)
    {
      binder = (IBinder)ZeusTransformUtils.wrapperContextForParams(binder, IBinder.class, "com.brareto.kv");
      if (binder == null) {
        return null;
      }
      // Non-null only for a binder created in this process by a stub; a remote binder yields null
      // and falls through to the proxy.
      IInterface localInterface = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
      if ((localInterface != null) && (ZeusTransformUtils.instanceOf(localInterface, DownloadAidlFileProvider.class))) {
        return (DownloadAidlFileProvider)ZeusTransformUtils.preCheckCast(localInterface, DownloadAidlFileProvider.class, "com.brareto.kv");
      }
      return new FileProviderProxy(binder);
    }
    
    public static DownloadAidlFileProvider getDefaultImpl()
    {
      return FileProviderProxy.sDefaultImpl;
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // Only code 1 maps to getFileUri; INTERFACE_TRANSACTION replies with the descriptor and
      // other codes go to Binder's default handling.
      if (code != 1)
      {
        if (code != IBinder.INTERFACE_TRANSACTION)
        {
          return super.onTransact(code, data, reply, flags);
        }
        reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
        return true;
      }
      // enforceInterface checks the token the proxy wrote with writeInterfaceToken and throws if
      // the caller used another descriptor.
      data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
      // Read in the order the proxy wrote them, paramString1 then paramString2; swapping the reads
      // would swap the arguments.
      String localString1 = data.readString();
      String localString2 = data.readString();
      Uri uri = getFileUri(localString1, localString2);
      reply.writeNoException();
      // A null Uri cannot be written as an object, so an int marker precedes it: 1 followed by the
      // Uri body, or 0 alone.
      if (uri != null)
      {
        reply.writeInt(1);
        // The flag marks the Uri as a return value.
        uri.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
      }
      else
      {
        reply.writeInt(0);
      }
      return true;
    }
    
    private static class FileProviderProxy
      implements DownloadAidlFileProvider
    {
      public static DownloadAidlFileProvider sDefaultImpl;
      private IBinder mRemote;
      
      FileProviderProxy(IBinder binder)
      {
        binder = (IBinder)ZeusTransformUtils.wrapperContextForParams(binder, IBinder.class, "com.brareto.kv");
        this.mRemote = binder;
      }
      
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public Uri getFileUri(String paramString1, String paramString2)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
          data.writeString(paramString1);
          data.writeString(paramString2);
          // Flags 0 make this a blocking two-way call, so reply holds the stub's answer once
          // transact returns.
          boolean handled = this.mRemote.transact(1, data, reply, 0);
          // fall back to the default implementation when the transaction is not handled
          if ((!handled) && (FileProviderStub.getDefaultImpl() != null))
          {
            return FileProviderStub.getDefaultImpl().getFileUri(paramString1, paramString2);
          }
          reply.readException();
          // The marker mirrors the stub: non-zero means a Uri body follows, zero means the stub
          // returned null.
          int marker = reply.readInt();
          Uri uri;
          if (marker != 0) {
            uri = (Uri)ZeusTransformUtils.preCheckCast(Uri.CREATOR.createFromParcel(reply), Uri.class, "com.brareto.kv");
          } else {
            uri = null;
          }
          return uri;
        }
        finally
        {
          // Both pooled Parcels go back in finally, also when transact or readException throws or
          // the default implementation answers.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
