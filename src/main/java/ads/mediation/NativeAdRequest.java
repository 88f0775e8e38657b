/*
 * Native-ad request type sharing the common ten-argument constructor. None of the arguments are
 * kept, because the body is empty and only AdRequestBase's no-argument constructor runs.
 */
package ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import adrequest.AdRequestBase;

public final class NativeAdRequest extends AdRequestBase {
    public NativeAdRequest(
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
