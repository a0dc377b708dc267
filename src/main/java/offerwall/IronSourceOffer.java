package offerwall;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.evroria.friendly.brown.FyberAdApp;
import com.evroria.friendly.brown.ReferrerKeys;

import app.ui.LoadingController;
import app.crypto.XorUtil;

public class IronSourceOffer extends LoadingController {

    public IronSourceOffer(Activity activity) {
        super(activity);
    }

    @Override
    public void initialize() {
        Log.d(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, "") + FyberAdApp.UID);
        IronSource.setUserId(FyberAdApp.UID);
        IronSource.init(activity, ReferrerKeys.pendingReferrer, IronSource.AD_UNIT.OFFERWALL);
        IronSource.setOfferwallListener(new OfferwallListener() {
            @Override
            public void onOfferwallAvailable(boolean isAvailable) {
                Log.d(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, "") + isAvailable);
            }

            @Override
            public void onOfferwallOpened() {
                hideLoading();
            }

            @Override
            public void onOfferwallShowFailed(IronSourceError ironSourceError) {
                Log.d(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, "") + ironSourceError.getErrorMessage());
            }

            @Override
            public boolean onOfferwallAdCredited(int creditsCredited, int creditsLeft, boolean totalCreditsFlag) {
                return false;
            }

            @Override
            public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onOfferwallClosed() {
                hideLoading();
            }
        });
    }

    @Override
    public void onLoadFinish() {
        if (IronSource.isOfferwallAvailable()) {

            showLoading();
            IronSource.showOfferwall();
        }
    }
}
