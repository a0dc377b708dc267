/*
 * Abstract base on SplashAd2 for ads drawn into a caller's ViewGroup. The constructor stores the
 * container and a size ratio, creates a FrameLayout wrapper, and copies the placement ID into
 * adUnitId. Load results go to an AdLoadListener2 and SDK events to a separate AdEventListener.
 * Subclasses implement render.
 */
package ads2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import ads5.AdEventListener;
import ads5.SplashAd2;
import app.crypto.XorUtil;

public abstract class ViewAdBase extends SplashAd2 {

    protected ViewGroup adContainer;
    protected double ratio;
    private AdLoadListener2 listener4;
    protected final long timeoutMillis = 25000L;
    /** 加载超时时向监听器回调失败 */
    protected Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Skipped when no load listener is set; the message embeds getPlacementId(), which is
            // adUnitId.
            if (getLoadListener() != null) {
                getLoadListener().onAdFailed(-1,
                    XorUtil.xorDecode(new byte[]{}, "") +
                    getPlacementId() +
                    XorUtil.xorDecode(new byte[]{}, ""));
            }
        }
    };
    protected String adUnitId = "";
    protected ViewGroup wrapperView;
    private AdEventListener sdkListener;
    protected ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public ViewAdBase(Context context, String placementId, double ratio, ViewGroup container) {
        super(context, placementId);
        this.ratio = ratio;
        this.adUnitId = placementId;
        this.adContainer = container;
        this.wrapperView = new FrameLayout(context);
    }

    public void setLoadListener(AdLoadListener2 listener) {
        this.listener4 = listener;
    }

    /**
     * Returns adUnitId instead of the superclass value; it starts equal to the constructor's
     * placementId, but subclasses can reassign the protected field.
     */
    @Override
    public String getPlacementId() {
        return adUnitId;
    }

    public double getRatio() {
        return ratio;
    }

    public AdLoadListener2 getLoadListener() {
        return listener4;
    }

    public AdEventListener getSdkListener() {
        return sdkListener;
    }

    public void setSdkListener(AdEventListener listener) {
        this.sdkListener = listener;
    }

    public abstract void render();
}
