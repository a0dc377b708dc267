// Stand-in for the SCAR query info storage: the query info of each placement, got once from its source.
package adstorage;

import java.util.HashMap;
import java.util.Map;

import adquery.QueryInfoSource;

public class QueryInfoStorage {
    private final QueryInfoSource source;
    private final Map<String, String> queryInfo = new HashMap<>();

    public QueryInfoStorage(QueryInfoSource source) {
        this.source = source;
    }

    public String get(String placementId) {
        if (!queryInfo.containsKey(placementId)) {
            queryInfo.put(placementId, source.queryInfo(placementId));
        }
        return queryInfo.get(placementId);
    }
}
