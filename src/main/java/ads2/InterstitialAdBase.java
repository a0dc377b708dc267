/*
 * Abstract base on AppOpenAd that takes a price at construction, passes it to setPrice, and holds
 * one TimedAdListener for load results. Subclasses implement loadAd. timeoutRunnable, when run,
 * reports failure code -1 with a message containing getLabel(), but only if a listener has been
 * set.
 */
package ads2;

import android.content.Context;
import ads5.AppOpenAd;
import app.crypto.XorUtil;

public abstract class InterstitialAdBase extends AppOpenAd {

    private TimedAdListener listener3;
    protected final long timeoutMillis = 25000L;
    /** 加载超时时向监听器回调失败 */
    protected Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (getAdListener() != null) {
                getAdListener().onAdFailed(-1,
                    XorUtil.xorDecode(new byte[]{}, "") +
                    getLabel() +
                    XorUtil.xorDecode(new byte[]{}, ""));
            }
        }
    };

    public InterstitialAdBase(Context context, String placementId, double price) {
        super(context, placementId);
        setPrice(price);
    }

    public void setAdListener(TimedAdListener listener) {
        this.listener3 = listener;
    }

    public TimedAdListener getAdListener() {
        return listener3;
    }

    public abstract void loadAd();
}
