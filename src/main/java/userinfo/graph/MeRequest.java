package userinfo.graph;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

import codec.StringDecoder;

public class MeRequest {
    private static String graphPath = "";

    static {
        graphPath = StringDecoder.decode(new byte[]{}, "");
    }


    public static void fetchMe(GraphRequest.Callback callback) {
        Bundle parameters = new Bundle();
        parameters.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), graphPath, parameters, HttpMethod.GET, callback);
        graphRequest.rf();
    }
}
