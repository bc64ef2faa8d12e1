/*
 * Stand-in for the Google Mobile Ads SDK class of the same name (no ad service here):
 * just the members this app calls; no ad ever loads.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * The id is ignored here, unlike the SDK, which serves test ads there.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
