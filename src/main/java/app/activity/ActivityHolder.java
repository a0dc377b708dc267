package app.activity;

import android.app.Activity;

// The game screen sets this when it is created.
public class ActivityHolder {
    public static Activity activity;
}
