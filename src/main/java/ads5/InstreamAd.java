/*
 * Abstract SimpleAd unit with a listener, whose isLimitReached keeps only SimpleAd's time limit
 * and drops its count caps. The unit is blocked once sessionCap is positive and more than that
 * many seconds have passed since the first impression, so isReady depends on elapsed time alone.
 * The placement id comes from a fixed decoded value.
 */
package ads5;

import android.app.Activity;
import android.content.Context;
import app.crypto.XorUtil;
import ads4.AdEventListener;

public abstract class InstreamAd extends SimpleAd {

    private AdEventListener listener;

    public InstreamAd(Context context, String placementId) {
        super(context, placementId);

        setPlacementId(XorUtil.xorDecode(new byte[]{}, ""));
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public AdEventListener getListener() {
        return listener;
    }

    public abstract void show(Activity activity, int id);
    public abstract void showAd();

    @Override
    public boolean isLimitReached() {
        // With sessionCap 30 and a first impression at time 0, this is true from 31 seconds on;
        // before any impression it stays false.
        boolean expired = (sessionCap > 0) && isSessionExpired();

        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        return expired;
    }

    public boolean isReady() {
        return !isLimitReached();
    }
}
