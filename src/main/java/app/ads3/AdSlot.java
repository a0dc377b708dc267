/*
 * Holds one ad's data, views and ImpressionCap, and turns user actions into AdManager
 * notifications. show places a transparent full-screen FrameLayout on the activity, puts the ad
 * layout at the given position inside it, and counts an impression on the first attach. A click,
 * by action type, opens the url, opens a market page, or shows the overlay AdManager made for this
 * ad id, then reports the click. The overlay reports reward events back through overlayListener,
 * and removeViews tears down the views together with the held overlay.
 */
package app.ads3;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fyber.inneractive.sdk.ui.InnerativeAdUnitRelativeLayout;

import app.crypto.XorUtil;
import deviceinfo.DeviceUtils;

public class AdSlot {

    private final String cachedKey = XorUtil.xorDecode(new byte[]{}, "");
    /**
     * The activity from the last show; the next show compares against it to detect a switch.
     */
    private Activity activity;
    /**
     * Set by AdManager.parseAdResponse, as is impressionCap.
     */
    AdInfo adData;
    /**
     * Taken from AdManager's overlay map on the first overlay-type click, and cleared by
     * releaseOverlay.
     */
    OverlayAd overlay;
    ImpressionCap impressionCap;
    /**
     * Created lazily in show and set to null in removeViews, as is rootLayout.
     */
    InnerativeAdUnitRelativeLayout adLayout;
    FrameLayout rootLayout;

    /**
     * onRemove detaches the listener but keeps the overlay reference, so the next click takes the
     * branch that calls overlay.show and registers the listener again.
     */
    private final OverlayAd.OverlayListener overlayListener =
            new OverlayAd.OverlayListener() {
                @Override
                public void onRemove() {
                    // 移除广告盒子.
                    overlay.setListener(null);
                }

                @Override
                public void onReward() {
                    // 广告盒子上报奖励.
                    onRewarded();
                }

                @Override
                public void onRewardClick() {
                    // 广告盒子上报奖励点击.
                    handleRewardClick();
                }
            };

    /**
     * 加载角标.
     */
    public void show(Activity activity, int width, int height, int marginLeft, int marginTop) {
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        // When the old activity is finishing or a different one is passed, the old views are
        // removed and this ad's overlay entry is dropped, so createOverlay builds a new one for
        // the new activity.
        if (this.activity != null && (this.activity.isFinishing() || this.activity != activity)) {
            // 旧界面已销毁或换了界面，移除旧的视图和它的广告盒子.
            XorUtil.xorDecode(new byte[]{}, "");
            removeViews();
            AdManager.getInstance().getOverlays().remove(adData.adId);
        }
        this.activity = activity;
        // If addContentView throws, the error is printed and rootLayout stays assigned but
        // unattached.
        if (rootLayout == null) {
            XorUtil.xorDecode(new byte[]{}, "");
            // 设置透写.
            try {
                rootLayout = new FrameLayout(this.activity);
                rootLayout.setBackgroundColor(Color.TRANSPARENT);
                FrameLayout.LayoutParams params =
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                this.activity.addContentView(rootLayout, params);
            } catch (Exception ex) {
                XorUtil.xorDecode(new byte[]{}, "");
                ex.printStackTrace();
            }
        }
        // Size is fixed when the layout is first built; later calls with another width or height
        // only move it, if it is still attached.
        if (adLayout == null) {
            adLayout = new InnerativeAdUnitRelativeLayout(activity, adData, width, height);
        }
        // An attached layout is only moved. A detached one is added and counted through
        // onAttached, so two shows in the same activity count one impression.
        if (adLayout.getParent() != null) {
            XorUtil.xorDecode(new byte[]{}, "");
            adLayout.setX(marginLeft);
            adLayout.setY(marginTop);
        } else {
            XorUtil.xorDecode(new byte[]{}, "");
            try {
                FrameLayout.LayoutParams params =
                        new FrameLayout.LayoutParams(width, height);
                adLayout.setX(marginLeft);
                adLayout.setY(marginTop);
                rootLayout.addView(adLayout, params);
                onAttached();
            } catch (Exception ex) {
                XorUtil.xorDecode(new byte[]{}, "");
                ex.printStackTrace();
            }
        }
        // Set on every show, replacing the previous click listener.
        adLayout.setOnClickListener(
                // 设置点击事件.

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleClick();
                    }
                });
    }

    /**
     * 移除Layout.<br/>
     */
    public void removeViews() {
        /* 移除图标. */
        if (adLayout != null) {
            try {
                // 移除广告图标Layout对象.
                if (adLayout.getParent() != null) {
                    ((ViewGroup) adLayout.getParent()).removeView(adLayout);
                }
                // Set to null so the next show builds a fresh layout. If removeView throws, the
                // reference is kept.
                adLayout = null;
            } catch (Exception e) {
                XorUtil.xorDecode(new byte[]{},
                        "");
                e.printStackTrace();
            }
        }
        if (rootLayout != null) {
            try {
                // 移除根部局.
                if (rootLayout.getParent() != null) {
                    ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
                }
                rootLayout = null;
            } catch (Exception e) {
                XorUtil.xorDecode(new byte[]{}, "");
                e.printStackTrace();
            }
        }
        // The held overlay is destroyed as well, so a later overlay click fetches it from
        // AdManager's map again.
        releaseOverlay();
    }

    /**
     * 记录广告显示.<br/>
     * NOTE: <br/>
     * 1.记录角标广告被显示次数。<br/>
     * 2.记录广告被使用.<br/>
     */
    public void onAttached() {
        /* 播放次数. */
        if (impressionCap != null) {
            // The count is saved by ImpressionCap before AdManager tracks the impression and tells
            // the listener.
            impressionCap.recordImpression();
        }
        AdManager.getInstance().notifyImpression(this);
    }

    /**
     * 激励视频被“奖励”后，的响应事件.<br/>
     */
    public void onRewarded() {
        AdManager.getInstance().notifyReward(this);
    }

    /**
     * 点击事件.<br/>
     * NOTE: <br/>
     * 1.按动作类型跳转或展示广告盒子 <br/>
     * 2.记录广告点击.<br/>
     */
    public void handleClick() {

        // Neither this early return nor the next one reports a click.
        if (adData == null) {
            XorUtil.xorDecode(new byte[]{}, "");
            return;
        }
        if (activity == null || activity.isFinishing()) {
            XorUtil.xorDecode(new byte[]{}, "");
            return;
        }
        // The action type is compared with three decoded constants. Any other type only reports
        // the click.
        if (TextUtils.equals(adData.actionType,
                XorUtil.xorDecode(new byte[]{}, ""))) {
            if (!TextUtils.isEmpty(adData.url)) {
                DeviceUtils.openUrl(activity, adData.url);
            }
        } else if (TextUtils.equals(adData.actionType,
                XorUtil.xorDecode(new byte[]{}, ""))) {
            if (!TextUtils.isEmpty(adData.alternateUrl)) {
                // Needs a non-empty alternateUrl; url is passed along as a second argument.
                DeviceUtils.openMarket(activity, adData.alternateUrl, adData.url);
            }
        } else if (TextUtils.equals(adData.actionType,
                XorUtil.xorDecode(new byte[]{}, ""))) {
            // First overlay click: fetch the overlay made by showAd, attach the listener, and
            // re-add the layout and restart its timer if it is detached. If the map has no entry,
            // nothing is shown, but the click is still reported.
            if (overlay == null) {
                overlay =
                        AdManager.getInstance().getOverlays().get(adData.adId);
                if (overlay != null) {
                    overlay.setListener(overlayListener);
                    LinearLayout overlayLayout = overlay.getLayout();
                    if (overlayLayout != null && overlayLayout.getParent() == null) {
                        ViewGroup.LayoutParams params =
                                new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT);
                        // 重新添加到窗口.
                        activity.addContentView(overlayLayout, params);
                        // 重启定时器.
                        overlay.startTimer();
                    }
                }
            } else {
                // Later clicks show the overlay again and register the listener again, because
                // onRemove cleared it.
                overlay.show();
                if (overlay.getLayout() != null) {
                    overlay.setListener(overlayListener);
                }
            }
        }
        // Reported for every action type once the checks above pass.
        AdManager.getInstance().notifyClick(this);
    }

    /**
     * 用户点击“奖励”广告时的响应事件.<br/>
     */
    public void handleRewardClick() {
        AdManager.getInstance().notifyRewardClick(this);
    }

    /**
     * 显示广告盒子.<br/>
     */
    public void showOverlay() {
        // Does nothing until a click has taken the overlay.
        if (overlay != null) {
            overlay.show();
        }
    }

    /**
     * 移除广告盒子.<br/>
     */
    public void releaseOverlay() {
        // Set to null after destroy so that the next overlay click goes through the first-click
        // path.
        if (overlay != null) {
            overlay.destroy();
            overlay = null;
        }
    }

    /**
     * 隐藏广告盒子.<br/>
     */
    public void onImpression() {
        // The layout stays attached but becomes invisible, and its timer is cleared.
        if (overlay != null) {
            overlay.hide();
        }
    }
}
