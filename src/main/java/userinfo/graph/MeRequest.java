package userinfo.graph;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

import app.crypto.XorUtil;

public class MeRequest {
    private static String graphPath = "";

    static {
        graphPath = XorUtil.xorDecode(new byte[]{}, "");
    }


    public static void fetchMe(GraphRequest.Callback callback) {
        Bundle parameters = new Bundle();
        parameters.putString(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
        GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), graphPath, parameters, HttpMethod.GET, callback);
        graphRequest.rf();
    }
}
