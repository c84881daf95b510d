// Stand-in for the Google Mobile Ads SDK, an ad service not rebuilt here: written from this app's calls; no ad ever loads.
package com.google.android.gms.internal.ads;

/** The wrapper of an f1 that l1 hands its callback. */
public class g1 {
    final f1 instance;

    public g1(f1 instance) {
        this.instance = instance;
    }
}
