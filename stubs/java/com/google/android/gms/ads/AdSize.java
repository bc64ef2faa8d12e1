/*
 * Stand-in for the Google Mobile Ads SDK class of the same name (no ad service here):
 * just the members this app calls; no ad ever loads.
 */
package com.google.android.gms.ads;

/**
 * An enum here; in the SDK, AdSize is a class with constant fields.
 */
public enum AdSize {
    SMART_BANNER
}
