/*
 * Adapts an app-open ad slot onto the AdManager singleton, which supplies the price, the readiness
 * and the display. Readiness and display are each guarded by hasAds, so when the manager has no
 * ads, isReady returns false and show only records the placement as subtitle.
 */
package ads.adapter;

import android.app.Activity;
import android.content.Context;
import app.ads5.AdManager;
import app.crypto.XorUtil;
import ads5.AppOpenAd;

public class BonusAd extends AppOpenAd {
    public BonusAd(Context context, String inName) {
        super(context, inName);
        setLabel(XorUtil.xorDecode(new byte[]{}, ""));
    }

    @Override
    public double getPrice() {
        return AdManager.getInstance().getMaxPrice();
    }

    @Override
    public boolean isReady() {
        if(AdManager.getInstance().hasAds()) {
            return AdManager.getInstance().hasReadyAds();
        }
        return false;
    }

    @Override
    public void show(Activity activity, String name) {
        // The subtitle is set before the hasAds check, so it holds the last requested placement
        // even when nothing is shown.
        setSubtitle(name);
        if(AdManager.getInstance().hasAds()) {
            AdManager.getInstance().show(activity, name);
        }
    }
}
