// Stand-in for Facebook's result processor: a successful dialog's results (a), or a cancel.
package com.facebook.share.internal;

import android.os.Bundle;

import com.facebook.n_2;
import com.facebook.internal.b_2;

public abstract class r_2 {
    private final n_2<?> callback;

    public r_2(n_2<?> callback) {
        this.callback = callback;
    }

    public abstract void a(b_2 appCall, Bundle results);

    public void onCancel(b_2 appCall) {
        callback.onCancel();
    }
}
