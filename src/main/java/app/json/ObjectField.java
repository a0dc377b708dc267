package app.json;

import org.json.JSONException;
import org.json.JSONObject;

public class ObjectField extends JsonPayload {
    private final String name;
    private final JSONObject data;

    public ObjectField(String name, JSONObject data) {
        this.name = name;
        this.data = data;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("name", name).put("data", data);
    }
}
