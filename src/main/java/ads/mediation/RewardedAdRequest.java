/*
 * Rewarded request type with the shared ten-argument constructor. Its empty body keeps no
 * argument, so construction relies solely on AdRequestBase's no-argument constructor.
 */
package ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import adrequest.AdRequestBase;

public final class RewardedAdRequest extends AdRequestBase {
    public RewardedAdRequest(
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
