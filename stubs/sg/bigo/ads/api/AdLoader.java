// Stand-in for Bigo's ad loaders: a load answers on the main thread, as soon as it is free, with a new
// ad for the slot, or an error when the SDK is not initialised, the slot is empty, or a test has set
// testError.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.Supplier;

import sg.bigo.ads.BigoAdSdk;

public abstract class AdLoader<T extends Ad> {
    public static final int ERROR_NOT_INITIALIZED = 1000;
    public static final int ERROR_NO_SLOT = 1001;
    public static final int ERROR_SHOWN = 1002;
    /** Set by a test only: the error that loads answer with while it is set. */
    public static AdError testError = null;

    private final AdLoadListener<T> listener;
    private final Supplier<T> factory;

    AdLoader(AdLoadListener<T> listener, Supplier<T> factory) {
        this.listener = listener;
        this.factory = factory;
    }

    void load(String slotId) {
        new Handler(Looper.getMainLooper()).post(() -> answer(slotId));
    }

    private void answer(String slotId) {
        if (!BigoAdSdk.isInitialized()) {
            listener.onError(new AdError(ERROR_NOT_INITIALIZED, "SDK not initialized"));
        } else if (TextUtils.isEmpty(slotId)) {
            listener.onError(new AdError(ERROR_NO_SLOT, "no slot id"));
        } else if (testError != null) {
            listener.onError(testError);
        } else {
            listener.onAdLoaded(factory.get());
        }
    }
}
