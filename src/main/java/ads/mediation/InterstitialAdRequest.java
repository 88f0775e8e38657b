/*
 * Interstitial request type with the same ten-parameter constructor as the other request types.
 * The body stores nothing, so only AdRequestBase's implicit no-argument constructor runs.
 */
package ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import adrequest.AdRequestBase;

public final class InterstitialAdRequest extends AdRequestBase {
    public InterstitialAdRequest(
            Context context,
            String adUnitId,
            Bundle bundle,
            Bundle serverParameters,
            boolean isTesting,
            Location location,
            int width,
            int height,
            String biddingSignal,
            String bidTenId) {}
}
