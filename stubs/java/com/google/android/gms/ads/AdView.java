/*
 * Stand-in for the Google Mobile Ads SDK class of the same name (no ad service here):
 * just the members this app calls; no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Does nothing here, unlike the SDK, which requests an ad.
     */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // No ad ever loads, so the banner takes no room.
        setMeasuredDimension(0, 0);
    }
}
