// Stand-in for the Google Mobile Ads SDK, an ad service not rebuilt here: written from this app's calls; no ad ever loads.
package com.google.android.gms.internal.ads;

/** Receives a loaded ad; l1 extends it. */
public abstract class j1 {
    public abstract void U2(f1 instance);
}
