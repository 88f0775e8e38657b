/*
 * Single-method callback that receives an AdLoadResult through onAdLoaded.
 */
package ads.mediation;

public interface MediationLoadListener<MediationAdT, MediationAdCallbackT> {
    void onAdLoaded(adresult.AdLoadResult result);
}
