// Stand-in for the SCAR adapter's main-thread runner.
package adcommon;

import android.os.Handler;
import android.os.Looper;

public class MainThreadRunner {
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
