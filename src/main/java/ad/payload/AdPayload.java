/*
 * Builds a JSON string from the ad id and slot, using two strings from XorUtil.xorDecode as the
 * property names.
 */
package ad.payload;

import app.crypto.XorUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPayload {
    public String adId;
    public String adSlot;

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(XorUtil.xorDecode(new byte[]{}, ""), adId);
            json.put(XorUtil.xorDecode(new byte[]{}, ""), adSlot);
        } catch (JSONException unused) {
        }
        // A JSONException is ignored, so whatever was put before it is still returned.
        return json.toString();
    }
}
