package deviceinfo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class DeviceUtils {

    public static String collapseWhitespace(String text) {
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }

    public static void openUrl(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    // Opens the app's store page, or the web address when no store is there to take it.
    public static void openMarket(Activity activity, String packageName, String url) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (market.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(market);
        } else if (url != null && !url.isEmpty()) {
            openUrl(activity, url);
        }
    }
}
