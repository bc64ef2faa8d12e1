/*
 * Stand-in for the Facebook Audience Network SDK class of the same name (no ad service here):
 * just the members this app calls; no ad ever loads.
 */
package com.facebook.ads;

public interface Ad {
}
