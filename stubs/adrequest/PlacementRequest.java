// Stand-in for a SCAR load request: the placement id.
package adrequest;

public class PlacementRequest {
    private final String placementId;

    public PlacementRequest(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
