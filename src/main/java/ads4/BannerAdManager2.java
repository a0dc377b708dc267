/*
 * Manages one banner for the process, built as a MaxBannerAd and shown inside a PopupWindow that
 * is placed over the current activity. attach records the host activity, creates and loads the
 * banner, and computes the popup size from the screen. show then detaches the banner view, wraps
 * it in a popup and places it at the top or bottom. hide destroys the banner and builds a fresh
 * one, and a load failure makes the next show call hide instead of showing. The banner is static
 * and shared, and show does nothing until attach has created it and recorded an activity.
 */
package ads4;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import ads7.MaxBannerAd;
import app.ads.AppContextHolder;
import app.crypto.XorUtil;

public class BannerAdManager2 {
    private static String LOG_TAG;
    private static final BannerAdManager2 INSTANCE;
    private int screenWidth;
    /**
     * Screen height minus bannerHeight, so the popup's top edge puts the banner flush with the
     * bottom; for example, 2340 - 168 = 2172.
     */
    private int bottomOffset;
    /**
     * The screen width divided by 6.4, truncated; a 1080-pixel-wide screen gives 168.
     */
    private int bannerHeight;

    static {
        LOG_TAG = "";
        LOG_TAG = XorUtil.xorDecode(new byte[]{}, "");
        INSTANCE = new BannerAdManager2();
    }

    private ViewGroup container;
    /**
     * The activity the banner is built on; show never changes it, so banners rebuilt by hide still
     * use it.
     */
    private Activity hostActivity;
    private AdEventListener listener;
    /**
     * The activity the popup currently belongs to; show replaces it, and it is compared with the
     * activity passed to show to spot a change.
     */
    private Activity activity;
    private PopupWindow popupWindow;
    private String adUnitId;
    /**
     * Set by a load failure and cleared by createBanner; while it is set, show rebuilds the banner
     * instead of showing it.
     */
    private boolean loadFailed;
    private PopupWindow bannerPopup;
    /**
     * Static, so at most one banner exists, and createBanner refuses to build another while it is
     * non-null.
     */
    private static MaxBannerAd bannerView;

    private BannerAdManager2() {
        this.container = null;
        this.hostActivity = null;
        this.listener = null;
        this.activity = null;
        this.popupWindow = null;
        this.adUnitId = "";
        this.loadFailed = false;
        this.bannerPopup = null;
    }

    public static BannerAdManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * An Android view can have only one parent, so the banner must leave its old popup before it
     * becomes the content of a new one.
     */
    private void removeBannerFromParent() {
        if(bannerView != null) {
            if(this.hasActivity()) {
                if(bannerView.getView().getParent() != null) {
                    View view = bannerView.getView();
                    ViewGroup parent = (ViewGroup)bannerView.getView().getParent();
                    parent.removeView(view);
                }

            }
        }
    }

    private boolean hasActivity() {
        return this.activity != null;
    }

    /**
     * Empty ids, the decoded reserved id and a finishing host are all rejected with only a log
     * line. loadFailed is reset before the early return, so calling this while a banner already
     * exists still clears a recorded failure.
     */
    private void createBanner() {

        if(TextUtils.isEmpty(this.adUnitId)) {
            Log.e(LOG_TAG, XorUtil.xorDecode(new byte[]{}, ""));
        } else if(TextUtils.equals(this.adUnitId, XorUtil.xorDecode(new byte[]{}, ""))) {
            Log.e(LOG_TAG, XorUtil.xorDecode(new byte[]{}, ""));
        } else if(this.hostActivity != null && !this.hostActivity.isFinishing()) {
            this.loadFailed = false;
            if(bannerView != null) {
                return;
            }

            bannerView = new MaxBannerAd(this.adUnitId, this.hostActivity);
            bannerView.setAdListener(new MaxAdViewAdListener() {
                public void onAdExpanded(MaxAd ad) {
                }

                public void onAdCollapsed(MaxAd ad) {
                }

                public void onAdClicked(MaxAd ad) {
                    if(BannerAdManager2.this.listener != null) {
                        BannerAdManager2.this.listener.onAdClicked("");
                    }

                }

                public void onAdDisplayed(MaxAd ad) {
                    XorUtil.xorDecode(new byte[]{}, "");
                    XorUtil.xorDecode(new byte[]{}, "");
                    if(BannerAdManager2.this.listener != null) {
                        BannerAdManager2.this.listener.onAdShow("");
                    }

                }

                // Display failures are ignored; loadFailed is not set here.
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                }

                public void onAdHidden(MaxAd ad) {
                    if(BannerAdManager2.this.listener != null) {
                        BannerAdManager2.this.listener.onAdClosed("");
                    }

                }

                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    // Makes the next show call go through hide, which destroys this banner and
                    // loads a new one.
                    BannerAdManager2.this.loadFailed = true;
                    Log.e(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, "") + error.getMessage());

                    if(BannerAdManager2.this.listener != null) {
                        BannerAdManager2.this.listener.onAdLoadFailed("");
                    }

                }

                public void onAdLoaded(MaxAd ad) {
                    if(BannerAdManager2.this.listener != null) {
                        BannerAdManager2.this.listener.onAdLoaded("");
                    }

                }
            });
            bannerView.loadAd();
        } else {
            Log.e(LOG_TAG, XorUtil.xorDecode(new byte[]{}, ""));
        }
    }

    /**
     * The order matters: the view is detached before destroy, and bannerView is nulled before
     * createBanner, which otherwise returns early. The popup is dismissed last, and show will
     * build a new one for the new banner.
     */
    public void hide() {
        this.removeBannerFromParent();
        if(bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }

        if(this.hasActivity()) {
            this.createBanner();
        }

        if(this.bannerPopup != null) {
            this.bannerPopup.dismiss();
            this.bannerPopup = null;
        }

    }

    /**
     * A new id posts hide to the main handler, so the old banner is destroyed and one for the new
     * id is loaded on the main thread. An empty or unchanged id does nothing.
     */
    public BannerAdManager2 setAdUnitId(String adUnitId) {
        if(TextUtils.isEmpty(adUnitId)) {
            XorUtil.xorDecode(new byte[]{}, "");
            return this;
        } else {
            if(TextUtils.equals(adUnitId, this.adUnitId)) {
                XorUtil.xorDecode(new byte[]{}, "");
            } else {
                this.adUnitId = adUnitId;
                XorUtil.xorDecode(new byte[]{}, "");
                AppContextHolder.getMainHandler().post(new Runnable() {
                    public void run() {
                        BannerAdManager2.this.hide();
                    }
                });
            }

            return this;
        }
    }

    /**
     * createBanner runs before the sizes are computed; this is fine because only show and
     * createPopup read them.
     */
    public void attach(Activity activity, ViewGroup container) {
        this.hostActivity = activity;
        this.activity = activity;
        this.container = container;
        this.createBanner();
        // These sizes are set only here, so a popup made before any attach would have zero width
        // and height.
        this.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        this.bannerHeight = (int)((float)this.screenWidth / 6.4F);
        this.bottomOffset = activity.getResources().getDisplayMetrics().heightPixels - this.bannerHeight;
    }

    public void show(Activity activity, int position) {
        // After a failed load, this call only rebuilds the banner and shows nothing; a later show
        // displays the new one.
        if(this.loadFailed) {
            this.hide();
        } else if(activity != null && !activity.isFinishing()) {
            if(bannerView != null) {
                if(this.hasActivity()) {
                    if(bannerView.getView() != null) {
                        // A popup showing on the same activity keeps its banner
                        if(this.bannerPopup == null || !this.bannerPopup.isShowing() || activity.hashCode() != this.activity.hashCode()) {
                            this.removeBannerFromParent();
                        }
                        // Another activity: the popup on the previous one is closed and made again on this one
                        if(activity.hashCode() != this.activity.hashCode() && this.bannerPopup != null) {
                            this.bannerPopup.dismiss();
                            this.bannerPopup = null;
                        }
                        // From here on, the popup and later comparisons use the activity passed
                        // in.
                        this.activity = activity;

                        if(this.bannerPopup == null) {
                            this.createPopup();
                        }

                        // An already visible popup is left in place, so repeated show calls do not
                        // move it or change its position.
                        if(!this.bannerPopup.isShowing()) {
                            ViewGroup content = (ViewGroup)this.activity.findViewById(16908290);
                            // Position 2 pins the banner to the top, otherwise it sits at the bottom
                            int y = position == 2?0:this.bottomOffset + this.getDimensionOffset(activity);
                            this.bannerPopup.showAtLocation(content, 48, 0, y);
                        }

                        // Auto-refresh is resumed on every show call, including when the popup was
                        // already visible.
                        bannerView.resumeAutoRefresh();
                    }
                }
            }
        }
    }
    /**
     * The popup is neither focusable nor touchable outside, so the activity below keeps input
     * focus. Its transparent background leaves only the banner visible.
     */
    private void createPopup() {
        if(this.activity != null && !this.activity.isFinishing()) {
            this.bannerPopup = new PopupWindow(this.activity);
            this.bannerPopup.setWidth(this.screenWidth);
            this.bannerPopup.setHeight(this.bannerHeight);
            this.bannerPopup.setFocusable(false);
            this.bannerPopup.setOutsideTouchable(false);
            this.bannerPopup.setBackgroundDrawable(new ColorDrawable(0));
            this.bannerPopup.setContentView(bannerView.getView());
        }
    }
    /**
     * Stores the id without reloading; the old banner stays until hide or a failed load rebuilds
     * it.
     */
    public BannerAdManager2 setAdUnitIdOnly(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public BannerAdManager2 setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    // Looks up a dimension resource by name and returns its pixel offset, or 0 if absent
    private int getDimensionOffset(Context context) {
        int identifier = context.getResources().getIdentifier(XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
        return identifier > 0?context.getResources().getDimensionPixelOffset(identifier):0;
    }

}
