package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.volcengine.oppo.transform.ZeusTransformUtils;

/**
 * Cross-process hook that maps a long to an int chunk count. Code 1 is its only call, and the
 * descriptor must match on both sides.
 */
public interface ChunkCntCalculator
  extends IInterface
{
  public abstract int calculateChunkCount(long paramLong)
    throws RemoteException;
  
  public static abstract class CalculatorStub
    extends Binder
    implements ChunkCntCalculator
  {
    public CalculatorStub()
    {
      // The descriptor differs from this type's name, and the proxy must use this exact string.
      attachInterface(this, "com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
    }
    
    public static ChunkCntCalculator asInterface(IBinder paramIBinder)
    {
      paramIBinder = (IBinder)ZeusTransformUtils.wrapperContextForParams(paramIBinder, IBinder.class, "com.brareto.kv");
      if (paramIBinder == null) {
        return null;
      }
      IInterface localIInterface = paramIBinder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
      if ((localIInterface != null) && (ZeusTransformUtils.instanceOf(localIInterface, ChunkCntCalculator.class))) {
        return (ChunkCntCalculator)ZeusTransformUtils.preCheckCast(localIInterface, ChunkCntCalculator.class, "com.brareto.kv");
      }
      return new CalculatorProxy(paramIBinder);
    }
    
    public static ChunkCntCalculator getDefaultImpl()
    {
      return CalculatorProxy.sDefaultImpl;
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
        paramParcel2.writeString("com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
        return true;
      }
      paramParcel1.enforceInterface("com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
      // The argument travels as a long and the result as an int. Both sides must use these widths
      // in this order.
      long l = paramParcel1.readLong();
      paramInt1 = calculateChunkCount(l);
      paramParcel2.writeNoException();
      paramParcel2.writeInt(paramInt1);
      return true;
    }
    
    private static class CalculatorProxy
      implements ChunkCntCalculator
    {
      public static ChunkCntCalculator sDefaultImpl;
      private IBinder mRemote;
      
      CalculatorProxy(IBinder paramIBinder)
      {
        paramIBinder = (IBinder)ZeusTransformUtils.wrapperContextForParams(paramIBinder, IBinder.class, "com.brareto.kv");
        this.mRemote = paramIBinder;
      }
      
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public int calculateChunkCount(long paramLong)
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
          localParcel1.writeLong(paramLong);
          // Code 1 and the long written above must match the stub's readLong.
          boolean bool = this.mRemote.transact(1, localParcel1, localParcel2, 0);
          if ((!bool) && (CalculatorStub.getDefaultImpl() != null))
          {
            // Used only when the remote side reports the transaction unhandled and a default was
            // assigned.
            int i = CalculatorStub.getDefaultImpl().calculateChunkCount(paramLong);
            return i;
          }
          localParcel2.readException();
          // The int reply is widened into the long parameter and narrowed back, so the returned
          // value equals what the stub wrote.
          paramLong = localParcel2.readInt();
          return (int)paramLong;
        }
        finally
        {
          // Recycled on every path, including the fallback return.
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
    }
  }
}
