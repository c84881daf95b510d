// Stand-in for the Google Mobile Ads SDK, an ad service not rebuilt here: written from this app's calls; no ad ever loads.
package com.google.android.gms.ads.y;

import com.google.android.gms.internal.ads.g1;

/** Callback for a loaded ad, handed it by l1. */
public interface c_2 {
    void a(g1 ad);
}
