package com.fyber.inneractive.sdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import app.ads3.AdInfo;

// The H5 box of an icon ad: the ad's page, a countdown button and a close button. When the countdown
// (the ad's start delay, in seconds, started once the box is shown) runs out the box rewards, and a tap on the button then is the
// reward's click.
public class InnerativeAdUnitLinearLayout extends LinearLayout {
    public H5PageViewListener h5Listener;
    private final AdInfo ad;
    private final WebView page;
    private final Button countdown;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long secondsLeft;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft > 0) {
                countdown.setText(String.valueOf(secondsLeft));
                handler.postDelayed(this, 1000);
            } else {
                countdown.setText("OK");
                if (h5Listener != null) {
                    h5Listener.onReward();
                }
            }
        }
    };

    public InnerativeAdUnitLinearLayout(Activity activity, AdInfo ad) {
        super(activity);
        this.ad = ad;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(24, 24, 24));
        countdown = new Button(activity);
        countdown.setTextColor(Color.WHITE);
        countdown.setBackgroundColor(Color.rgb(46, 125, 50));
        countdown.setOnClickListener(v -> {
            if (secondsLeft <= 0 && h5Listener != null) {
                h5Listener.onRewardClick();
            }
        });
        Button close = new Button(activity);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.rgb(183, 28, 28));
        close.setOnClickListener(v -> {
            if (h5Listener != null) {
                h5Listener.onRemove();
            }
        });
        addView(close, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        page = new WebView(activity);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(countdown, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        reLoad();
    }

    public void setH5Listener(H5PageViewListener listener) {
        h5Listener = listener;
    }

    public void reLoad() {
        page.loadUrl(ad.url);
    }

    public void startTimer() {
        clearTimer();
        secondsLeft = Math.max(ad.startDelay, 0) + 1;
        tick.run();
    }

    public void resetTimer() {
        startTimer();
    }

    public void clearTimer() {
        handler.removeCallbacks(tick);
    }

    public interface H5PageViewListener {
        void onRemove();

        void onReward();

        void onRewardClick();
    }
}
