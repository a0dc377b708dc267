/*
 * Maps a video-type slot onto AdManager3's interstitial path. The listener set at construction
 * copies each event ad's description and label onto this adapter, then forwards click, close and
 * impression events to this adapter's listener. Impressions are also recorded. onShowRequested is
 * handled differently: it sets the inherited loaded flag. show uses the manager's no-prompt
 * variant and always returns true.
 */
package ads.adapter;

import ads.AdManager3;
import ads5.InterstitialAd2;
import ads5.VideoAd;
import android.app.Activity;
import android.content.Context;
import interstitial.InterstitialListener;

public class FullscreenAd extends VideoAd {

    public FullscreenAd(Context context, String adType) {
        super(context, adType);
        registerCompletionListener();
    }

    private void registerCompletionListener() {
        AdManager3.getInstance().setInterstitialListener(new InterstitialListener() {
            @Override
            public void onAdClicked(InterstitialAd2 ad) {
                applyAdInfo(ad);
                if (getListener() != null) {
                    getListener().onAdClicked(FullscreenAd.this);
                }
            }

            @Override
            public void onAdClosed(InterstitialAd2 ad) {
                applyAdInfo(ad);
                if (getListener() != null) {
                    getListener().onAdClosed(FullscreenAd.this);
                }
            }

            @Override
            public void onAdImpression(InterstitialAd2 ad) {
                applyAdInfo(ad);
                if (getListener() != null) {
                    getListener().onAdShown(FullscreenAd.this);
                }
                recordImpression();
            }

            @Override
            public void onShowRequested(boolean visible) {
                // loaded takes whatever visible flag the manager passes, so its value comes from
                // the manager's callback rather than from show.
                loaded = visible;
            }
        });
    }

    @Override
    public boolean validate(String placement) {
        return AdManager3.getInstance().hasAdForKey(placement);
    }

    /**
     * The same swap as in CompanionAd: the event's description goes to label, and its label goes
     * to subtitle.
     */
    private void applyAdInfo(InterstitialAd2 info) {
        setLabel(info.getDescription());
        setSubtitle(info.getLabel());
    }

    @Override
    public boolean show(Activity activity, String placement) {
        setLastPlacement(placement);
        AdManager3.getInstance().showAdWithoutPrompt(activity, placement);
        // The result does not reflect readiness; validate checks hasAdForKey for that.
        return true;
    }
}
