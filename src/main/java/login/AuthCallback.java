package login;

import org.json.JSONObject;

public interface AuthCallback {
    void onLoggedIn(String provider, String uid);
    void onError(String provider, String errorCode);
    void onUserInfo(JSONObject jsonObject);
}
