// Stand-in for what AnyThink tells of an ad: its network is AnyThink itself, and its eCPM is what a
// test sets in testEcpm, else 0.
package com.anythink.core.api;

public class ATAdInfo {
    /** Set by a test only: the eCPM of the ads loaded after it. */
    public static double testEcpm = 0;

    private final String placementId;
    private final double ecpm = testEcpm;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getEcpmPrecision() {
        return "estimated";
    }

    public String getAdNetworkType() {
        return "AnyThink";
    }

    public Double getPublisherRevenue() {
        return ecpm / 1000;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String toString() {
        return "ATAdInfo " + placementId + " ecpm " + ecpm;
    }
}
