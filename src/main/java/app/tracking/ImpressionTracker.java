/*
 * Reports a priced event, whose target depends on opt, to AttributionTracker. It can also send up
 * to two one-time follow-up events, each guarded by a flag in SharedPrefs. The first fires on the
 * first report priced at 9.0 or more. The second fires once two earlier reports have been counted
 * within 168 hours of the stored start time.
 */
package app.tracking;

import android.text.TextUtils;

import ads.RetentionTracker;
import app.AppSession;
import app.crypto.XorUtil;
import app.store.AttributionTracker;
import app.store.SharedPrefs;

public class ImpressionTracker {

	private final String prefKey = XorUtil.xorDecode(new byte[] {}, "");
	private final static String timeKey = XorUtil.xorDecode(new byte[] {}, "");
	private final static String firstFlagKey = XorUtil.xorDecode(new byte[] {}, "");
	private final static String secondFlagKey = XorUtil.xorDecode(new byte[] {}, "");
	private final static String countKey = XorUtil.xorDecode(new byte[] {}, "");

	public void report(String opt, double price, String currency) {

		String target = XorUtil.xorDecode(new byte[] {}, "");
		// The target changes only when opt equals one configured value. Otherwise the default
		// target is used.
		if (TextUtils.equals(opt, XorUtil.xorDecode(new byte[] {}, ""))) {
			target = XorUtil.xorDecode(new byte[] {}, "");
		}

		sendReport(target, price, currency);
	}

	public void flushPending() {
		RetentionTracker.getInstance().sendDayTwoEvent();
	}

	private void sendReport(String target, double price, String currency) {

		try {
			AttributionTracker.trackMappedEvent(target, price, XorUtil.xorDecode(new byte[] {}, ""), currency);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The threshold is inclusive: 9.0 qualifies and 8.99 does not. The flag is written even if
		// the tracking call threw, so the event is not retried.
		if (price >= 9.0) {
			boolean collected = SharedPrefs.getBoolean(AppSession.getApplication(), firstFlagKey, false);
			if (!collected) {
				try {
					AttributionTracker.trackMappedEvent(XorUtil.xorDecode(new byte[] {}, ""), price, XorUtil.xorDecode(new byte[] {}, ""), currency);
				} catch (Exception e) {
					e.printStackTrace();
				}
				SharedPrefs.putBoolean(AppSession.getApplication(), firstFlagKey, true);
			}
		}

		// within the first 168 hours after the first recorded time
		if (elapsedHours() >= 0 && elapsedHours() <= 168) {
			int count = SharedPrefs.getInt(AppSession.getApplication(), countKey, 0);
			// The first two reports inside the window raise the count to 1 and then 2. The third
			// finds 2 and sends the one-time event, and later reports send nothing more.
			if (count >= 2) {
				boolean collected = SharedPrefs.getBoolean(AppSession.getApplication(), secondFlagKey, false);
				if (!collected) {
					try {
						AttributionTracker.trackMappedEvent(XorUtil.xorDecode(new byte[] {}, ""), price, XorUtil.xorDecode(new byte[] {}, ""), currency);
					} catch (Exception e) {
						e.printStackTrace();
					}
					SharedPrefs.putBoolean(AppSession.getApplication(), secondFlagKey, true);
				}
			} else {
				SharedPrefs.putInt(AppSession.getApplication(), countKey, count + 1);
			}
		}

	}

	// Hours since the stored start time; the start time is stored on the first call.
	private int elapsedHours() {
		// A stored 0 means no start time yet. The first call saves now but still computes from
		// begin 0, so it returns the hours since the epoch, far above 168, and that first report
		// is not counted.
		long begin = SharedPrefs.getLong(AppSession.getApplication(), timeKey, 0);
		long now = System.currentTimeMillis();
		int currentHour = (int) (now / (60 * 60 * 1000));
		int beginHour = (int) (begin / (60 * 60 * 1000));
		if (begin == 0) {
			XorUtil.xorDecode(new byte[] {}, "");
			SharedPrefs.putLong(AppSession.getApplication(), timeKey, now);
		}
		return currentHour - beginHour;
	}
}
