/*
 * Abstract BaseAd unit with an InterstitialAdListener; subclasses supply show and isReady, and
 * canShow additionally requires that neither the session nor the total cap is reached. Its stored
 * total lives under this class's prefix plus the placement id.
 */
package ads5;

import android.app.Activity;
import android.content.Context;
import app.crypto.XorUtil;

public abstract class InterstitialAd2 extends BaseAd {

    private static String keyPrefix = XorUtil.xorDecode(new byte[]{}, "");

    private InterstitialAdListener listener;

    public InterstitialAd2(Context context, String placementId) {
        super(context, placementId);

        setDescription(XorUtil.xorDecode(new byte[]{}, ""));
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public InterstitialAdListener getListener() {
        return listener;
    }

    @Override
    String getStorageKey() {
        return keyPrefix + placementId;
    }

    public abstract void show(Activity activity, String callId);
    public abstract boolean isReady();

    public boolean canShow() {
        return isReady() && !isLimitReached();
    }
}
