/*
 * Shows a full-screen overlay over an activity's root frame and later fades it out and removes it.
 * The overlay is a relative layout that holds the launcher background image and a progress spinner
 * pinned to the bottom. A single shared instance from getInstance keeps the most recently added
 * view in overlayView. show must run before hide, because hide does nothing while no overlay view
 * is attached.
 */
package com.evroria.friendly.brown;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class LoadingOverlay {

    private View overlayView;
    /**
     * Created on the first getInstance call and reused after that, so show and hide called from
     * different places act on the same overlayView.
     */
    private static LoadingOverlay instance;

    public static LoadingOverlay getInstance() {
        if (instance == null) {
            instance = new LoadingOverlay();
        }
        return instance;
    }

    /**
     * Each call builds and adds a new view and overwrites overlayView. A view added by an earlier
     * call stays in its parent, and hide only reaches the one from the latest call.
     */
    public void show(Activity activity, FrameLayout rootView) {
        overlayView = createOverlayView(activity);

        // MATCH_PARENT in both directions makes the overlay cover the whole root frame. addView
        // appends it as the last child, so it draws above the content already there.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        );
        
        rootView.addView(overlayView, layoutParams);
    }

    private View createOverlayView(Activity activity) {

        RelativeLayout layout = new RelativeLayout(activity);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackgroundResource(R.drawable.acghero_launcher_bg);

        ImageView backgroundImageView = new ImageView(activity);
        backgroundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backgroundImageView.setBackgroundResource(R.drawable.acghero_launcher_bg);
        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        backgroundImageView.setLayoutParams(backgroundParams);
        layout.addView(backgroundImageView);

        ProgressBar progressView = new ProgressBar(activity);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The spinner spans the full width and sits at the bottom of the layout. bottomMargin is
        // in raw pixels, so the 16 gap looks smaller on denser screens.
        progressParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        progressParams.bottomMargin = 16;
        progressView.setLayoutParams(progressParams);
        layout.addView(progressView);

        return layout;
    }

    /**
     * Animates alpha from its current value to 0 over 500 ms and detaches the view in the end
     * callback. If show was never called, or the view is already detached, nothing happens.
     */
    public void hide() {
        if (overlayView != null && overlayView.getParent() != null) {
            overlayView.animate()
                    .alpha(0.0f)
                    .setDuration(500)
                    .setListener(new android.animation.Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(android.animation.Animator animation) {}

                        @Override
                        public void onAnimationEnd(android.animation.Animator animation) {
                            // The listener reads the field when the fade ends, not when it starts,
                            // so if show ran during the fade, the newer overlay is the one
                            // removed. The parent is checked again because the view may have been
                            // detached while the animation ran.
                            if (overlayView != null && overlayView.getParent() != null) {
                                ((ViewGroup) overlayView.getParent()).removeView(overlayView);
                            }
                        }

                        @Override
                        public void onAnimationCancel(android.animation.Animator animation) {}

                        @Override
                        public void onAnimationRepeat(android.animation.Animator animation) {}
                    })
                    .start();
        }
    }
}
