package app.json;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class MapField extends JsonPayload {
    private final String event;
    private final Map<String, Object> params;

    // params may be null
    public MapField(String event, Map<String, Object> params) {
        this.event = event;
        this.params = params;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject().put("event", event);
        if (params != null) {
            json.put("params", new JSONObject(params));
        }
        return json;
    }
}
