/*
 * Defines a Binder IPC contract that asks the serving side for a chunk count for a given long
 * length. On the serving side the stub's onTransact decodes transaction code 1, calls
 * calculateChunkCount and writes the int back. On the calling side the proxy packs the length into
 * a Parcel, blocks on transact and reads the reply. asInterface chooses between a direct local
 * object and a proxy, and both sides must agree on the descriptor string, the code and the order
 * of fields.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.volcengine.oppo.transform.ZeusTransformUtils;

public interface ChunkCntCalculator
  extends IInterface
{
  public abstract int calculateChunkCount(long length)
    throws RemoteException;
  
  public static abstract class CalculatorStub
    extends Binder
    implements ChunkCntCalculator
  {
    public CalculatorStub()
    {
      // Registering the descriptor here is what lets queryLocalInterface in asInterface return
      // this object to callers in the same process.
      attachInterface(this, "com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
    }
    
    public static ChunkCntCalculator asInterface(IBinder binder)
    {
      binder = (IBinder)ZeusTransformUtils.wrapperContextForParams(binder, IBinder.class, "com.brareto.kv");
      if (binder == null) {
        return null;
      }
      // Non-null only when the binder was created in this process by attachInterface, so
      // same-process callers skip Parcel marshalling; a remote binder yields null and gets a
      // proxy.
      IInterface localInterface = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
      if ((localInterface != null) && (ZeusTransformUtils.instanceOf(localInterface, ChunkCntCalculator.class))) {
        return (ChunkCntCalculator)ZeusTransformUtils.preCheckCast(localInterface, ChunkCntCalculator.class, "com.brareto.kv");
      }
      return new CalculatorProxy(binder);
    }
    
    public static ChunkCntCalculator getDefaultImpl()
    {
      return CalculatorProxy.sDefaultImpl;
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // Code 1 is the only method; INTERFACE_TRANSACTION replies with the descriptor, and any
      // other code goes to Binder's default handling.
      if (code != 1)
      {
        if (code != IBinder.INTERFACE_TRANSACTION)
        {
          return super.onTransact(code, data, reply, flags);
        }
        reply.writeString("com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
        return true;
      }
      data.enforceInterface("com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
      long length = data.readLong();
      int chunkCount = calculateChunkCount(length);
      // The no-exception header comes before the int so the proxy's readException succeeds before
      // it reads the count.
      reply.writeNoException();
      reply.writeInt(chunkCount);
      return true;
    }
    
    private static class CalculatorProxy
      implements ChunkCntCalculator
    {
      public static ChunkCntCalculator sDefaultImpl;
      private IBinder mRemote;
      
      CalculatorProxy(IBinder binder)
      {
        binder = (IBinder)ZeusTransformUtils.wrapperContextForParams(binder, IBinder.class, "com.brareto.kv");
        this.mRemote = binder;
      }
      
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public int calculateChunkCount(long length)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
          data.writeLong(length);
          // Flags 0 make this a blocking two-way call, so reply is filled before transact returns.
          boolean handled = this.mRemote.transact(1, data, reply, 0);
          // If the remote did not handle code 1 and a default implementation has been set, the
          // call is served by that object instead.
          if ((!handled) && (CalculatorStub.getDefaultImpl() != null))
          {
            return CalculatorStub.getDefaultImpl().calculateChunkCount(length);
          }
          reply.readException();
          return reply.readInt();
        }
        finally
        {
          // Recycled in finally so both pooled Parcels go back even when transact or readException
          // throws.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
