// Stand-in for the Unity engine's player view (the engine is not rebuilt here):
// a FrameLayout with a SurfaceView child; what is sent to the game is logged.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        addView(new SurfaceView(context));
    }

    public boolean injectEvent(MotionEvent event) {
        Log.v("Unity", "event " + event.getAction());
        return true;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + ": " + message);
    }
}
