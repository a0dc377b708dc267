package ad.payload;

import app.crypto.XorUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPayload {
    public String adId;
    public String adSlot;

    public String toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(XorUtil.xorDecode(new byte[]{}, ""), adId);
            jSONObject.put(XorUtil.xorDecode(new byte[]{}, ""), adSlot);
        } catch (JSONException unused) {
        }
        return jSONObject.toString();
    }
}
