/*
 * Abstract ad unit built on AppOpenAd that adds its own unit ID and holds two listeners: a
 * BaseAdListener for load results and an AppOpenAdListener for SDK events. Subclasses implement
 * requestAd and reach both listeners through the getters; each stays null until set.
 */
package ads2;

import android.content.Context;
import ads5.AppOpenAd;
import ads5.AppOpenAdListener;

public abstract class BaseAdUnit extends AppOpenAd {

    private BaseAdListener listener2;
    private AppOpenAdListener sdkListener;
    private String unitId = null;

    public BaseAdUnit(Context context, String placementId, String unitId) {
        super(context, placementId);
        this.unitId = unitId;
    }

    public void setLoadListener(BaseAdListener listener) {
        this.listener2 = listener;
    }

    public void setAdListener(AppOpenAdListener listener) {
        this.sdkListener = listener;
    }

    /**
     * Returns the listener given to setLoadListener, not the one given to setAdListener.
     */
    public BaseAdListener getAdListener() {
        return listener2;
    }

    public AppOpenAdListener getSdkListener() {
        return sdkListener;
    }

    public abstract void requestAd();

    public String getUnitId() {
        return unitId;
    }
}
