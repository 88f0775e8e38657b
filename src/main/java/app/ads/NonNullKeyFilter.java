/*
 * Shared predicate that accepts a Map.Entry only when its key is non-null; a non-entry argument
 * throws ClassCastException.
 */
package app.ads;

import java.util.Map;

public final class NonNullKeyFilter implements Filter {
    public static final NonNullKeyFilter INSTANCE = new NonNullKeyFilter();

    @Override
    public final boolean test(Object arg) {
        Object key = ((Map.Entry) arg).getKey();
        return key != null;
    }
}
