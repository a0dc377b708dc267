/*
 * Static Android helpers used across the app. They check connectivity, test for installed
 * packages, and build store intents that point at a fixed market package. The intent builders can
 * return null when offline, which startActivitySafely tolerates. Other helpers read a stream into
 * a string and hash strings, bytes or files into lowercase hex. All hashing goes through one
 * shared static MessageDigest, so every hash call reuses the same digest state.
 */
package device;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.evroria.friendly.brown.FyberAdApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import app.crypto.XorUtil;

public class AppUtils {

	/**
	 * Reports true only when an active network exists and is available and some non-VPN network is
	 * CONNECTED. A device whose only link is a VPN therefore counts as offline.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(
				XorUtil.xorDecode(new byte[]{}, ""));
		if (connectivity == null) {
			return false;
		}
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info == null) {
			return false;
		}
		if (!info.isAvailable()) {
			return false;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Network[] networks = connectivity.getAllNetworks();
			for (Network network : networks) {
				NetworkInfo networkInfo = connectivity.getNetworkInfo(network);
				if (networkInfo != null) {
					if (networkInfo.getType() != ConnectivityManager.TYPE_VPN) {
						if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
							// 有网络连接
							return true;
						}
					}
				}
			}
		} else {
			// Before Lollipop, getAllNetworks is unavailable, so the deprecated NetworkInfo array
			// is scanned instead.
			NetworkInfo[] networkInfo = connectivity.getAllNetworkInfo();
			if (networkInfo == null) {
				return false;
			}
			for (NetworkInfo network : networkInfo) {
				if (network.isConnected()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Unlike isNetworkAvailable, this needs no active network and does not skip VPNs. Any
	 * connected network is enough.
	 */
	public static boolean isAnyNetworkConnected(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(XorUtil.xorDecode(new byte[]{}, ""));
			if (connectivityManager != null) {
				NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo gprsInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				// Before Lollipop only Wi-Fi and mobile are checked, in that order; the first one
				// connected returns true.
				if (wifiInfo.isConnected()) {
					return true;
				} else if (gprsInfo.isConnected()) {
					return true;
				} else if (wifiInfo.isConnected() && gprsInfo.isConnected()) {
				} else if (wifiInfo.isConnected() && !gprsInfo.isConnected()) {
				} else if (!wifiInfo.isConnected() && gprsInfo.isConnected()) {
				} else {
					return false;
				}
			}
		} else {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(XorUtil.xorDecode(new byte[]{}, ""));
			if (connectivityManager != null) {
				// Every network the manager knows is scanned; networks whose info is null are
				// skipped.
				Network[] networks = connectivityManager.getAllNetworks();
				for (int i = 0; i < networks.length; i++) {
					NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
					if (networkInfo != null && networkInfo.isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private static String marketPackage = XorUtil.xorDecode(new byte[]{}, "");
	public static String marketUriPrefix = XorUtil.xorDecode(new byte[]{}, "");
	private static String webUriPrefix = XorUtil.xorDecode(new byte[]{}, "");

	/**
	 * Tells whether the store app named by marketPackage is installed; the same package is
	 * preferred by the intent builders.
	 */
	public static boolean isMarketInstalled(Context context) {
		return AppUtils.isPackageInstalled(context, AppUtils.marketPackage);
	}

	/**
	 * Returns false for a null context or an empty name without querying. Otherwise it returns
	 * true exactly when the package manager resolves the name.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		if (context == null || TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}

	/**
	 * Returns null when the package is missing or the lookup throws any of the listed exceptions,
	 * so callers must check the result.
	 */
	public static Context createPackageContext(Context c, String packageName) {
		Context context = null;
		try {
			context = c.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
		} catch (NullPointerException | PackageManager.NameNotFoundException | Resources.NotFoundException e) {
		}
		return context;
	}

	/**
	 * Returns 0 when the package is not installed; a real install time is never 0, so the two
	 * cannot be confused.
	 */
	public static long getFirstInstallTime(Context context, String packageName) {
		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
		return packageInfo.firstInstallTime;
	}

	/**
	 * Does nothing for a null intent and swallows any launch failure, so it pairs directly with
	 * the builders below, which may return null.
	 */
	public static void startActivitySafely(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		try {
			context.startActivity(intent);
		} catch (Exception ignored) {
		}
	}

	public static void startActivityForResultSafely(
			Activity context, Intent intent, int requestCode) {
		if (intent == null) {
			return;
		}
		try {
			context.startActivityForResult(intent, requestCode);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Invite intent with the connection check on, so it is null when offline.
	 */
	public static Intent getMarketIntent(Context context, String packageName) {
		return AppUtils.buildInviteIntent(context, packageName, true);
	}

	/**
	 * Builds a web-URI intent for the package. If some activity that handles it belongs to
	 * marketPackage, the intent is pinned to that activity. Otherwise it stays implicit and the
	 * system picks a handler.
	 */
	public static Intent buildDetailsIntent(Context context, String packageName, boolean checkConnection) {
		if (checkConnection && !AppUtils.isNetworkAvailable(context)) {
			return null;
		}

		Intent intent = new Intent(
				XorUtil.xorDecode(new byte[]{}, ""),
				Uri.parse(webUriPrefix + packageName));

		// NEW_TASK lets the intent start from a non-Activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(
				intent, 0);
		for (ResolveInfo resolveInfo : list) {
			if (TextUtils.equals(resolveInfo.activityInfo.applicationInfo.packageName,
					marketPackage)) {
				ActivityInfo activityInfo = resolveInfo.activityInfo;
				intent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName,
						activityInfo.name));
				return intent;
			}
		}
		return intent;
	}

	/**
	 * The market URI carries the target package, this app's shortened package name and, when
	 * present, the invite code, joined by separators. Own or empty targets collapse to this app's
	 * package name alone.
	 */
	public static Intent buildInviteIntent(Context context, String packageName, boolean checkConnection) {
		if (checkConnection && !AppUtils.isNetworkAvailable(context)) {
			return null;
		}

		String shareData;
		String srcPackageName = context.getPackageName();
		// Drops the first four characters and turns dots into underscores, e.g. com.example.game
		// becomes example_game. Names of four characters or fewer only get the dot replacement.
		if (srcPackageName.length() > 4) {
			srcPackageName = srcPackageName.substring(4, srcPackageName.length());
		}
		srcPackageName = srcPackageName.replace('.', '_');

		if (TextUtils.isEmpty(packageName)
				|| TextUtils.equals(packageName, context.getPackageName())) {
			shareData = context.getPackageName();
		} else {
			shareData = packageName + XorUtil.xorDecode(new byte[]{}, "") + srcPackageName;

			// The invite code is optional; when it is empty the URI ends after the source package
			// name.
			String deviceId = FyberAdApp.INVITE_CODE;
			if (!TextUtils.isEmpty(deviceId)) {
				shareData = shareData + XorUtil.xorDecode(new byte[]{}, "") + deviceId;
			}
		}

		Intent intent = new Intent(
				XorUtil.xorDecode(new byte[]{}, ""),
				Uri.parse(marketUriPrefix + shareData));

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(
				intent, 0);
		for (ResolveInfo resolveInfo : list) {
			if (TextUtils.equals(resolveInfo.activityInfo.applicationInfo.packageName,
					marketPackage)) {
				ActivityInfo activityInfo = resolveInfo.activityInfo;
				intent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName,
						activityInfo.name));
				return intent;
			}
		}
		return intent;
	}

	/**
	 * Same as the invite intent, but the target package is tagged with pushType instead of the
	 * source name and invite code.
	 */
	public static Intent buildShareIntent(Context context, String packageName, String pushType, boolean checkConnection) {
		if (checkConnection && !AppUtils.isNetworkAvailable(context)) {
			return null;
		}

		String shareData;
		if (TextUtils.isEmpty(packageName)
				|| TextUtils.equals(packageName, context.getPackageName())) {
			shareData = context.getPackageName();
		} else {
			shareData = packageName + XorUtil.xorDecode(new byte[]{}, "") + pushType;
		}

		Intent intent = new Intent(
				XorUtil.xorDecode(new byte[]{}, ""),
				Uri.parse(marketUriPrefix + shareData));

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(
				intent, 0);
		for (ResolveInfo resolveInfo : list) {
			if (TextUtils.equals(resolveInfo.activityInfo.applicationInfo.packageName,
					marketPackage)) {
				ActivityInfo activityInfo = resolveInfo.activityInfo;
				intent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName,
						activityInfo.name));
				return intent;
			}
		}
		return intent;
	}

	/**
	 * Reads 1024 chars at a time in the platform default charset until end of stream. An
	 * IOException stops the reading early and returns whatever was read so far. Closing the reader
	 * also closes the input stream.
	 */
	public static String readStream(InputStream input) {
		InputStreamReader isr = new InputStreamReader(input);
		BufferedReader reader = new BufferedReader(isr);
		char[] buffer = new char[1024];
		StringBuilder sb = new StringBuilder("");
		try {
			int read;
			while ((read = reader.read(buffer)) > 0) {
				sb.append(buffer, 0, read);
			}
		} catch (IOException ignored) {
		} finally {
			try {
				reader.close();
				isr.close();
			} catch (IOException ignored) {
			}
		}
		return sb.toString();
	}

	/**
	 * Lowercase digits, so every hash is lowercase hex.
	 */
	protected static char hexDigits[] = {
			'0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
	};

	/**
	 * Shared by all the hash methods. It stays null if the algorithm is not available, and then
	 * every hash call throws.
	 */
	protected static MessageDigest messageDigest = null;

	static {
		try {
			messageDigest = MessageDigest.getInstance(XorUtil.xorDecode(new byte[]{}, ""));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	public static String hashString(String text) {
		return hashBytes(text.getBytes());
	}

	/**
	 * The comparison is exact and case-sensitive, so expectedHash must be lowercase hex.
	 */
	public static boolean verifyHash(String text, String expectedHash) {
		String encryptText = hashString(text);
		return encryptText.equals(expectedHash);
	}

	/**
	 * The digest is reset first so any leftover input is discarded. The file is fed in 1024-byte
	 * chunks and is closed even if a read fails.
	 */
	public static String hashFile(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		byte[] buf = new byte[1024];
		int read;
		AppUtils.messageDigest.reset();
		try {
			while ((read = in.read(buf)) > 0) {
				AppUtils.messageDigest.update(buf, 0, read);
			}
		} finally {
			in.close();
		}
		return AppUtils.toHexString(AppUtils.messageDigest.digest());
	}


	/**
	 * There is no explicit reset here; the method relies on digest() having reset the shared
	 * digest after the previous call.
	 */
	public static String hashBytes(byte[] bytes) {
		AppUtils.messageDigest.update(bytes);
		return AppUtils.toHexString(AppUtils.messageDigest.digest());
	}


	private static String toHexString(byte[] b) {
		return AppUtils.toHex(b, 0, b.length);
	}

	/**
	 * Each byte becomes two chars, so the buffer is sized at twice the length.
	 */
	private static String toHex(byte[] bytes, int offset, int length) {
		StringBuffer hexString = new StringBuffer(2 * length);

		for (int i = offset; i < offset + length; ++i) {
			AppUtils.appendHexByte(bytes[i], hexString);
		}
		return hexString.toString();
	}


	/**
	 * Masking before the shift avoids sign extension: byte 0xA7 (-89) gives (0xA0>>4)=10 → 'a' and
	 * 7 → '7', so "a7".
	 */
	private static void appendHexByte(byte b, StringBuffer hexString) {
		char hex1 = AppUtils.hexDigits[(b & 0xf0) >> 4];
		char hex2 = AppUtils.hexDigits[b & 0x0f];
		hexString.append(hex1).append(hex2);
	}
}
