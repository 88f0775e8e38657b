/*
 * Shared ParamConsumer singleton whose accept casts the value to Bundle; any other type throws
 * ClassCastException.
 */
package app.ads;

import android.os.Bundle;

public final class BundleConsumer implements ParamConsumer {
    public static final BundleConsumer INSTANCE = new BundleConsumer();

    @Override
    public final void accept(Object value) {
        Bundle bundle = (Bundle) value;
    }
}
