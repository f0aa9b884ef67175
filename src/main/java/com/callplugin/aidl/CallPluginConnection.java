/*
 * A one-method binder interface with both sides of the call. Stub is extended by the receiving
 * process, which implements sendMessage. Proxy is what a caller gets from asInterface: it writes
 * the string into a parcel and transacts it. DESCRIPTOR and TRANSACTION_sendMessage must match on
 * both ends, because Stub checks the token and dispatches by the code.
 */
package com.callplugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 宿主与通话插件之间的 AIDL 连接：宿主把推送（通话通知、礼物）以 intent URI 的形式交给插件。
 * The plug-in registers a Stub under "callPluginConnection2"; this is what the aidl tool generates
 * for {@code interface CallPluginConnection { void sendMessage(String intentUri); }}.
 */
public interface CallPluginConnection extends IInterface {

    void sendMessage(String intentUri) throws RemoteException;

    abstract class Stub extends Binder implements CallPluginConnection {
        /**
         * Written as the interface token by Proxy and checked by enforceInterface in Stub; a
         * mismatch makes the call fail with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.callplugin.aidl.CallPluginConnection";
        static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder lives in this process, else a proxy; null for null. */
        public static CallPluginConnection asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from the same process yields the Stub itself, so calls run directly with no
            // parceling.
            if (local instanceof CallPluginConnection) {
                return (CallPluginConnection) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the system's query for the descriptor.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_sendMessage) {
                data.enforceInterface(DESCRIPTOR);
                // Reads in the order Proxy wrote, token first and then the one string, which may
                // be null.
                sendMessage(data.readString());
                // Marks success so the caller's readException returns normally.
                reply.writeNoException();
                return true;
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements CallPluginConnection {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendMessage(String intentUri) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(intentUri);
                    // Flags 0 make this a two-way call: the caller blocks until the other side has
                    // run sendMessage.
                    remote.transact(TRANSACTION_sendMessage, data, reply, 0);
                    // Rethrows on this side an exception the other side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
