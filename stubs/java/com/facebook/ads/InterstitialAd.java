/*
 * Stand-in for the Facebook Audience Network SDK class of the same name (no ad service here):
 * just the members this app calls; no ad ever loads.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    /**
     * Does nothing here, unlike the SDK, which requests an ad.
     */
    public void loadAd() {
    }

    public void destroy() {
    }

    public boolean show() {
        return false;
    }
}
