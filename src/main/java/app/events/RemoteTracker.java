package app.events;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ads.AppContextHolder;
import app.crypto.XorUtil;
import app.json.JsonPayload;
import app.network.HttpUtil;
import app.store.SharedPrefs;

// Sends the events, in batches, to the report address that Analytics.uploadFile saved.
public class RemoteTracker implements AppCallback {
    private static final String TAG = "RemoteTracker";
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private final List<JSONObject> queue = new ArrayList<>();
    private String address;
    private boolean enabled = true;

    @Override
    public synchronized void onEvent(String name, JsonPayload payload, boolean immediate) {
        if (!enabled) {
            return;
        }
        try {
            queue.add(new JSONObject().put("name", name).put("data", payload.toJson()).put("time", System.currentTimeMillis()));
        } catch (Exception e) {
            Log.e(TAG, "dropped " + name, e);
        }
        if (immediate) {
            onStop();
        }
    }

    @Override
    public synchronized void onStart() {
        onStop();
    }

    @Override
    public synchronized void onResume() {
        onStop();
    }

    @Override
    public synchronized void onStop() {
        if (address == null || queue.isEmpty()) {
            return;
        }
        final String url = address;
        final String body = new JSONArray(queue).toString();
        queue.clear();
        sender.execute(new Runnable() {
            @Override
            public void run() {
                HttpUtil.postContent(url, body);
            }
        });
    }

    @Override
    public synchronized void onPause() {
        address = SharedPrefs.getString(AppContextHolder.getAppContext(), XorUtil.xorDecode(new byte[]{}, ""), null);
        onStop();
    }

    @Override
    public void onDestroy() {
        onStop();
    }

    @Override
    public synchronized void onVisibilityChanged(boolean enabled) {
        this.enabled = enabled;
    }
}
