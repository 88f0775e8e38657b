/*
 * Abstract Binder base for implementing the service locally; it only declares a zero transaction
 * constant.
 */
package ads.identifier;

import android.os.Binder;
import android.os.IInterface;

public abstract class AdvertisingIdServiceStub extends Binder implements AdvertisingIdService, IInterface {
    public static final int TRANSACTION_base = 0;
}
