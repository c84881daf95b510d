// Stand-in for the Google Mobile Ads SDK, an ad service not rebuilt here: written from this app's calls; no ad ever loads.
package com.google.android.gms.ads;

/** Ad events; onAdClosed follows a shown interstitial's closing. */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
