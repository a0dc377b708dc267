/*
 * Abstract SimpleAd unit holding a BannerAdListener, where the constructor's second argument
 * becomes the ad type and the placement id comes from a fixed XorUtil-decoded value; isReady is
 * simply the negation of SimpleAd's limit check.
 */
package ads5;

import android.app.Activity;
import android.content.Context;
import app.crypto.XorUtil;

public abstract class BannerAd extends SimpleAd {

    private BannerAdListener listener;

    public BannerAd(Context context, String mode) {
        super(context, mode);

        setPlacementId(XorUtil.xorDecode(new byte[]{}, ""));
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public BannerAdListener getListener() {
        return listener;
    }

    public abstract boolean show(Activity activity, String callId);
    public abstract boolean validate(String adId);

    public boolean isReady() {
        return !isLimitReached();
    }
}
