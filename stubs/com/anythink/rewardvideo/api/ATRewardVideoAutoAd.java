// Stand-in for AnyThink's auto-loading rewarded video (the ad service is not rebuilt here): each
// added placement loads on the main thread, as soon as it is free, once the SDK is started, and again
// after each show. A shown video
// plays to its end and rewards at once, then stays on its end card over the activity: a tap on the
// card is the click, its close button closes it.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATRewardVideoAutoAd {
    private static ATRewardVideoAutoLoadListener loadListener;
    private static final Map<String, ATAdInfo> ready = new HashMap<>();

    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        loadListener = listener;
        if (placementIds != null) {
            addPlacementId(placementIds);
        }
    }

    public static void addPlacementId(String... placementIds) {
        for (String placementId : placementIds) {
            load(placementId);
        }
    }

    private static void load(String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> answer(placementId));
    }

    private static void answer(String placementId) {
        if (!ATSDK.isInitialized()) {
            loadListener.onRewardVideoAutoLoadFail(placementId, new AdError("2002", "SDK not initialized"));
            return;
        }
        ready.put(placementId, new ATAdInfo(placementId));
        loadListener.onRewardVideoAutoLoaded(placementId);
    }

    public static boolean isAdReady(String placementId) {
        return ready.containsKey(placementId);
    }

    public static ATAdStatusInfo checkAdStatus(String placementId) {
        ATAdInfo info = ready.get(placementId);
        return info == null ? null : new ATAdStatusInfo(info);
    }

    public static void show(Activity activity, final String placementId, final ATRewardVideoAutoEventListener listener) {
        final ATAdInfo info = ready.remove(placementId);
        if (info == null) {
            listener.onRewardedVideoAdPlayFailed(new AdError("4001", "no ad ready"), new ATAdInfo(placementId));
            return;
        }
        listener.onRewardedVideoAdPlayStart(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onReward(info);
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final FrameLayout card = new FrameLayout(activity);
        card.setOnClickListener(v -> listener.onRewardedVideoAdPlayClicked(info));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            content.removeView(card);
            listener.onRewardedVideoAdClosed(info);
            load(placementId);
        });
        card.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(card, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
