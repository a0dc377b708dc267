/*
 * Wraps an overlay layout built from AdInfo, keeping its activity only weakly. The layout's page
 * listener forwards remove, reward and reward-click to the OverlayListener set by AdSlot; remove
 * also detaches the layout and clears its timer. show re-adds a detached layout, makes it visible,
 * reloads it and resets its timer, while hide only makes it invisible and clears the timer. After
 * destroy the layout is null, so show, hide and startTimer do nothing.
 */
package app.ads3;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fyber.inneractive.sdk.ui.InnerativeAdUnitLinearLayout;

import java.lang.ref.WeakReference;

/**
 * 广告盒子.<br/>
 * 控制广告盒子的显示，并通过监听器回调事件.<br/>
 * 使用 {@link InnerativeAdUnitLinearLayout} 加载广告样式资源.<br/>
 */
public class OverlayAd {

    /**
     * May be null; each forwarding method checks it.
     */
    private OverlayListener listener;
    private InnerativeAdUnitLinearLayout layout;
    /**
     * A weak reference, so the overlay kept in AdManager's map does not hold the activity. show
     * skips re-adding once the activity is collected.
     */
    private WeakReference<Activity> activityRef;

    public OverlayAd(Activity act, AdInfo ad) {
        // The layout is always null in a new object, so this block runs on every construction.
        if (layout == null) {
            activityRef = new WeakReference<>(act);
            layout = new InnerativeAdUnitLinearLayout(act, ad);
            layout.setH5Listener(new InnerativeAdUnitLinearLayout.H5PageViewListener() {
                @Override
                public void onRemove() {
                    dismiss();
                }

                @Override
                public void onReward() {
                    // 通知图标，上报奖励.
                    notifyReward();
                }

                @Override
                public void onRewardClick() {
                    // 通知图标，上报点击.
                    notifyRewardClick();
                }
            });
        }
    }

    /**
     * The listener gets onRemove even if detaching or clearing the timer threw.
     */
    private void dismiss() {
        if (layout != null) {
            try {
                if (layout.getParent() != null) {
                    ((ViewGroup) layout.getParent()).removeView(layout);
                }
                layout.clearTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            listener.onRemove();
        }
    }

    private void notifyRewardClick() {
        if (listener != null) {
            listener.onRewardClick();
        }
    }

    /**
     * dismiss runs first so the listener hears onRemove before the references are cleared.
     */
    public void destroy() {
        dismiss();
        layout.h5Listener = null;
        layout = null;
        listener = null;
    }

    public void startTimer() {
        if (layout != null) {
            layout.startTimer();
        }
    }

    /**
     * Re-adding needs the weakly held activity to still exist; reloading and the timer reset
     * happen on every call either way.
     */
    public void show() {
        if(layout != null) {
            if(layout.getParent() == null) {
                if(activityRef != null && activityRef.get() != null) {
                    ViewGroup.LayoutParams params =
                            new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                    activityRef.get().addContentView(layout, params);
                }
            }
            layout.setVisibility(View.VISIBLE);
            layout.reLoad();
            layout.resetTimer();
        }
    }

    private void notifyReward() {
        if (listener != null) {
            listener.onReward();
        }
    }

    /**
     * Returns null after destroy; AdSlot checks for this before using it.
     */
    public InnerativeAdUnitLinearLayout getLayout() {
        return layout;
    }

    public void hide() {
        if (layout != null) {
            layout.setVisibility(View.INVISIBLE);
            layout.clearTimer();
        }
    }

    /**
     * Replaces any previous listener; null stops the forwarding.
     */
    public void setListener(OverlayListener listener) {
        this.listener = listener;
    }


    /**
     * Implemented by AdSlot to report rewards and clicks and to learn when the overlay was
     * removed.
     */
    public interface OverlayListener {
        void onRemove();

        void onReward();

        void onRewardClick();
    }
}
