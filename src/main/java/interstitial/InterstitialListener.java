package interstitial;

import ads5.InterstitialAdListener;

// Hears the interstitial events of ads.AdManager3, and whether a show had to prompt for a fallback.
public interface InterstitialListener extends InterstitialAdListener {
    void onShowRequested(boolean prompt);
}
