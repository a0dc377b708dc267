// Stand-in for the ad SDK's ad unit listener.
package com.fyber.inneractive.sdk.external.interfaces;

public interface InneractiveAdUnitListener {
    void onAdLoaded(String s);

    void onAdLoadFailed(String s);

    void onAdShow(String s);

    void onAdClicked(String s);

    void onAdRewarded(String s);

    void onAdClosed(String s);
}
