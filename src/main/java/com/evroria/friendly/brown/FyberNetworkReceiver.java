package com.evroria.friendly.brown;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.unity3d.player.UnityPlayer;

import app.crypto.XorUtil;
import device.AppUtils;
import device.DebugLog;

public class FyberNetworkReceiver extends BroadcastReceiver {
    public FyberNetworkReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(XorUtil.xorDecode(new byte[]{}, ""));
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            boolean isNetworkAvailable = AppUtils.isNetworkAvailable(context);
            System.out.println(XorUtil.xorDecode(new byte[]{}, "") + isNetworkAvailable);
            DebugLog.verbose(XorUtil.xorDecode(new byte[]{}, "") + isNetworkAvailable);
            UnityPlayer.UnitySendMessage(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""), String.valueOf(isNetworkAvailable));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
