// Stand-in for the SCAR query info source: the query info for a placement, made from the service's address.
package adquery;

public class QueryInfoSource {
    private final String serviceUrl;

    public QueryInfoSource(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String queryInfo(String placementId) {
        return serviceUrl + "#" + placementId;
    }
}
