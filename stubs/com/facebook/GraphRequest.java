// Stand-in for a Facebook Graph request (the Graph service is not rebuilt here): it answers at
// once with what the signed-in token holds, the user id, and with no JSON when nobody is signed in.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken token;
    private final Callback callback;

    public GraphRequest(AccessToken token, String graphPath, Bundle parameters, HttpMethod method, Callback callback) {
        this.token = token;
        this.callback = callback;
    }

    // Runs the request.
    public void rf() {
        JSONObject json = null;
        if (token != null) {
            try {
                json = new JSONObject().put("id", token.getUserId());
            } catch (JSONException e) {
                throw new FacebookException(e.getMessage());
            }
        }
        callback.onCompleted(new GraphResponse(json));
    }
}
