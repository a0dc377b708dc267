// Stand-in for the SCAR signals collector: the signals of a placement are its stored query info.
package adsignals;

import adstorage.QueryInfoStorage;

public class SignalsCollector {
    private final QueryInfoStorage storage;

    public SignalsCollector(QueryInfoStorage storage) {
        this.storage = storage;
    }

    public String getSignals(String placementId) {
        return storage.get(placementId);
    }
}
