package ads5;

import android.content.Context;

// The app-open unit that NativeAdListener reports on: shown by showAd when ready, and enabled while
// under its caps.
public abstract class NativeAd extends SimpleAd {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public NativeAdListener getListener() {
        return listener;
    }

    public abstract void showAd();

    public abstract boolean isReady();

    public boolean isEnabled() {
        return !isLimitReached();
    }
}
