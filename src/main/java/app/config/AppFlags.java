package app.config;

import android.content.res.Resources;

import com.evroria.friendly.brown.R;

import app.AppSession;

// The app's switches, read from res/values/app_flags.xml: the switch off, no level, no scope.
public class AppFlags {
    public static final int MIN_LEVEL = 1;
    public static final int MID_LEVEL = 2;
    public static final int MAX_LEVEL = 3;

    private static Resources resources() {
        return AppSession.getApplication().getResources();
    }

    private static int level() {
        return resources().getInteger(R.integer.app_flag_level);
    }

    public static boolean isSwitchEnabled() {
        return resources().getBoolean(R.bool.app_flag_switch);
    }

    public static boolean isSwitchAtMaxLevel() {
        return isSwitchEnabled() && isMaxLevel();
    }

    public static boolean isMinLevel() {
        return level() == MIN_LEVEL;
    }

    public static boolean isMidLevel() {
        return level() == MID_LEVEL;
    }

    public static boolean isMaxLevel() {
        return level() == MAX_LEVEL;
    }

    public static boolean isAnyLevelSet() {
        return level() >= MIN_LEVEL;
    }

    public static boolean hasScope() {
        return resources().getBoolean(R.bool.app_flag_scope);
    }

    // Whether the switch stands as the settings expect it to
    public static boolean hasExpectedSwitchState() {
        return isSwitchEnabled() == resources().getBoolean(R.bool.app_flag_switch_expected);
    }

    public static String getDefaultValue() {
        return resources().getString(R.string.app_flag_default_value);
    }

    public static String getChannel() {
        return resources().getString(R.string.app_flag_channel);
    }
}
