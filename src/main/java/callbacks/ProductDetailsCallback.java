package callbacks;

import com.android.billingclient.api.BillingResult;

import java.util.List;

import billing.PlayBillingClient;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSubscribeActivity;

/**
 * Shows the in-app product that the subscribe screen asked billing about and keeps its details for
 * the purchase flow; a failed query leaves the screen as it is.
 */
public final class ProductDetailsCallback implements PlayBillingClient.ProductDetailsResponseListener {
    public final UkraineSubscribeActivity activity;

    public ProductDetailsCallback(UkraineSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<PlayBillingClient.ProductDetails> productDetails) {
        // Code 0 is BillingResponseCode.OK. Only the first product is used, since the screen asks
        // for one.
        if (billingResult.getResponseCode() == 0 && !productDetails.isEmpty()) {
            activity.setProductDetails(productDetails.get(0));
            // The title shows the product id.
            activity.binding.productTitle.setText(productDetails.get(0).productId);
        }
    }
}
