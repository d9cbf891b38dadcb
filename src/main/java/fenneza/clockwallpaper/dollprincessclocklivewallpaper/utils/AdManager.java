/*
 * Static ad helpers. A banner request goes straight to the given view. The interstitial is kept in
 * a shared static field, so a later showInterstitialAd call can reach it.
 */
package fenneza.clockwallpaper.dollprincessclocklivewallpaper.utils;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/** Loads the banner and keeps one interstitial, shown only once it has loaded. */
public class AdManager {
    static InterstitialAd interstitialAd;

    public static void loadBannerAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void loadInterstitialAd(Context context) {
        // Each call replaces the held ad, so showing acts only on the latest one.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
