package com.evroria.friendly.brown;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.fyber.inneractive.sdk.UnityPlayerActivity;

import app.crypto.XorUtil;
import app.ads2.AdBridge;

public class FyberAdActivity extends Activity {
    private final Handler handler = new Handler();
    private int retryCount = 0;
    // Polls for the advertising ID up to 10 times before moving on anyway.
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!FyberAdApp.isfetchedIDFA ) {
                retryCount++;
                if (retryCount >= 10) {
                    launchMainScreen();
                    return ;
                }
                handler.postDelayed(runnable, 200);
            } else {
            	launchMainScreen(); 
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        AdBridge.getInstance().isSupported(this);
        
        if (FyberAdApp.isfetchedIDFA) {
        	launchMainScreen();
        } else {
        	handler.postDelayed(runnable, 200); 
        }
    }
    
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void launchMainScreen(){
    	if (DebugFlags.isEnabled()) {
    		Intent intent = new Intent(XorUtil.xorDecode(new byte[]{}, "")).setPackage(getPackageName());
    		startActivity(intent);
    		finish();
    	} else {
    		startActivity(new Intent(this, UnityPlayerActivity.class));
    		finish();
    	}
    	
    }
}
