/*
 * Client-side binder proxy for the service interface. Each call builds a request parcel headed by
 * the interface token and sends it under its own transaction code: 1 for the ID, and 2 and 6 for
 * the two flags. It then reads the reply. RemoteProxy.transactAndRead recycles the request and
 * rethrows any exception the remote side reported, so each method here only recycles the reply
 * after reading it.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends RemoteProxy implements AdvertisingIdService {

    public AdvertisingIdServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService", 0);
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        Parcel transactAndReadExceptionReturnVoid = transactAndRead(1, obtainAndWriteInterfaceToken);
        String readString = transactAndReadExceptionReturnVoid.readString();
        transactAndReadExceptionReturnVoid.recycle();
        return readString;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        int marker = ParcelUtils.marker;
        // Transaction 2 is the only call here that carries an argument: the int 1, written after
        // the token.
        obtainAndWriteInterfaceToken.writeInt(1);
        Parcel transactAndReadExceptionReturnVoid = transactAndRead(2, obtainAndWriteInterfaceToken);
        // The flag arrives as an int, and any nonzero value reads as true.
        boolean z = transactAndReadExceptionReturnVoid.readInt() != 0;
        transactAndReadExceptionReturnVoid.recycle();
        return z;
    }
    
    @Override
    public final boolean getLimitAdTrackingState() throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        Parcel transactAndRead = transactAndRead(6, obtainRequestParcel);
        int marker = ParcelUtils.marker;
        boolean z = transactAndRead.readInt() != 0;
        transactAndRead.recycle();
        return z;
    }
    
}
