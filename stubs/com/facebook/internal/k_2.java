// Stand-in for Facebook's dialog base: K(content) asks the mode handlers (b_2) for the app call of the
// first that can show the content and starts it for a result; registerCallback hands the callback to
// the dialog, which registers its result handling with the callback manager.
package com.facebook.internal;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.n_2;

import java.util.List;

public abstract class k_2<CONTENT, RESULT> {
    private final Activity activity;
    private final w_2 fragmentWrapper;
    private final int requestCode;

    protected k_2(Activity activity, int requestCode) {
        this.activity = activity;
        this.fragmentWrapper = null;
        this.requestCode = requestCode;
    }

    protected k_2(w_2 fragmentWrapper, int requestCode) {
        this.activity = null;
        this.fragmentWrapper = fragmentWrapper;
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void registerCallback(CallbackManager callbackManager, n_2<RESULT> callback) {
        a((e_2) callbackManager, callback);
    }

    protected abstract void a(e_2 callbackManager, n_2<RESULT> callback);

    protected abstract com.facebook.internal.b_2 vQ();

    protected abstract List<b_2> vP();

    public void K(CONTENT content) {
        for (b_2 handler : vP()) {
            if (handler.a(content, true)) {
                com.facebook.internal.b_2 appCall = handler.P(content);
                appCall.setPending();
                if (fragmentWrapper != null) {
                    fragmentWrapper.startActivityForResult(appCall.getRequestIntent(), requestCode);
                } else {
                    activity.startActivityForResult(appCall.getRequestIntent(), requestCode);
                }
                return;
            }
        }
    }

    protected abstract class b_2 {
        public abstract boolean a(CONTENT content, boolean isBestEffort);

        public abstract com.facebook.internal.b_2 P(CONTENT content);
    }
}
