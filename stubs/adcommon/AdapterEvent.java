// Stand-in for a SCAR adapter event: what happened, to which placement.
package adcommon;

public class AdapterEvent {
    public final String type;
    public final String placementId;

    public AdapterEvent(String type, String placementId) {
        this.type = type;
        this.placementId = placementId;
    }
}
