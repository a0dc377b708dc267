// Stand-in for a Bigo splash ad: shown in a container, it is a view there that counts down five
// seconds and then finishes; a tap on it is its click.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd extends Ad {
    public static final long COUNTDOWN_MILLIS = 5000;

    public void setAdInteractionListener(SplashAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInAdContainer(final ViewGroup container) {
        if (shown) {
            listener.onAdError(new AdError(AdLoader.ERROR_SHOWN, "ad already shown"));
            return;
        }
        shown = true;
        final View view = new View(container.getContext());
        view.setOnClickListener(v -> listener.onAdClicked());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdImpression();
        listener.onAdOpened();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            container.removeView(view);
            ((SplashAdInteractionListener) listener).onAdFinished();
        }, COUNTDOWN_MILLIS);
    }
}
