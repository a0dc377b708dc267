package app.events;

import android.util.Log;

import app.json.JsonPayload;

// Keeps the events on the device: each one goes to the log.
public class LocalTracker implements AppCallback {
    private static final String TAG = "LocalTracker";
    private boolean enabled = true;

    @Override
    public void onEvent(String name, JsonPayload payload, boolean immediate) {
        if (enabled) {
            Log.i(TAG, name + " " + payload);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onVisibilityChanged(boolean enabled) {
        this.enabled = enabled;
    }
}
