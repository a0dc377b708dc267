// Stand-in for the SCAR loaders' common part: it loads at once with the placement's query info,
// tells the load listener, the adapter's event handler and the format's callback.
package adformats;

import java.util.function.Consumer;

import adcommon.AdapterEvent;
import adcommon.AdapterListener;
import adrequest.LoadListener;
import adrequest.PlacementRequest;
import adstorage.QueryInfoStorage;

public abstract class AdLoader {
    private final QueryInfoStorage storage;
    private final PlacementRequest request;
    private final AdapterListener<AdapterEvent> eventHandler;
    private final String loadedEvent;
    private final Consumer<String> callback;
    public String queryInfo;

    AdLoader(QueryInfoStorage storage, PlacementRequest request, AdapterListener<AdapterEvent> eventHandler, String loadedEvent, Consumer<String> callback) {
        this.storage = storage;
        this.request = request;
        this.eventHandler = eventHandler;
        this.loadedEvent = loadedEvent;
        this.callback = callback;
    }

    public void loadAd(LoadListener listener) {
        queryInfo = storage.get(request.getPlacementId());
        listener.onAdLoaded();
        eventHandler.handle(new AdapterEvent(loadedEvent, request.getPlacementId()));
        callback.accept(request.getPlacementId());
    }
}
