// Stand-in for the SCAR interstitial loader: it loads at once with the placement's query info and calls back.
package adformats;

import android.content.Context;

import adcommon.AdapterEvent;
import adcommon.AdapterListener;
import adcommon.InterstitialCallback;
import adrequest.LoadListener;
import adrequest.PlacementRequest;
import adstorage.QueryInfoStorage;

public class InterstitialLoader {
    private final QueryInfoStorage storage;
    private final PlacementRequest request;
    private final AdapterListener<AdapterEvent> eventHandler;
    private final InterstitialCallback callback;
    public String queryInfo;

    public InterstitialLoader(Context context, QueryInfoStorage storage, PlacementRequest request, AdapterListener<AdapterEvent> eventHandler, InterstitialCallback callback) {
        this.storage = storage;
        this.request = request;
        this.eventHandler = eventHandler;
        this.callback = callback;
    }

    public void loadAd(LoadListener listener) {
        queryInfo = storage.get(request.getPlacementId());
        listener.onAdLoaded();
        eventHandler.handle(new AdapterEvent("interstitial loaded", request.getPlacementId()));
        callback.onAdLoaded(request.getPlacementId());
    }
}
