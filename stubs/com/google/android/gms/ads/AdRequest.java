// Stand-in for the Google Mobile Ads SDK, an ad service not rebuilt here: written from this app's calls; no ad ever loads.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
