/*
 * Abstract SimpleAd unit with a VideoAdListener and a public loaded flag, whose placement id and
 * source are set from fixed decoded values at construction. isReady means none of SimpleAd's
 * limits is reached; subclasses implement show and validate.
 */
package ads5;

import android.app.Activity;
import android.content.Context;
import app.crypto.XorUtil;

public abstract class VideoAd extends SimpleAd {
    private VideoAdListener listener;
    public boolean loaded = false;

    public VideoAd(Context context, String adMode) {
        super(context, adMode);

        setPlacementId(XorUtil.xorDecode(new byte[]{}, ""));
        setSource(XorUtil.xorDecode(new byte[]{}, ""));
    }

    public void setListener(VideoAdListener listener) {
        this.listener = listener;
    }

    public VideoAdListener getListener() {
        return listener;
    }

    public abstract boolean show(Activity activity, String callId);
    public abstract boolean validate(String adId);

    public boolean isReady() {
        return !isLimitReached();
    }
}
