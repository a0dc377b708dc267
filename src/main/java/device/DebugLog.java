/*
 * Wraps android.util.Log behind a static DEBUG switch. With DEBUG false, as here, every method
 * returns without logging anything.
 */
package device;

import android.util.Log;

import app.crypto.XorUtil;

public class DebugLog {

	/**
	 * Used only by the one-argument verbose; the one-argument debug and error log with an empty
	 * tag instead.
	 */
	private static String TAG = XorUtil.xorDecode(new byte[]{}, "");
	private static boolean DEBUG = false;

	public static void verbose(String log){
		if(DEBUG){
			Log.v(TAG, log);
		}
	}

	public static void verbose(String tag, String log){
		if(DEBUG){
			Log.v(tag, log);
		}
	}
	
	public static void debug(String tag, String message){
		if(DEBUG){
			Log.d(tag, message);
		}
	}

	public static void debug(String message){
		if(DEBUG){
			Log.d("", message);
		}
	}
	
	public static void error(String message){
		if(DEBUG){
			Log.e("", message);
		}
	}

	public static void error(String tag, String log){
		if(DEBUG){
			Log.e(tag, log);
		}
	}
}
