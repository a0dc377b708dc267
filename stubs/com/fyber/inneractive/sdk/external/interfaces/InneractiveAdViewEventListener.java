// Stand-in for the ad SDK's purchase event listener.
package com.fyber.inneractive.sdk.external.interfaces;

public interface InneractiveAdViewEventListener {
    void requestBiliBuyInfoFinish();

    void biliBuyResult(int resultCode);

    void subsBiliBuy(String productId);

    void iapBiliBuy(String billingPackage, String billingPriceMicros);
}
