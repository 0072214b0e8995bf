/*
 * Forwards the load results of one rewarded interstitial request to its manager, tagged with the
 * ids captured at construction. A failure is first converted by the manager's static toError.
 */
package app.mediation;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public final class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback 
{
	public final RewardedInterstitialManager owner;
	public final String requestId;
	public final String unitId;

	public RewardedInterstitialLoadCallback(RewardedInterstitialManager owner, String requestId, String unitId) 
	{
		this.owner = owner;
		this.requestId = requestId;
		this.unitId = unitId;
	}

	@Override
	public final void onAdLoaded(RewardedInterstitialAd ad) 
	{
		owner.onAdLoaded(ad, requestId, unitId);
	}

	@Override
	public final void onAdFailedToLoad(LoadAdError loadAdError) 
	{
		// Failures carry only the unit id, without the request id.
		owner.onAdFailed(RewardedInterstitialManager.toError(loadAdError), unitId);
	}
}
