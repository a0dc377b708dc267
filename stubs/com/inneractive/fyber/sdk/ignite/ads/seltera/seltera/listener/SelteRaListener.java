// Stand-in for SelteRa's switch listener.
package com.inneractive.fyber.sdk.ignite.ads.seltera.seltera.listener;

public interface SelteRaListener {
    void onEnable(boolean enable);
}
