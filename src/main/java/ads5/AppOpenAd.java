/*
 * Abstract BaseAd unit that adds a listener and a price to the inherited session and total caps;
 * subclasses supply show and isReady, and canShow requires both readiness and no reached cap.
 */
package ads5;

import android.app.Activity;
import android.content.Context;
import app.crypto.XorUtil;

public abstract class AppOpenAd extends BaseAd {

    private static String keyPrefix = XorUtil.xorDecode(new byte[]{}, "");

    private AppOpenAdListener listener;
    private double price;

    public AppOpenAd(Context context, String placementId) {
        // The BaseAd constructor runs first and reads the stored total through getStorageKey,
        // which works here because keyPrefix is static and so already set.
        super(context, placementId);

        setDescription(XorUtil.xorDecode(new byte[]{}, ""));
    }

    public double getPrice() {
        return price;
    }

    public AppOpenAdListener getListener() {
        return listener;
    }

    @Override
    String getStorageKey() {
        return keyPrefix + placementId;
    }

    public void setPrice(double p) {
        this.price = p;
    }

    public void setListener(AppOpenAdListener listener) {
        this.listener = listener;
    }

    public abstract void show(Activity activity, String callId);
    public abstract boolean isReady();

    public boolean canShow() {
        return isReady() && !isLimitReached();
    }

    public AppOpenAdListener getCallback() {
        return listener;
    }
}
