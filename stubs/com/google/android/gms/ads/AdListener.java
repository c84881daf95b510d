// Stand-in for the Google Mobile Ads SDK, which no registry serves: written from this app's calls; no ad ever loads.
package com.google.android.gms.ads;

/** Ad events; A() is the one that follows a shown interstitial's closing. */
public abstract class AdListener {

    public void A() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void I() {
    }

    public void K() {
    }

    public void N() {
    }
}
