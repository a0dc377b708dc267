/*
 * Keeps one app-open ad for the whole process behind an eager singleton, built on AppLovin's
 * MaxAppOpenAd. Nothing happens until setApplication has been called and the SDK reports itself
 * initialized, because loadAd, showAd and preload all return early before then. loadAd creates the
 * ad and its listener lazily, and the listener's hidden and display-failed callbacks call loadAd
 * again so a new ad is requested after each showing. The static isShowing flag is set on display
 * and cleared on hide; while it is set, showAd does not show and preload does not load. isAdReady
 * also requires a foreground activity, set through setForegroundActivity or setActivity.
 */
package ads4;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

import ads7.AdRevenueReporter;
import app.crypto.XorUtil;

public class AppOpenAdManager2 {
    private static String TAG = "";
    private Application application = null;
    private Activity activity = null;
    private MaxAppOpenAd appOpenAd;
    private static AppOpenAdManager2 INSTANCE = new AppOpenAdManager2();
    private String adUnitId = "";
    /**
     * Static, so every caller sees the same on-screen state; only the display and hidden callbacks
     * change it.
     */
    private static boolean isShowing = false;
    private AdEventListener listener = null;

    static {
        TAG = XorUtil.xorDecode(new byte[]{}, "");
    }

    private AppOpenAdManager2() {
    }

    public static AppOpenAdManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Loads only when an application is set, the SDK is initialized, no ad is on screen, and there
     * is no ready ad.
     */
    private void loadIfNotReady() {
        if (this.application != null) {
            if (AppLovinSdk.getInstance(this.application).isInitialized()) {
                if (!isShowing) {
                    if (this.appOpenAd == null || !this.appOpenAd.isReady()) {
                        this.loadAd();
                    }
                }
            }
        }
    }

    /**
     * When nothing can be shown, this requests a load instead. For example, if the ad is ready but
     * no activity is set, isAdReady is false, so loadAd runs. Because the existing ad is still
     * ready, loadAd keeps it and calls loadAd on it again.
     */
    public void showAd() {
        if (this.application != null) {
            if (AppLovinSdk.getInstance(this.application).isInitialized()) {
                if (!isShowing && this.isAdReady()) {
                    this.appOpenAd.showAd();
                } else {
                    this.loadAd();
                }
            }
        }
    }

    public void preload() {
        XorUtil.xorDecode(new byte[]{}, "");
        this.loadIfNotReady();
    }

    public void setForegroundActivity(Activity act) {
        this.activity = act;
    }

    /**
     * A loaded ad still counts as not ready until an activity has been registered.
     */
    public boolean isAdReady() {
        return this.appOpenAd != null && this.appOpenAd.isReady() && this.activity != null;
    }

    /**
     * An empty id or the current id leaves all state unchanged. A new id drops the current ad so
     * that the next loadAd builds one for that id.
     */
    public AppOpenAdManager2 setAdUnitId(String adUnitId) {
        if(TextUtils.isEmpty(adUnitId)) {
            XorUtil.xorDecode(new byte[]{}, "");
        } else if(TextUtils.equals(adUnitId, this.adUnitId)) {
            XorUtil.xorDecode(new byte[]{}, "");
        } else {
            this.adUnitId = adUnitId;
            XorUtil.xorDecode(new byte[]{}, "");
            this.appOpenAd = null;
        }

        return this;
    }

    public AppOpenAdManager2 setApplication(Application application) {
        this.application = application;
        return this;
    }
    /**
     * Unlike setAdUnitId, this keeps the current ad, so the new id takes effect only when loadAd
     * next finds no ready ad.
     */
    public AppOpenAdManager2 setAdUnitIdOnly(String adUnitId){
        this.adUnitId = adUnitId;
        return this;
    }

    /**
     * Clears only when the same instance is passed, so a late call from an old activity cannot
     * wipe one that registered afterwards.
     */
    public void clearActivity(Activity act) {
        if(this.activity == act) {
            this.activity = null;
        }
    }

    public void loadAd() {
        // Nothing can be built without the application, because MaxAppOpenAd is constructed with
        // it.
        if (this.application == null) return;

        if(!TextUtils.isEmpty(adUnitId) && !TextUtils.equals(adUnitId, XorUtil.xorDecode(new byte[]{}, ""))) {
            // Returning here keeps a ready ad from being replaced by a new load.
            if(this.isAdReady()) return;
            else if(!AppLovinSdk.getInstance(this.application).isInitialized()) return;

            // A ready ad is reused even when isAdReady failed because of a missing activity; only
            // a missing or unready ad is rebuilt, together with a new listener.
            if(this.appOpenAd == null || !this.appOpenAd.isReady()) {
                this.appOpenAd = new MaxAppOpenAd(this.adUnitId, this.application);
                this.appOpenAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdClicked(MaxAd ad) {
                        AdRevenueReporter.trackAdEvent(XorUtil.xorDecode(new byte[]{}, ""),
                                XorUtil.xorDecode(new byte[]{}, ""),
                                ad);
                        if(AppOpenAdManager2.this.listener != null) {
                            // The listener always receives an empty placement from this manager.
                            AppOpenAdManager2.this.listener.onAdClicked("");
                        }
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        XorUtil.xorDecode(new byte[]{}, "");
                        XorUtil.xorDecode(new byte[]{}, "");
                        error.getCode();
                        XorUtil.xorDecode(new byte[]{}, "");
                        error.getMessage();
                        // A failed display leaves isShowing untouched and does not notify the
                        // listener; it only requests a new ad.
                        AppOpenAdManager2.this.loadAd();
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        AppOpenAdManager2.isShowing = true;
                        AdRevenueReporter.trackAdEvent(XorUtil.xorDecode(new byte[]{}, ""),
                                XorUtil.xorDecode(new byte[]{}, ""), ad);
                        if(AppOpenAdManager2.this.listener != null) {
                            AppOpenAdManager2.this.listener.onAdShow("");
                        }

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        // isShowing is cleared before the reload and before the listener hears of
                        // the close, so later showAd or preload calls are no longer held back.
                        AppOpenAdManager2.isShowing = false;
                        AppOpenAdManager2.this.loadAd();
                        if(AppOpenAdManager2.this.listener != null) {
                            AppOpenAdManager2.this.listener.onAdClosed("");
                        }

                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        XorUtil.xorDecode(new byte[]{}, "");
                        XorUtil.xorDecode(new byte[]{}, "");
                        error.getCode();
                        XorUtil.xorDecode(new byte[]{}, "");
                        error.getMessage();
                    }

                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        XorUtil.xorDecode(new byte[]{}, "");
                        XorUtil.xorDecode(new byte[]{}, "");
                    }
                });
            }

            XorUtil.xorDecode(new byte[]{}, "");
            this.appOpenAd.loadAd();
        }

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }
}
