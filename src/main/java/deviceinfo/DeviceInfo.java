/*
 * Gathers device and environment facts: identifiers, hardware model and screen size, network
 * state, a set of global settings flags and a rooted-device check, plus helpers that hex-encode a
 * message digest. Every method is static and needs no setup beyond a Context, or the application
 * context that AppSession supplies to the settings and telephony readers. Lookup failures are
 * mostly absorbed: identifier readers fall back to a decoded default string, flag readers return
 * false when the setting is missing, network readers return -1 or false, and the advertising map
 * becomes null.
 */
package deviceinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.AppSession;
import app.crypto.XorUtil;

import com.adjust.sdk.Adjust;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {
    /**
     * Lowercase hex alphabet indexed by nibble value 0 to 15; toHex maps each nibble through it
     * and isHexByte uses it as the allowed character set, so uppercase digits are rejected there.
     */
    protected final static char[] HEX_DIGITS = new char[]
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String getAndroidId(Context context) {
        String androidId;
        try {
            // Reads a Secure setting by a decoded name through the given Context; a null or empty
            // value and any exception are each replaced by a decoded default.
            androidId = Settings.Secure.getString(context.getContentResolver(), XorUtil.xorDecode(new byte[]{}, ""));
            if (TextUtils.isEmpty(androidId)) {
                androidId = XorUtil.xorDecode(new byte[]{}, "");
            }
        } catch (Exception e) {
            androidId = XorUtil.xorDecode(new byte[]{}, "");
        }
        return androidId;
    }

    // Checks the build tags, then a list of file paths, then whether a command prints any output.
    public static boolean isRooted() {
        String buildTags = Build.TAGS;
        // The null guard keeps contains from throwing, and a match returns true before any file or
        // command check runs.
        if (buildTags != null && buildTags.contains(XorUtil.xorDecode(new byte[]{}, ""))) {
            return true;
        }
        String[] paths = {
                XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, "")
        };

        // An exception from exists() stops the remaining path checks but still falls through to
        // the command test below.
        try {
            for (String path : paths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String[] execCmdArgs = {XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, "")};
        // Any output line at all counts as rooted, e.g. one printed line gives size 1 and true; a
        // null result, meaning the command could not be started, or an empty list gives false.
        ArrayList<String> result = runCommand(execCmdArgs);
        return result != null && result.size() > 0;
    }

    public static Map<String, String> getAdvertisingInfo() {
        try {
            // Adjust and the secure setting reader fill a two-entry map; an exception from either
            // is logged and null is returned instead of a partial map.
            final String gps_adid = Adjust.getAdid();
            final String android_id = getSecureSettingString();

            Map<String, String> ids = new HashMap<>();
            ids.put(XorUtil.xorDecode(new byte[]{}, ""), gps_adid);
            ids.put(XorUtil.xorDecode(new byte[]{}, ""), android_id);

            return ids;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static String getScreenSize(Context context) {
        // Returns exactly what formatScreenSize returns for the same Context.
        return formatScreenSize(context);
    }

    /**
     * Returns the ConnectivityManager type constant of the active network; -1 signals that the
     * service or an active network is absent.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(XorUtil.xorDecode(new byte[]{}, ""));
        if (connectivityManager == null) {
            return -1;
        }

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return -1;
        }

        return activeNetworkInfo.getType();
    }

    public static String getManufacturer() {
        return DeviceUtils.collapseWhitespace(Build.MANUFACTURER);
    }

    public static String getSerialNumber() {
        // Delegates to the reflective lookup with a decoded key, so a failed lookup yields that
        // method's default rather than an exception.
        return getSystemProperty(XorUtil.xorDecode(new byte[]{}, ""));
    }

    public static String getModel() {
        return DeviceUtils.collapseWhitespace(Build.MODEL);
    }

    public static boolean isAdbEnabled() {
        try {
            // Only a stored value of exactly 1 counts as enabled; a missing setting is logged and
            // gives false, while other runtime exceptions are not caught here.
            return (Settings.Global.getInt(
                    AppSession.getApplication().getContentResolver(),
                    XorUtil.xorDecode(new byte[]{}, "")) == 1);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int getSimState() {
        // There is no try block here, so any failure in the lookup reaches the caller; the result
        // is a TelephonyManager SIM state constant.
        TelephonyManager telephonyManager = (TelephonyManager) AppSession.getApplication()
                .getSystemService(XorUtil.xorDecode(new byte[]{}, ""));
        return telephonyManager.getSimState();
    }


    public static boolean isAutoTimeEnabled() {
        try {
            // Same 1-means-on rule as isAdbEnabled, read from a different decoded Global key.
            return (Settings.Global.getInt(AppSession
                            .getApplication()
                            .getContentResolver(),
                    XorUtil.xorDecode(new byte[]{}, "")) == 1);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isAirplaneModeOn() {
        try {
            // Same 1-means-on rule, read from another decoded Global key; a missing key gives
            // false.
            return (Settings.Global.getInt(AppSession
                            .getApplication()
                            .getContentResolver(),
                    XorUtil.xorDecode(new byte[]{}, "")) == 1);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isUnknownSourcesEnabled() {
        try {
            // Same 1-means-on rule as the other Global flags; a missing key is logged and gives
            // false.
            return (Settings.Global.getInt(AppSession
                            .getApplication()
                            .getContentResolver(),
                    XorUtil.xorDecode(new byte[]{}, "")) == 1);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Requires an available active network first, then looks for at least one connected network;
     * any exception is logged and yields false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(XorUtil.xorDecode(new byte[]{}, ""));
            if (cm == null) {
                return false;
            }
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            if (activeNetInfo == null) {
                return false;
            }

            if (!activeNetInfo.isAvailable()) {
                return false;
            }

            // getAllNetworks exists from API 21; older releases use the getAllNetworkInfo array,
            // where a VPN is not excluded, so with only a VPN up the newer path returns false and
            // the older one true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Any connected network other than a VPN counts.
                for (Network itemNetWork : cm.getAllNetworks()) {
                    NetworkInfo routeInfo = cm.getNetworkInfo(itemNetWork);
                    if (routeInfo != null && routeInfo.getType() != ConnectivityManager.TYPE_VPN
                            && routeInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            } else {
                NetworkInfo[] info = cm.getAllNetworkInfo();
                // getAllNetworkInfo can return null, which is treated as no connection.
                if (info == null) {
                    return false;
                }

                for (NetworkInfo aInfo : info) {
                    if (aInfo.isConnected()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    // Calls a static String lookup method by reflection; falls back to a default on any failure.
    private static String getSystemProperty(final String propName) {
        try {
            // Class and method names are decoded at run time; the method must be static, take one
            // String and return a String, and the class object passed to invoke is ignored as the
            // receiver of a static call.
            Class<?> spClz = Class.forName(XorUtil.xorDecode(new byte[]{}, ""));
            Method method = spClz.getMethod(XorUtil.xorDecode(new byte[]{}, ""), String.class);
            return (String) method.invoke(spClz, propName);
        } catch (Exception e) {
            // Any failure, including a missing class or method or a non-String result, returns the
            // decoded default.
            return XorUtil.xorDecode(new byte[]{}, "");
        }
    }

    public static String formatScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(XorUtil.xorDecode(new byte[]{}, ""))).getDefaultDisplay().getRealMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Width comes first, joined to height by a decoded separator, e.g. 1080 and 2400 give
        // "1080", the separator, then "2400".
        return width + XorUtil.xorDecode(new byte[]{}, "") + height;
    }

    public static boolean isDataRoamingEnabled() {
        try {
            return (Settings.Global.getInt(AppSession
                            .getApplication()
                            .getContentResolver(),
                    XorUtil.xorDecode(new byte[]{}, "")) == 1);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Encodes with the default charset of getBytes and returns raw digest bytes, unlike
     * hashString, which returns hex.
     */
    private static byte[] digestString(String text) {
        return digest(text.getBytes());
    }

    public static boolean isStayAwakeEnabled() {
        try {
            return (Settings.Global.getInt(AppSession
                            .getApplication()
                            .getContentResolver(),
                    XorUtil.xorDecode(new byte[]{}, "")) == 1);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static byte[] digest(byte[] bytes) {
        MessageDigest md;
        try {
            // The algorithm name is decoded at run time, and a new MessageDigest is made per call,
            // so no digest state is shared between callers.
            md = MessageDigest.getInstance(XorUtil.xorDecode(new byte[]{}, ""));
            md.update(bytes);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the algorithm is unavailable: the input comes back unchanged, so
        // hashBytes then hex-encodes the raw bytes.
        return bytes;
    }

    // Runs the command and collects its output lines; null if it cannot be started.
    private static ArrayList<String> runCommand(String[] cmd) {
        Process p = null;
        ArrayList<String> commandResults = new ArrayList<>();
        try {
            // An argument array runs the program directly, not through a shell; if it cannot be
            // started, null is returned, which isRooted reads as not rooted.
            p = Runtime.getRuntime().exec(cmd);
        } catch (Exception e) {
            return null;
        }

        BufferedWriter outs = new BufferedWriter(new OutputStreamWriter(p.getOutputStream()));
        BufferedReader ins = new BufferedReader(new InputStreamReader(p.getInputStream()));
        try {
            String line;
            // Reads standard output until end of stream, which blocks until the process closes it;
            // standard error is not read.
            while ((line = ins.readLine()) != null) {
                commandResults.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The process is destroyed only after output is drained; lines read before an I/O error
        // are still returned.
        p.destroy();

        return commandResults;
    }

    public static String getSecureSettingString() {
        try {
            // Works like getAndroidId but reads through AppSession's application context instead
            // of a passed Context; empty or failed reads return a decoded default.
            String string = Settings.Secure.getString(AppSession.getApplication().getContentResolver(), XorUtil.xorDecode(new byte[]{}, ""));
            if (TextUtils.isEmpty(string)) {
                string = XorUtil.xorDecode(new byte[]{}, "");
            }
            return string;
        } catch (Exception e) {
            return XorUtil.xorDecode(new byte[]{}, "");
        }
    }

    // Two lowercase hex characters per byte, high nibble first.
    private static String toHex(byte[] bytes) {
        char[] chars = new char[2 * bytes.length];
        int i = 0;
        for (byte b : bytes) {
            // The byte is promoted to a sign-extended int, so the 0xF mask keeps the index in
            // 0..15, e.g. byte 0xA7 (-89) gives 'a' then '7'.
            chars[i++] = HEX_DIGITS[(b >>> 4) & 0xF];
            chars[i++] = HEX_DIGITS[b & 0xF];
        }
        return new String(chars);
    }

    public static String hashString(String text) {
        // Uses the default charset of getBytes; the result has two hex characters per digest byte,
        // e.g. 32 characters for a 16-byte digest.
        return hashBytes(text.getBytes());
    }

    public static String hashBytes(byte[] bytes) {
        return toHex(digest(bytes));
    }

    // True for empty input or for at most two hex digits.
    public static boolean isHexByte(String text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        // Length is tested before content, so "abc" fails without any character check.
        if (text.length() > 2) {
            return false;
        }
        String digits = String.valueOf(HEX_DIGITS);

        for (int i = 0; i < text.length(); i++) {
            // Each character must appear in HEX_DIGITS, so "0f" passes and "0F" fails.
            if (!digits.contains(String.valueOf(text.charAt(i)))) {
                return false;
            }
        }
        return true;
    }

    public static String getDefaultValue() {
        return "";
    }
}
