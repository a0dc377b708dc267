package offerwall;

import android.app.Activity;
import android.text.TextUtils;

import com.evroria.friendly.brown.ReferrerKeys;

import app.ui.LoadingController;

public class OfferwallManager extends LoadingController {
    private IronSourceOffer ironSource;
    private TapjoyOffer tapjoy;

    public OfferwallManager(Activity activity) {
        super(activity);
        if (!TextUtils.isEmpty(ReferrerKeys.pendingReferrer)) {
            ironSource = new IronSourceOffer(activity);
        }
        if (!TextUtils.isEmpty(ReferrerKeys.lastReferrer)) {
            tapjoy = new TapjoyOffer(activity);
        }
    }

    @Override
    public void initialize() {
        if (null != ironSource) {
            ironSource.initialize();
        }
        if (null != tapjoy) {
            tapjoy.initialize();
        }
    }

    public void release() {

    }

    @Override
    public void onLoadFinish() {
    }

    public void showIronSourceOffer() {
        if (null != ironSource) {
            ironSource.onLoadFinish();
        }
    }

    public void showTapjoyOffer() {
        if (null != tapjoy) {
            tapjoy.onLoadFinish();
        }
    }
}
