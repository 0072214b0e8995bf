/*
 * Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no registry here
 * serves: plain, called members only.
 * The banner shows nothing: a loaded banner only takes its size's height on the screen.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Without an ad unit id or size this stub does nothing, where the SDK throws
     * IllegalStateException.
     */
    public void loadAd(AdRequest request) {
        if (adUnitId != null && adSize != null) {
            setMinimumHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
        }
    }

    public void destroy() {
    }
}
