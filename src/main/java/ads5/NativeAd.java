package ads5;

import android.content.Context;

// The app-open ad unit that NativeAdListener reports on.
public abstract class NativeAd extends SimpleAd {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }
}
