package com.unity3d.scar.adapter.v2100;

import android.content.Context;

import adcommon.AdapterBase;
import adcommon.AdapterEvent;
import adcommon.AdapterListener;
import adcommon.AdFormatLoader;
import adcommon.BannerCallback;
import adcommon.InterstitialCallback;
import adcommon.MainThreadRunner;

import adformats.BannerLoader;
import adformats.InterstitialLoader;
import adquery.QueryInfoSource;
import adrequest.LoadListener;
import adrequest.PlacementRequest;
import adsignals.SignalsCollector;
import adstorage.QueryInfoStorage;

public class b_2 extends AdapterBase implements AdFormatLoader {

    private QueryInfoStorage cBg;

    public b_2(AdapterListener<AdapterEvent> callback, String queryInfoServiceUrl) {
        super(callback);

        cBg = new QueryInfoStorage(new QueryInfoSource(queryInfoServiceUrl));
        signalsCollector = new SignalsCollector(cBg);
    }

    @Override
    public void a(final Context context, final PlacementRequest request, BannerCallback bannerCallback) {
        final BannerLoader banner = new BannerLoader(context, cBg, request, eventHandler, bannerCallback);
        MainThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                banner.loadAd(new LoadListener() {
                    @Override
                    public void onAdLoaded() {
                        loadedAds.put(request.getPlacementId(), banner);
                    }
                });
            }
        });
    }

    @Override
    public void a(final Context context, final PlacementRequest request, InterstitialCallback interstitialCallback) {
        final InterstitialLoader interstitial = new InterstitialLoader(context, cBg, request, eventHandler, interstitialCallback);
        MainThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitial.loadAd(new LoadListener() {
                    @Override
                    public void onAdLoaded() {
                        loadedAds.put(request.getPlacementId(), interstitial);
                    }
                });
            }
        });
    }
}
