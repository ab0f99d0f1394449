/*
 * Written by hand in the form the aidl tool generates for:
 *   package com.brivetor.libmain;
 *   interface IPlayerCallback {
 *   }
 */
package com.brivetor.libmain;

/**
 * Callback that a client of LxyyAidlService registers.
 */
public interface IPlayerCallback extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.brivetor.libmain.IPlayerCallback {
        private static final java.lang.String DESCRIPTOR = "com.brivetor.libmain.IPlayerCallback";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.brivetor.libmain.IPlayerCallback interface,
         * generating a proxy if needed.
         */
        public static com.brivetor.libmain.IPlayerCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.brivetor.libmain.IPlayerCallback))) {
                return ((com.brivetor.libmain.IPlayerCallback) iin);
            }
            return new com.brivetor.libmain.IPlayerCallback.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.brivetor.libmain.IPlayerCallback {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
