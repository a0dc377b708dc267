/*
 * Wraps an AppLovin MAX banner view (MaxAdView) and adds reporting on top of its callbacks. The
 * constructor installs one internal listener that forwards every callback to the optional
 * adListener, and also reports display and click events through AdRevenueReporter.trackAdEvent. A
 * separate revenue listener sends paid revenue to Adjust, forwards it to revenueListener, then
 * reports it as an ad event. Both listener fields are read when each callback fires, so they can
 * be set or replaced after construction. Auto-refresh is stopped whenever a load completes while
 * the view has no parent, and restarted once it loads while attached.
 */
package ads7;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import app.crypto.XorUtil;

public class MaxBannerAd {

    private MaxAdView adView = null;
    /**
     * Records whether the last call was startAutoRefresh or stopAutoRefresh; it starts true
     * without startAutoRefresh having been called.
     */
    private boolean autoRefreshEnabled = true;

    // 自定义广告收益监听器
    private MaxAdRevenueListener revenueListener;

    // 自定义广告监听器
    private MaxAdViewAdListener adListener;

    public MaxBannerAd(String adUnitId, Activity activity) {
        // Create MaxAdView
        adView = new MaxAdView(adUnitId, activity);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdExpanded(ad);
                }
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdCollapsed(ad);
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {

                // A load while detached stops refresh; a load while attached with refresh paused
                // restarts it; a load while attached and already refreshing changes nothing.
                if (!isAttached()) {
                    // Pause auto refresh
                    pauseAutoRefresh();
                } else if (!autoRefreshEnabled) {
                    // Resume auto refresh
                    resumeAutoRefresh();
                }

                // The outer listener is called after the refresh state is adjusted, so it sees the
                // updated state.
                if (adListener != null) {
                    adListener.onAdLoaded(ad);
                }

            }

            @Override
            public void onAdLoadFailed(String unitId, MaxError error) {
                if (adListener != null) {
                    adListener.onAdLoadFailed(unitId, error);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

                // The outer listener is notified before the display is reported.
                if (adListener != null) {
                    adListener.onAdDisplayed(ad);
                }

                // 广告展示
                AdRevenueReporter.trackAdEvent(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdHidden(ad);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {

                if (adListener != null) {
                    adListener.onAdClicked(ad);
                }

                // 广告点击
                AdRevenueReporter.trackAdEvent(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (adListener != null) {
                    adListener.onAdDisplayFailed(ad, error);
                }
            }
        });

        // Order on paid revenue: Adjust first, then the outer revenue listener, then the generic
        // ad event report.
        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {

                // 上报Adjust收益
                AdRevenueReporter.trackAdjustRevenue(ad);

                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }

                // 收益上报
                AdRevenueReporter.trackAdEvent(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""), ad);
            }
        });
    }

    /**
     * Returns null until the view has been added to a layout.
     */
    public ViewParent getParent() {
        return adView.getParent();
    }

    public View getView() {
        return adView;
    }

    public void addToLayout(FrameLayout layout, int width, int height) {
        layout.addView(adView, new FrameLayout.LayoutParams(width, height));
    }

    /**
     * 设置广告收益监听器
     */
    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    /**
     * Passing null stops forwarding; internal reporting continues regardless.
     */
    public void setAdListener(MaxAdViewAdListener listener) {
        this.adListener = listener;
    }

    public void loadAd() {
        if (adView != null) {
            // Load the ad
            adView.loadAd();
        }
    }

    public void pauseAutoRefresh() {
        // autoRefreshEnabled changes only when adView exists, so the flag stays consistent with
        // the view's actual state.
        if (adView != null) {
            adView.stopAutoRefresh();
            autoRefreshEnabled = false;
        }
    }

    public void resumeAutoRefresh() {
        if (adView != null) {
            adView.startAutoRefresh();
            autoRefreshEnabled = true;
        }
    }

    /**
     * "Attached" means the view has a parent; any exception while checking is treated as detached.
     */
    private boolean isAttached() {
        if (adView != null) {
            try {
                if (adView.getParent() != null) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * Stops refresh first so no reload fires while the view is being detached.
     */
    public void destroy() {
        // Pause auto refresh
        pauseAutoRefresh();

        // The parent is cast to ViewGroup; a failing cast or removal is ignored.
        if (adView != null) {
            try {
                // Remove from layout
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
            } catch (Exception ignored) {
            }
        }

    }

    public void release() {

    }

}
