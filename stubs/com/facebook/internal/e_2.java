// Stand-in for Facebook's callback manager implementation: request codes by offset (c_2), and the
// activity-result callbacks (a_2) registered for them.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public class e_2 implements CallbackManager {
    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public enum c_2 {
        AppGroupCreate(6);

        private final int offset;

        c_2(int offset) {
            this.offset = offset;
        }

        // The request code: the SDK's base request code plus the offset
        public int xl() {
            return 0x1000 + offset;
        }
    }

    public interface a_2 {
        boolean b(int resultCode, Intent data);
    }

    public void a(int requestCode, final a_2 callback) {
        registerCallback(requestCode, callback::b);
    }

    @Override
    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
