// Stand-in for an AppLovin MAX ad (the ad service is not rebuilt here): a loaded ad of one unit,
// served by AppLovin itself; its revenue is what a test sets in testRevenue, else 0.
package com.applovin.mediation;

public class MaxAd {
    /** Set by a test only: the revenue each ad loaded after it is paid. */
    public static double testRevenue = 0;
    /** Set by a test only: while it is set, a shown ad fails to display with this error. */
    public static MaxError testDisplayError = null;

    private final String adUnitId;
    private final MaxAdFormat format;
    private final double revenue = testRevenue;
    private String placement;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public double getRevenue() {
        return revenue;
    }
}
