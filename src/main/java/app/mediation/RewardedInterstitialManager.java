package app.mediation;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the rewarded interstitial ad last loaded for each ad unit, or the error of its last load,
 * and the request that brought each ad.
 */
public class RewardedInterstitialManager {
    public final Map<String, RewardedInterstitialAd> ads = new HashMap<>();
    public final Map<String, String> requestIds = new HashMap<>();
    public final Map<String, String> errors = new HashMap<>();

    /**
     * Synchronized with onAdFailed. Through these two methods a unit holds either an ad with its
     * request id or an error, never both.
     */
    public synchronized void onAdLoaded(RewardedInterstitialAd ad, String requestId, String unitId) {
        ads.put(unitId, ad);
        requestIds.put(unitId, requestId);
        errors.remove(unitId);
    }

    public synchronized void onAdFailed(String error, String unitId) {
        ads.remove(unitId);
        requestIds.remove(unitId);
        errors.put(unitId, error);
    }

    public static String toError(LoadAdError error) {
        // Keeps only the message. The error's code and domain are dropped.
        return error.getMessage();
    }
}
