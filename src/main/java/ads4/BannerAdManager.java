/*
 * Shows one AppLovin MAX banner inside a PopupWindow at the top or bottom of an activity, through
 * a singleton. attach stores the activity, starts the banner load and derives popup size and
 * bottom position from the screen; show moves the banner view into a popup on the given activity,
 * creates or re-shows that popup and resumes auto-refresh; destroy detaches and destroys the
 * banner, reloads it while an activity is attached, and dismisses the popup. bannerView is static
 * and reused between attaches, and adLoadFailed, set by the load listener, makes the next show
 * call destroy instead. changeAdUnitId posts destroy to the main handler so the banner is rebuilt
 * with the new id.
 */
package ads4;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.ads.AppContextHolder;
import app.crypto.XorUtil;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import ads7.MaxBannerAd;

/**
 * 横幅广告管理，以弹出窗口方式显示横幅广告
 *
 * 设置广告ID
 * BannerAdManager.getInstance().setAdUnitId(adUnitId);
 *
 * 绑定页面并加载广告
 * BannerAdManager.getInstance().attach(this, contentView);
 *
 * 显示横幅(在你需要显示的页面)，position为2时显示在顶部，否则显示在底部
 * BannerAdManager.getInstance().show(this, position);
 *
 * 隐藏横幅(在你需要隐藏的页面)
 * BannerAdManager.getInstance().destroy();
 */
public class BannerAdManager {
    // 日志标签
    private static String logTag = "";
    // 单例实例
    private static final BannerAdManager INSTANCE = new BannerAdManager();
    // 广告ID
    private String adUnitId = "";
    // 当前活动
    private Activity currentActivity = null;

    // 弹窗
    private PopupWindow popupWindow;
    // 顶层活动
    private Activity attachedActivity = null;

    // 宽度
    private int popupWidth;
    // 高度
    private int popupHeight;
    // y轴坐标
    private int popupY;

    /**
     * Gets load, load-failure, display, hide and click events, each with an empty string.
     */
    private AdEventListener listener = null;

    static {
        logTag = XorUtil.xorDecode(
                new byte[]{
                },
                "");

    }

    // 广告视图对象
    private static MaxBannerAd bannerView;
    // 加载失败标记（用于避免失败后继续引用广告视图）
    private boolean adLoadFailed = false;

    // 私有构造函数
    private BannerAdManager() {

    }

    /**
     * 获取管理器实例
     *
     * @return 单例实例
     */
    public static BannerAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * 从父视图中移除横幅广告视图
     */
    private void removeBannerFromParent() {
        // The view is removed only while an activity is attached and it has a parent; the parent
        // is cast to ViewGroup.
        if (bannerView != null && hasAttachedActivity() && bannerView.getView().getParent() != null) {
            View adView = bannerView.getView();
            // 移除当前广告视图
            ((ViewGroup) bannerView.getView().getParent()).removeView(adView);
        }
    }

    /**
     * 检查是否有附加的活动
     *
     * @return 如果有附加的活动返回true，否则返回false
     */
    private boolean hasAttachedActivity() {
        return attachedActivity != null;
    }

    /**
     * 加载横幅广告
     */
    private void loadBanner() {
        // Returns without touching adLoadFailed, so an earlier failure flag survives a skipped
        // load.
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(logTag, XorUtil.xorDecode(
                    new byte[]{
                    },
                    ""));
            return;
        }

        // 广告ID仍为占位值时不加载
        if (TextUtils.equals(adUnitId, XorUtil.xorDecode(
                new byte[]{
                },
                ""))) {
            Log.e(logTag, XorUtil.xorDecode(
                    new byte[]{
                    },
                    ""));
            return;
        }

        // 检查上下文是否为空或已结束
        if (currentActivity == null || currentActivity.isFinishing()) {
            // Uses currentActivity, set only by attach, not the activity later passed to show; if
            // the attach activity has finished, reloads from destroy are skipped.
            Log.e(logTag, XorUtil.xorDecode(
                    new byte[]{
                    },
                    ""));
            return;
        }
        // Cleared before the reuse check, so with an existing bannerView the flag resets but no
        // new request is made.
        adLoadFailed = false;
        // 横幅广告不需要每次重新加载，复用就可以
        // 如果不为空且已有广告加载，则不重新加载
        if (bannerView != null) {
            return;
        }
        // The listener is set before loadAd so load callbacks reach it.
        bannerView = new MaxBannerAd(adUnitId, currentActivity);
        bannerView.setAdListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (listener != null) {
                    listener.onAdLoaded("");
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (listener != null) {
                    listener.onAdShow("");
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClosed("");
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClicked("");
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // show checks this flag and destroys the banner on its next call.
                adLoadFailed = true;// 标记加载失败
                Log.e(XorUtil.xorDecode(
                        new byte[]{
                        },
                        ""),
                        XorUtil.xorDecode(
                                new byte[]{
                                },
                                "") + error.getAdLoadFailureInfo());
                if (listener != null) {
                    listener.onAdLoadFailed("");
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });

        bannerView.loadAd();
    }

    /**
     * 销毁广告视图
     */
    public void destroy() {
        // Runs while bannerView is still non-null, because removeBannerFromParent needs it to find
        // the view.
        removeBannerFromParent();
        // 销毁广告实例
        if (bannerView != null) {
            bannerView.destroy();
            // Nulling is required: loadBanner returns early whenever bannerView exists.
            bannerView = null;
        }

        // 如果有绑定的活动，则重新加载新的广告
        if (hasAttachedActivity()) {
            // Builds the replacement banner at once while an activity is attached.
            loadBanner();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Nulling makes the next show create a popup whose content is the new banner view.
            popupWindow = null;
        }
    }

    /**
     * 更换广告ID
     *
     * @param adUnitId 广告ID
     * @return 自身
     */
    public BannerAdManager changeAdUnitId(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            XorUtil.xorDecode(
                    new byte[]{
                    },
                    "");
            return this;
        }
        if (TextUtils.equals(adUnitId, this.adUnitId)) {
            XorUtil.xorDecode(
                    new byte[]{
                    },
                    "");
            return this;
        }

        this.adUnitId = adUnitId;
        XorUtil.xorDecode(
                new byte[]{
                },
                "");

        // Destroy runs later on the main thread; the id is already updated, so the reload inside
        // destroy uses the new id.
        AppContextHolder.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.this.destroy();
            }
        });
        return this;
    }

    /**
     * 加载广告
     *
     * @param activity
     * @param viewGroup contentView
     */
    public void attach(Activity activity, ViewGroup viewGroup) {
        // currentActivity is the load context and attachedActivity tracks where the popup lives;
        // show later updates only the latter.
        currentActivity = activity;
        attachedActivity = activity;
        loadBanner();
        //处理弹窗显示，与popupWidth、popupHeight、popupY相关
        popupWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Example: width 1080 gives height (int)168.75 = 168, and with screen height 2340 popupY =
        // 2340 - 168 = 2172.
        popupHeight = (int) (popupWidth / 6.4f);
        popupY = activity.getResources().getDisplayMetrics().heightPixels - popupHeight;
    }

    /**
     * 显示横幅广告
     *
     * @param activity
     * @param position 2为顶部，其他为底部
     */
    public void show(Activity activity, int position) {
        if (adLoadFailed) {
            // Discards the failed banner and, if an activity is attached, starts a new load; this
            // call shows nothing.
            destroy();
            return; // 如果加载失败，则退出方法
        }
        if (activity == null || activity.isFinishing()) return;
        //横幅广告不存在或者上下文不存在
        if (bannerView == null || !hasAttachedActivity() || bannerView.getView() == null) {
            // Nothing to show until a banner exists and attach has been called.
            return; // 方法直接退出，不执行后续操作
        }
        // 先从父视图中移除横幅广告视图（同一页面上正在显示的弹窗保留它）
        if (popupWindow == null || !popupWindow.isShowing() || activity.hashCode() != attachedActivity.hashCode()) {
            // A popup already showing on the same activity keeps the view; otherwise it is
            // detached, since a view can have only one parent and a new popup must take it as
            // content.
            removeBannerFromParent();
        }

        //上下文与原始的不同，则关闭之前页面的弹窗，在当前页面重新设置展示广告
        if (activity.hashCode() != attachedActivity.hashCode()) {
            //不为空，关闭之前的
            if (popupWindow != null) {
                // Activities are compared by hashCode; a change means the old page's popup is
                // dismissed and rebuilt here.
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
        //记录一下，便于切换检测
        attachedActivity = activity;

        // 如果当前没有弹窗，则创建一个新的弹窗
        if (popupWindow == null) {
            createPopupWindow();
        }

        // 如果弹窗未显示，则显示弹窗
        if (!popupWindow.isShowing()) {
            // 在Activity的根布局显示弹出窗口
            View contentView = attachedActivity.findViewById(android.R.id.content);
            // 调整弹窗在屏幕中的位置
            int adYPosition;
            // With Gravity.TOP the y value counts from the top: position 2 gives 0, any other
            // value gives popupY plus the resource offset, e.g. 2172 + 0 = 2172.
            if (position == 2) {
                adYPosition = 0; // 顶部
            } else {
                // 否则显示在底部，并加上资源尺寸的偏移
                adYPosition = popupY + getDimensionOffset(activity);
            }
            // 显示弹窗
            popupWindow.showAtLocation(contentView, Gravity.TOP, 0, adYPosition);
        }
        // 恢复广告自动刷新
        bannerView.resumeAutoRefresh();
    }

    /**
     * 创建弹窗
     */
    private void createPopupWindow() {
        // 如果当前有活动的Activity且没有正在关闭，则创建并配置弹窗
        if (attachedActivity != null && !attachedActivity.isFinishing()) {
            // Non-focusable and not closed by outside touches, so the page beneath keeps receiving
            // input while the banner stays up.
            popupWindow = new PopupWindow(attachedActivity);
            // 设置弹窗的宽度
            popupWindow.setWidth(popupWidth);
            // 设置弹窗的高度
            popupWindow.setHeight(popupHeight);
            // 设置弹窗是否可获取焦点
            popupWindow.setFocusable(false);
            // 设置弹窗是否可通过触摸外部区域关闭
            popupWindow.setOutsideTouchable(false);
            // 设置弹窗背景为透明色
            popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // 设置弹窗的内容视图
            popupWindow.setContentView(bannerView.getView());
        }
    }

    /**
     * 设置广告ID
     *
     * @param adUnitId
     * @return
     */
    public BannerAdManager setAdUnitId(String adUnitId) {
        // Unlike changeAdUnitId this does not destroy the current banner, which keeps its old id
        // until destroy runs.
        this.adUnitId = adUnitId;
        return this;
    }

    /**
     * 设置广告事件监听
     *
     * @return
     */
    public BannerAdManager setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 获得资源中定义的尺寸偏移，找不到资源时返回0
     *
     * @param context
     * @return
     */
    private int getDimensionOffset(Context context) {
        // getIdentifier returns 0 when no resource matches, so the offset then stays 0.
        int dimensionOffset = 0;
        // 获取资源的ID
        int resourceId = context.getResources().getIdentifier(XorUtil.xorDecode(
                new byte[]{
                },
                ""), XorUtil.xorDecode(
                new byte[]{
                },
                ""), XorUtil.xorDecode(
                new byte[]{
                },
                ""));
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            dimensionOffset = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return dimensionOffset;
    }

}
