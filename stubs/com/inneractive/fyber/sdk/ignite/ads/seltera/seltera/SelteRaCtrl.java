// Stand-in for SelteRa, the remote switch service (not rebuilt here): once started for a channel it
// answers both its listeners on the main thread, as soon as it is free, with the switch's state: off,
// unless a test sets testEnabled.
package com.inneractive.fyber.sdk.ignite.ads.seltera.seltera;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.inneractive.fyber.sdk.ignite.ads.seltera.seltera.listener.SelteRaListener;

public class SelteRaCtrl {
    /** Set by a test only: the state the switch answers with. */
    public static boolean testEnabled = false;
    private static final SelteRaCtrl instance = new SelteRaCtrl();
    private SelteRaListener listener;
    private SelteRaListener realListener;

    public static SelteRaCtrl getInstance() {
        return instance;
    }

    public void init(Application application, String channel) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onEnable(testEnabled);
            }
            if (realListener != null) {
                realListener.onEnable(testEnabled);
            }
        });
    }

    public void setSelteRaListener(SelteRaListener listener) {
        this.listener = listener;
    }

    public void setRealSelteRaListener(SelteRaListener listener) {
        this.realListener = listener;
    }
}
