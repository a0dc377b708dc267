// Stand-in for a Tapjoy placement: its content is had at once when requested, and shown on request.
package com.tapjoy;

import android.util.Log;

public class TJPlacement {
    private final String name;
    private final String userId;
    private final TJPlacementListener listener;

    TJPlacement(String name, String userId, TJPlacementListener listener) {
        this.name = name;
        this.userId = userId;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void requestContent() {
        listener.onRequestSuccess(this);
        listener.onContentReady(this);
    }

    public void showContent() {
        Log.i(Tapjoy.TAG, "content shown " + name + " to " + userId);
        listener.onContentShow(this);
    }
}
