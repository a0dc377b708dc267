package app.json;

import org.json.JSONException;
import org.json.JSONObject;

// Two strings under two names; the other StringPairField kinds only name them otherwise.
public class StringPairFieldA extends JsonPayload {
    private final String firstName;
    private final String secondName;
    private final String first;
    private final String second;

    public StringPairFieldA(String key, String value) {
        this("key", "value", key, value);
    }

    protected StringPairFieldA(String firstName, String secondName, String first, String second) {
        this.firstName = firstName;
        this.secondName = secondName;
        this.first = first;
        this.second = second;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put(firstName, first).put(secondName, second);
    }
}
