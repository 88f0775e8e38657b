/*
 * Shared base for binder proxies: it keeps the remote binder and an interface descriptor and
 * stamps request parcels with that descriptor. It runs two-way transactions that return the reply,
 * or one-way ones that return nothing. The variant given at construction decides the descriptor;
 * asBinder and obtainRequestParcel behave the same for every variant. Callers own the reply
 * returned by transactAndRead and must recycle it.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    public final IBinder remote;

    public final String descriptor;

    public final int variant;

    /**
     * Variant 1 keeps the caller's descriptor; any other variant, such as the 0 passed by
     * AdvertisingIdServiceProxy, ignores the string and uses the fixed service descriptor.
     */
    public RemoteProxy(IBinder iBinder, String str, int variant) {
        this.variant = variant;
        switch (this.variant) {
            case 1:  
                this.remote = iBinder; 
                this.descriptor = str; 
                break;
            default : 
                this.remote = iBinder;
                this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService"; 
                break;
        }
    }
    @Override
    public final IBinder asBinder() {
        switch (this.variant) {
            // AdvertisingIdServiceProxy
            case 0      : { return this.remote; }
            default     : { return this.remote; }
        }
    }

    public final Parcel obtainRequestParcel() {
        switch (this.variant) {
            // AdvertisingIdServiceProxy
            case 0      : {
                Parcel obtain = Parcel.obtain();
                obtain.writeInterfaceToken(this.descriptor);
                return obtain;
            }
            default     : {
                Parcel obtain = Parcel.obtain();
                obtain.writeInterfaceToken(this.descriptor);
                return obtain;
            }
        }
    }

    /**
     * The request is always recycled in finally, so callers must not touch it afterwards.
     * readException rethrows an exception written by the remote side, and a RuntimeException
     * recycles the reply before propagating.
     */
    public final Parcel transactAndRead(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(i, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
    
    public final void transactOneWay(int i, Parcel parcel) {
        try {
            try {
                // Flag 1 is FLAG_ONEWAY: the call returns without waiting and takes no reply
                // parcel.
                this.remote.transact(i, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
}
