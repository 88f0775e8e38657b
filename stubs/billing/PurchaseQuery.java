/* Stand-in (see PlayBillingClient): asks for the purchases of one product type. */
package billing;

public final class PurchaseQuery {
    public final String productType;

    private PurchaseQuery(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public String productType;

        public PurchaseQuery build() {
            return new PurchaseQuery(productType);
        }
    }
}
