package app.json;

import org.json.JSONException;
import org.json.JSONObject;

// An event's data, as JSON.
public abstract class JsonPayload {
    public abstract JSONObject toJson() throws JSONException;

    @Override
    public String toString() {
        try {
            return toJson().toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
