package app.json;

import org.json.JSONObject;

public class NullField extends JsonPayload {
    @Override
    public JSONObject toJson() {
        return new JSONObject();
    }
}
