// Stand-in for the SCAR banner loader: it loads at once with the placement's query info and calls back.
package adformats;

import android.content.Context;

import adcommon.AdapterEvent;
import adcommon.AdapterListener;
import adcommon.BannerCallback;
import adrequest.LoadListener;
import adrequest.PlacementRequest;
import adstorage.QueryInfoStorage;

public class BannerLoader {
    private final QueryInfoStorage storage;
    private final PlacementRequest request;
    private final AdapterListener<AdapterEvent> eventHandler;
    private final BannerCallback callback;
    public String queryInfo;

    public BannerLoader(Context context, QueryInfoStorage storage, PlacementRequest request, AdapterListener<AdapterEvent> eventHandler, BannerCallback callback) {
        this.storage = storage;
        this.request = request;
        this.eventHandler = eventHandler;
        this.callback = callback;
    }

    public void loadAd(LoadListener listener) {
        queryInfo = storage.get(request.getPlacementId());
        listener.onAdLoaded();
        eventHandler.handle(new AdapterEvent("banner loaded", request.getPlacementId()));
        callback.onAdLoaded(request.getPlacementId());
    }
}
