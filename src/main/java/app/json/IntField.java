package app.json;

import org.json.JSONException;
import org.json.JSONObject;

public class IntField extends JsonPayload {
    private final String event;
    private final int count;

    public IntField(String event, int count) {
        this.event = event;
        this.count = count;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("event", event).put("count", count);
    }
}
