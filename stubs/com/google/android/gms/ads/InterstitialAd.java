// Stand-in for the ads SDK's full-screen ad: ads are a service that is not rebuilt, so no ad ever
// loads and show() is never reached.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Never true, unlike SDK.
        return false;
    }

    public void show() {
    }
}
