package app.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// An order: its fields in the order Analytics.trackOrder takes them, the amount sixth.
public class DeviceInfoPayload extends JsonPayload {
    private final JSONArray fields = new JSONArray();

    public DeviceInfoPayload(String s, String s2, String s3, String s4, String s5, double amount, String s6, String s7, String s8, String s9) {
        this(s, s2, s3, s4, s5, amount, s6, s7, s8, s9, null, null);
    }

    public DeviceInfoPayload(String s, String s2, String s3, String s4, String s5, double amount, String s6, String s7, String s8, String s9, String s10, String s11) {
        for (Object field : new Object[]{s, s2, s3, s4, s5, amount, s6, s7, s8, s9, s10, s11}) {
            fields.put(field == null ? JSONObject.NULL : field);
        }
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("order", fields);
    }
}
