/*
 * Defines a Binder callback contract for the events of a reward ad and the glue that carries those
 * calls across processes. A caller turns an IBinder into the interface through Stub.asInterface,
 * which hands back the local object when the binder lives in this process and a Proxy otherwise.
 * Each Proxy method packs its arguments into a Parcel under the interface descriptor and transacts
 * with a fixed code from 1 to 9. On the receiving side, Stub.onTransact checks the descriptor,
 * unpacks the same fields in the same order and calls the matching method. The codes and the field
 * order on both sides must stay in step.
 */
package com.brareto.kv.kvnepo.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.volcengine.oppo.transform.ZeusTransformUtils;

/**
 * Binder interface for reward ad interaction callbacks.
 */
public interface RewardAdInteractionListener extends IInterface {

    /**
     * This is the receiving side. A concrete subclass supplies the nine callbacks, and the Binder
     * base routes incoming transactions to onTransact below.
     */
    abstract class Stub  extends Binder implements RewardAdInteractionListener {

        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this same binder return this
            // object, so in-process callers skip parceling.
            this.attachInterface(this, "com.brareto.kv.kvnepo.core.IRewardAdInteractionListener");
        }

        public static RewardAdInteractionListener asInterface(IBinder binder) {
            // The binder first passes through the transform utility. A null result yields null
            // rather than a proxy.
            binder = (IBinder) ZeusTransformUtils.wrapperContextForParams(binder, IBinder.class, "com.brareto.kv");
            if(binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("com.brareto.kv.kvnepo.core.IRewardAdInteractionListener");
                // A local object is returned only when it implements this interface. Any other
                // result, including null from queryLocalInterface for a binder in another process,
                // is wrapped in a new Proxy.
                return iInterface != null && ZeusTransformUtils.instanceOf(iInterface, RewardAdInteractionListener.class) ? (RewardAdInteractionListener) ZeusTransformUtils.preCheckCast(iInterface, RewardAdInteractionListener.class, "com.brareto.kv") : new Proxy(binder);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                // Answers the framework's descriptor query with the same string that the Proxy
                // writes as its token.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.brareto.kv.kvnepo.core.IRewardAdInteractionListener");
                    return true;
                case 1:
                    // enforceInterface throws when the token at the head of data doesn't match, so
                    // a call packed for another interface never reaches the callback.
                    data.enforceInterface("com.brareto.kv.kvnepo.core.IRewardAdInteractionListener");
                    this.onAdStart();
                    // Writing "no exception" lets the Proxy's readException return normally.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.brareto.kv.kvnepo.core.IRewardAdInteractionListener");
                    this.onShow();
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.brareto.kv.kvnepo.core.IRewardAdInteractionListener");
                    this.onVideoBarClick();
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.brareto.kv.kvnepo.core.IRewardAdInteractionListener");
                    this.onClose();
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.brareto.kv.kvnepo.core.IRewardAdInteractionListener");
                    this.onSkip();
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.brareto.kv.kvnepo.core.IRewardAdInteractionListener");
                    this.onAdError();
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface("com.brareto.kv.kvnepo.core.IRewardAdInteractionListener");
                    // Java evaluates arguments left to right, so these reads consume the flag,
                    // code, message, reward and name in the order Proxy.onRdVerify writes them.
                    // Any nonzero flag becomes true.
                    this.onRdVerify(data.readInt() != 0, data.readInt(), data.readString(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface("com.brareto.kv.kvnepo.core.IRewardAdInteractionListener");
                    // A leading int marks whether a Bundle follows. A nonzero value means one is
                    // rebuilt with Bundle.CREATOR, and zero passes null. For example,
                    // onReward(true, 10, null) arrives as 1, 10, 0 and is delivered as (true, 10,
                    // null).
                    this.onReward(data.readInt() != 0, data.readInt(), data.readInt() != 0 ?
                            (Bundle)ZeusTransformUtils.preCheckCast(Bundle.CREATOR.createFromParcel(data), Bundle.class, "com.brareto.kv") :
                            null);

                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface("com.brareto.kv.kvnepo.core.IRewardAdInteractionListener");
                    this.onAdEnd();
                    reply.writeNoException();
                    return true;
                default:
                    // Binder's default handling returns false for codes it doesn't handle, and the
                    // sending Proxy then tries its fallback.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Returns the process-wide fallback that the Proxy methods call when a transaction returns
         * false. As a static field it is null until something assigns Proxy.defaultImpl.
         */
        public static RewardAdInteractionListener getDefaultImpl() {
            return Stub.Proxy.defaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * This is the sending side. It is created only for binders that aren't local, and it
         * forwards each callback as a transaction on remote.
         */
        private static class Proxy implements RewardAdInteractionListener {
            private IBinder remote;
            /**
             * Shared by every Proxy instance and read through Stub.getDefaultImpl.
             */
            public static RewardAdInteractionListener defaultImpl;

            Proxy(IBinder binder) {
                binder = (IBinder) ZeusTransformUtils.wrapperContextForParams(binder, IBinder.class, "com.brareto.kv");
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Template for the argument-free callbacks below. It writes the descriptor token,
             * transacts with flags 0 so the call waits for a reply, then rethrows any exception
             * the other side wrote. If transact returns false and a fallback is set, the call is
             * replayed on the fallback and the reply is not read.
             */
            public void onAdStart() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.brareto.kv.kvnepo.core.IRewardAdInteractionListener");
                    if(!this.remote.transact(1, data, reply, 0) && RewardAdInteractionListener.Stub.getDefaultImpl() != null) {
                        RewardAdInteractionListener.Stub.getDefaultImpl().onAdStart();
                        return;
                    }

                    reply.readException();
                } finally {
                    // Both Parcels go back to the pool in finally, both on the early return and
                    // when an exception is thrown. Neither may be used after this.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 2 here must match the onShow case in Stub.onTransact, and likewise for each
             * method's code below.
             */
            public void onShow() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.brareto.kv.kvnepo.core.IRewardAdInteractionListener");
                    if(!this.remote.transact(2, data, reply, 0) && RewardAdInteractionListener.Stub.getDefaultImpl() != null) {
                        RewardAdInteractionListener.Stub.getDefaultImpl().onShow();
                        return;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onVideoBarClick() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.brareto.kv.kvnepo.core.IRewardAdInteractionListener");
                    if(!this.remote.transact(3, data, reply, 0) && RewardAdInteractionListener.Stub.getDefaultImpl() != null) {
                        RewardAdInteractionListener.Stub.getDefaultImpl().onVideoBarClick();
                        return;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onClose() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.brareto.kv.kvnepo.core.IRewardAdInteractionListener");
                    // Without a fallback, a false result from transact still falls through to
                    // readException on the reply.
                    if(!this.remote.transact(4, data, reply, 0) && RewardAdInteractionListener.Stub.getDefaultImpl() != null) {
                        RewardAdInteractionListener.Stub.getDefaultImpl().onClose();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onSkip() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.brareto.kv.kvnepo.core.IRewardAdInteractionListener");
                    if(!this.remote.transact(5, data, reply, 0) && RewardAdInteractionListener.Stub.getDefaultImpl() != null) {
                        RewardAdInteractionListener.Stub.getDefaultImpl().onSkip();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onAdError() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.brareto.kv.kvnepo.core.IRewardAdInteractionListener");
                    if(!this.remote.transact(6, data, reply, 0) && RewardAdInteractionListener.Stub.getDefaultImpl() != null) {
                        RewardAdInteractionListener.Stub.getDefaultImpl().onAdError();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onRdVerify(boolean verify, int code, String msg, int reward, String rewardName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brareto.kv.kvnepo.core.IRewardAdInteractionListener");
                    // The boolean travels as 1 or 0 because the receiver reads an int and treats
                    // any nonzero value as true.
                    data.writeInt(verify ? 1 : 0);
                    data.writeInt(code);
                    // writeString records a null string, and readString on the receiving side
                    // gives null back.
                    data.writeString(msg);
                    data.writeInt(reward);
                    data.writeString(rewardName);
                    if(!this.remote.transact(7, data, reply, 0) && RewardAdInteractionListener.Stub.getDefaultImpl() != null) {
                        // The fallback receives the original arguments, not the parceled copy.
                        RewardAdInteractionListener.Stub.getDefaultImpl().onRdVerify(verify, code, msg, reward, rewardName);
                        return;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onReward(boolean hasReward, int amount, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.brareto.kv.kvnepo.core.IRewardAdInteractionListener");
                    // The byte marker is widened to int in each writeInt, so both the reward flag
                    // and the Bundle-present flag go out as ints.
                    byte marker = 1;
                    data.writeInt(hasReward ? marker : 0);
                    data.writeInt(amount);
                    if(bundle != null) {
                        data.writeInt(marker);
                        // The Bundle's contents follow its flag directly, where Stub reads them
                        // back with Bundle.CREATOR.
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // This uses the same fallback rule as the other methods, written as nested
                    // ifs. Without a fallback, control falls through to readException.
                    if(!this.remote.transact(8, data, reply, 0)) {
                        if (RewardAdInteractionListener.Stub.getDefaultImpl() != null) {
                            RewardAdInteractionListener.Stub.getDefaultImpl().onReward(hasReward, amount, bundle);
                            return;
                        }
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 9 is the highest the Stub dispatches, so a new callback needs a new code on
             * both sides.
             */
            public void onAdEnd() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.brareto.kv.kvnepo.core.IRewardAdInteractionListener");
                    if(!this.remote.transact(9, data, reply, 0) && RewardAdInteractionListener.Stub.getDefaultImpl() != null) {
                        RewardAdInteractionListener.Stub.getDefaultImpl().onAdEnd();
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


    /**
     * The argument-free events map to codes 1 through 6 in declaration order.
     */
    void onAdStart() throws RemoteException;

    void onShow() throws RemoteException;

    void onVideoBarClick() throws RemoteException;

    void onClose() throws RemoteException;

    void onSkip() throws RemoteException;

    void onAdError() throws RemoteException;


    /**
     * Sent as code 7. msg and rewardName may be null, since they travel through writeString.
     */
    void onRdVerify(boolean verify, int code, String msg, int reward, String rewardName) throws RemoteException;

    /**
     * Sent as code 8. bundle may be null, which travels as a zero flag with no Bundle data.
     */
    void onReward(boolean hasReward, int amount, Bundle bundle) throws RemoteException;

    /**
     * Sent as code 9 with no arguments.
     */
    void onAdEnd() throws RemoteException;

}
