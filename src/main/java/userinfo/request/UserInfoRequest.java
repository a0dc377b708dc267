package userinfo.request;

import android.net.Uri;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import userinfo.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.XorUtil;

public class UserInfoRequest {

    public interface UserInfoListener {
        void onUserInfo(UserInfo info);
    }

    private GraphRequest.Callback graphCallback;
    private UserInfoListener listener;

    public UserInfoRequest(UserInfoListener listener) {
        this.listener = listener;
        graphCallback = new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                UserInfo userInfo = null;
                try {
                    JSONObject jsonObject = response.getJSONObject();
                    if (null == jsonObject) {
                        return;
                    }
                    userInfo = parseUserInfo(jsonObject);
                } catch (JSONException e) {
                }

                UserInfoRequest.this.listener.onUserInfo(userInfo);
            }
        };
    }

    private UserInfo parseUserInfo(JSONObject jsonObject) throws JSONException {
        JSONObject pictureJSONObject = jsonObject.getJSONObject(XorUtil.xorDecode(new byte[]{}, ""));
        String picture = pictureJSONObject.getJSONObject(XorUtil.xorDecode(new byte[]{}, "")).getString(XorUtil.xorDecode(new byte[]{}, ""));
        Uri picUri = Uri.parse(picture);
        String name = jsonObject.getString(XorUtil.xorDecode(new byte[]{}, ""));
        String id = jsonObject.getString(XorUtil.xorDecode(new byte[]{}, ""));

        String email = null;
        if (jsonObject.has(XorUtil.xorDecode(new byte[]{}, ""))) {
            email = jsonObject.getString(XorUtil.xorDecode(new byte[]{}, ""));
        }

        JSONArray friendsArray = null;
        StringBuilder stringBuilder = new StringBuilder();

        friendsArray = jsonObject.getJSONObject(XorUtil.xorDecode(new byte[]{}, "")).getJSONArray(XorUtil.xorDecode(new byte[]{}, ""));
        stringBuilder.append(XorUtil.xorDecode(new byte[]{}, ""));
        for (int i = 0; i < friendsArray.length(); i++) {
            stringBuilder.append(friendsArray.getJSONObject(i).get(XorUtil.xorDecode(new byte[]{}, "")));
            stringBuilder.append(XorUtil.xorDecode(new byte[]{}, ""));
            stringBuilder.append(friendsArray.getJSONObject(i).get(XorUtil.xorDecode(new byte[]{}, "")));
            stringBuilder.append("\n");
        }
        String details = stringBuilder.toString();

        return new UserInfo(picUri, picture, name, id, email, details);
    }

    public GraphRequest.Callback getCallback() {
        return graphCallback;
    }
}
