package app.events;

import app.json.JsonPayload;

// Where Analytics hands its events and its state changes.
public interface AppCallback {
    void onEvent(String name, JsonPayload payload, boolean immediate);

    // An activity paused: send what is queued
    void onStart();

    // Tracking resumed
    void onResume();

    // Flush what is queued
    void onStop();

    // The report address was saved anew
    void onPause();

    // A session started
    void onDestroy();

    void onVisibilityChanged(boolean enabled);
}
