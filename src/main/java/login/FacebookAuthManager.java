package login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.evroria.friendly.brown.FyberAdApp;

import app.activity.ActivityHolder;
import app.crypto.XorUtil;
import device.AppHelper;
import userinfo.graph.MeRequest;
import userinfo.model.UserInfo;
import userinfo.request.UserInfoRequest;

import java.util.ArrayList;

import org.json.JSONObject;

public class FacebookAuthManager {
    private static final FacebookAuthManager INSTANCE = new FacebookAuthManager();

    public static FacebookAuthManager getInstance() {
        return INSTANCE;
    }

    private AuthCallback callback;
    private CallbackManager callbackManager;
    private static String TAG = XorUtil.xorDecode(new byte[]{}, "");

    private FacebookAuthManager() {
        registerLoginCallback();
    }

    private boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private Context getContext() {
        return FyberAdApp.instance;
    }

    private void registerLoginCallback() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.v(
                        XorUtil.xorDecode(new byte[]{}, ""),
                        XorUtil.xorDecode(new byte[]{}, "")
                );
                handleToken(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Log.e(
                        XorUtil.xorDecode(new byte[]{}, ""),
                        XorUtil.xorDecode(new byte[]{}, "")
                );
                notifyError(XorUtil.xorDecode(new byte[]{}, ""));
            }

            @Override
            public void onError(FacebookException exception) {
                Log.e(
                        XorUtil.xorDecode(new byte[]{}, ""),
                        XorUtil.xorDecode(new byte[]{}, "") + exception.getMessage()
                );
                notifyError(exception.getMessage());
            }
        });
    }

    private void handleToken(AccessToken accessToken) {
        if (isDebug(getContext())) {
            Toast.makeText(getContext(), XorUtil.xorDecode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        }

        try {
            String fbUserId = accessToken.getUserId();
            if (!TextUtils.isEmpty(fbUserId)) {
                AppHelper.saveString(getContext(), XorUtil.xorDecode(new byte[]{}, ""), fbUserId);
                if (null != callback) {
                    callback.onLoggedIn(XorUtil.xorDecode(new byte[]{}, ""), fbUserId);
                }
            } else {
                notifyError(XorUtil.xorDecode(new byte[]{}, ""));
            }
        } catch (Exception e) {
            notifyError(XorUtil.xorDecode(new byte[]{}, ""));
        }

        // Fetch user info
        fetchUserInfo();
    }

    private void notifyError(String errCode) {
        if (null != callback) {
            callback.onError(XorUtil.xorDecode(new byte[]{}, ""), errCode);
        }
    }

    public void fetchUserInfo() {
        try {
            MeRequest.fetchMe(new UserInfoRequest(new UserInfoRequest.UserInfoListener() {
                @Override
                public void onUserInfo(final UserInfo info) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(XorUtil.xorDecode(new byte[]{}, ""), info.getUriString());
                        jsonObject.put(XorUtil.xorDecode(new byte[]{}, ""), info.getEmail());
                        jsonObject.put(XorUtil.xorDecode(new byte[]{}, ""), info.getName());
                        if (null != callback) {
                            callback.onUserInfo(jsonObject);
                        }
                    } catch (Exception e) {
                    }
                }
            }).getCallback());
        } catch (Exception e) {
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        return isLoggedIn;
    }

    public void login(AuthCallback callback) {
        this.callback = callback;

        if (isLoggedIn()) {
            Log.d(
                    TAG,
                    XorUtil.xorDecode(new byte[]{}, "")
            );
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            handleToken(accessToken);
        } else {
            ArrayList<String> permissions = new ArrayList<String>();
            permissions.add(XorUtil.xorDecode(new byte[]{}, ""));
            permissions.add(XorUtil.xorDecode(new byte[]{}, ""));
            LoginManager.getInstance().a(ActivityHolder.activity, permissions);
        }
    }
}
