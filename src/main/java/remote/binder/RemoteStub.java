/*
 * Server-side Binder base that checks each incoming call and routes it to handleRequest when kind
 * is 0, or to handleCallback for any other kind. Subclasses override the handler that their kind
 * uses.
 */
package remote.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {

    public RemoteStub(String interfaceName, int kind) {
        this.kind = kind;
        // Registers this object under interfaceName, which getInterfaceDescriptor then returns for
        // the token check in onTransact.
        attachInterface(this, interfaceName);
    }

    public boolean handleRequest(int code, Parcel data, Parcel reply, int flags) {
        // The base bodies throw a NullPointerException, so the handler a kind uses must be
        // overridden.
        throw null;
    }

    public boolean handleCallback(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (kind) {
            case 0:
                // Codes above 0x00FFFFFF, the last user call code, are system transactions, and
                // Binder's own onTransact gets the first chance to handle them. User codes must
                // carry the matching interface token, or enforceInterface throws a
                // SecurityException.
                if (code > 0x00FFFFFF) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }

                return handleRequest(code, data, reply, flags);
            default:
                if (code > 0x00FFFFFF) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }

                return handleCallback(code, data, reply, flags);
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }



    public final int kind;
}
