// Stand-in for the bid that comes with a Bigo ad: its price is what a test sets in testPrice, else 0;
// win and loss notices are logged (tag BigoAds).
package sg.bigo.ads.api;

import android.util.Log;

public class AdBid {
    /** Set by a test only: the price of the bids of ads loaded after it. */
    public static double testPrice = 0;

    private final double price = testPrice;

    public double getPrice() {
        return price;
    }

    public void notifyWin(double secondPrice, String secondBidder) {
        Log.i("BigoAds", "win " + price + " over " + secondBidder + " " + secondPrice);
    }

    public void notifyLoss(double firstPrice, String firstBidder, int reason) {
        Log.i("BigoAds", "loss " + price + " to " + firstBidder + " " + firstPrice + " reason " + reason);
    }
}
