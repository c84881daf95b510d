// Stand-in for the Google Mobile Ads SDK, an ad service not rebuilt here: written from this app's calls; no ad ever loads.
package com.google.android.gms.internal.ads;

/** A loaded ad as it arrives at j1.U2. */
public interface f1 {
}
