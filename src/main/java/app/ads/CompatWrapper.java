/*
 * Wraps a WrapTarget by passing it to WrapperBase and adds no behaviour of its own.
 */
package app.ads;

public class CompatWrapper extends WrapperBase {

    public CompatWrapper(WrapTarget base) {
        super(base);
    }

}
