package com.fyber.inneractive.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import app.activity.ActivityHolder;
import app.ads2.AdBridge;
import app.overlay.WebViewOverlay;
import app.crypto.XorUtil;

// The game screen: holds the Unity view, with the web views and the ads over it.
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    public static void UnitySendMessage(String method, String message) {
        UnityPlayer.UnitySendMessage(XorUtil.xorDecode(new byte[]{}, ""), method, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHolder.activity = this;
        mUnityPlayer = new UnityPlayer(this);
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        WebViewOverlay.getInstance().attach(root, mUnityPlayer);
        AdBridge.getInstance().attachAds(this, root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdBridge.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        AdBridge.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AdBridge.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AdBridge.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
