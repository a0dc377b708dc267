/*
 * Contract for showing an ad in an activity; implementers define how each argument is used.
 */
package ads2;

import android.app.Activity;

public interface AdDisplayer {

    void showAd(Activity activity, String scene, boolean autoDismiss,
                int duration, int type, int priority, int timeout);
}
