/*
 * Abstract BaseAd unit with a SplashAdListener that subclasses display through showAd; canShow
 * needs isReady and neither BaseAd cap reached. Its stored total lives under this class's prefix
 * plus the placement id.
 */
package ads5;

import android.content.Context;
import app.crypto.XorUtil;

public abstract class SplashAd2 extends BaseAd {

    private static String keyPrefix = XorUtil.xorDecode(new byte[]{}, "");

    private SplashAdListener listener;

    public SplashAd2(Context context, String placementId) {
        super(context, placementId);

        setDescription(XorUtil.xorDecode(new byte[]{}, ""));
    }

    public void setListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public SplashAdListener getListener() {
        return listener;
    }

    public abstract boolean isReady();

    @Override
    String getStorageKey() {
        return keyPrefix + placementId;
    }

    public abstract void showAd();

    public boolean canShow() {
        return isReady() && !isLimitReached();
    }
}
