// Stand-in for the Google Mobile Ads SDK, which no registry serves: written from this app's calls; no ad ever loads.
package com.google.android.gms.internal.ads;

/** A loaded ad as it arrives at j1.U2. */
public interface f1 {
}
