// Stand-in for the SCAR adapter's base: the event handler, the signals collector and the loaded ads
// by placement id.
package adcommon;

import java.util.HashMap;
import java.util.Map;

import adsignals.SignalsCollector;

public abstract class AdapterBase {
    protected final AdapterListener<AdapterEvent> eventHandler;
    protected SignalsCollector signalsCollector;
    protected final Map<String, Object> loadedAds = new HashMap<>();

    protected AdapterBase(AdapterListener<AdapterEvent> eventHandler) {
        this.eventHandler = eventHandler;
    }

    public Object getLoadedAd(String placementId) {
        return loadedAds.get(placementId);
    }
}
