package ads.adapter;

import android.app.Activity;
import android.content.Context;
import ads.AdManager3;
import ads5.AppOpenAd;
import ads5.BannerAd;
import ads5.AppOpenAdListener;

public class CompanionAd extends BannerAd {
    public CompanionAd(Context context, String name) {
        super(context, name);
        registerCompletionListener();
    }

    private void registerCompletionListener() {
        AdManager3.getInstance().setAdEventListener(new AppOpenAdListener() {
            @Override
            public void onLoaded(AppOpenAd ad) {
                applyAdInfo(ad);
                if (getListener() != null) {
                    getListener().onLoaded(CompanionAd.this);
                }
            }

            @Override
            public void onShown(AppOpenAd ad) {
                applyAdInfo(ad);
                if (getListener() != null) {
                    getListener().onClosed(CompanionAd.this);
                }
            }

            @Override
            public void onFailed(AppOpenAd ad) {
                applyAdInfo(ad);
                if (getListener() != null) {
                    getListener().onShown(CompanionAd.this);
                }
                recordImpression();
            }

            @Override
            public void onClosed(AppOpenAd ad) {
                applyAdInfo(ad);
                if (getListener() != null) {
                    getListener().onError(CompanionAd.this);
                }
            }
        });
    }

    @Override
    public boolean validate(String placement) {
        return AdManager3.getInstance().isAdReady(placement);
    }

    private void applyAdInfo(AppOpenAd info) {
        setLabel(info.getDescription());
        setSubtitle(info.getLabel());
    }

    @Override
    public boolean show(Activity activity, String placement) {
        setLastPlacement(placement);
        AdManager3.getInstance().showAdOrPrompt(activity, placement);
        return true;
    }
}
