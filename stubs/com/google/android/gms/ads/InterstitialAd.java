// Stand-in for the ad service's interstitial (the ad service is not rebuilt here): only the
// members RecoveryController calls. loadAd marks an ad as loaded, isLoaded() says whether one
// was, and show() only records that it was shown; no ad is fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private boolean loaded;
    public boolean shown;

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        // Loaded at once here; in the ad library, loading is asynchronous and isLoaded stays false
        // until it completes.
        loaded = request != null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        shown = true;
    }
}
