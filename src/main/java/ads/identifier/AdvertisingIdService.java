/*
 * Declares three calls for an ID string and two boolean tracking flags, each able to fail with
 * RemoteException.
 */
package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    String getId() throws RemoteException;
    boolean getLimitAdTrackingState() throws RemoteException;
    boolean isLimitAdTrackingEnabled() throws RemoteException;
}
