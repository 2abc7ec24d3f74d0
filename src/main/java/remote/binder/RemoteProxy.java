/*
 * Client-side Binder wrapper. A caller gets a Parcel already stamped with the interface descriptor
 * from obtainRequestParcel, writes its arguments into it, then passes it to transact, which sends
 * it as a one-way call and recycles it.
 */
package remote.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class RemoteProxy implements IInterface {

    public final IBinder binder;

    public RemoteProxy(IBinder remote, String interfaceName, int kind) {
        this.kind = kind;
        this.binder = remote;
        this.descriptor = interfaceName;
    }

    public final String descriptor;


    @Override
    public final IBinder asBinder() {
        switch(kind){

            case 0:return binder;
            default:return binder;
        }
    }



    public Parcel obtainRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);

        return data;
    }

    /**
     * Takes ownership of data: the parcel is recycled even when the call fails, so the caller must
     * not touch it afterwards. No reply parcel is read.
     */
    public void transact(int method, Parcel data) {
        try {
            try {
                binder.transact(method, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable thrown) {
            // Any failure, including a checked RemoteException, reaches the caller unchanged and
            // without being declared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    public final int kind;
}
