/*
 * Tracks app usage sessions from Android activity lifecycle callbacks and reports them to a
 * SessionListener. init registers the lifecycle callbacks once, and start registers a broadcast
 * receiver, opens a session and begins a repeating task on the main handler. That task calls tick
 * every timeoutSeconds to report usage since the last report; pauses report time per activity, and
 * the last stop or a matching broadcast ends the session. All times come from currentTime, a
 * wall-clock base advanced by elapsed realtime. Both guard flags are static, so init and start
 * take effect only once per process.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.events.Analytics;
import app.ads.AppContextHolder;
import app.store.SharedPrefs;
import app.crypto.XorUtil;
import app.network.Tracker;

public class SessionTracker {
	private static boolean initialized = false;
	private static boolean enabled = false;
	private final String tag = XorUtil.xorDecode(new byte[]{}, "");
	private Activity currentActivity;
	private boolean debuggable = false;
	private SessionListener listener;
	private boolean sessionActive = true;
	private boolean newSession = true;
	private boolean trackingDisabled = false;
	private boolean notified = false;
	private long sessionStart = 0;
	private long startElapsed = SystemClock.elapsedRealtime();
	private long startWallTime = System.currentTimeMillis();
	private List<Activity> activities = null;
	private int startedCount = 0;
	private String sessionId = XorUtil.xorDecode(new byte[]{}, "");
	private long sessionBase = 0;
	private final Random random = new Random();
	private long lastReportTime = 0;
	private long timeoutSeconds = 30;
	/**
	 * Returning early also ends the rescheduling chain, because only tick and beginSession post
	 * this task again.
	 */
	private final Runnable periodicTask = new Runnable() {
		@Override
		public void run() {
			if (!sessionActive) return;
			if (!enabled) return;
			tick();
		}
	};
	/**
	 * Keyed by activity class name, so two resumed instances of one class share an entry and the
	 * later resume overwrites the earlier time.
	 */
	private final Map<String, Long> resumeTimes = new LinkedHashMap<>();
	private ActionReceiver receiver = null;

	/**
	 * Must run before start, because the lifecycle callbacks registered here are what drive
	 * resumes, pauses and session ends.
	 */
	public void init(Context context, SessionListener listener) {
		if (initialized) {
			Log.e(tag, XorUtil.xorDecode(new byte[]{}, ""));
			return;
		}
		resetClock();
		Application application = (Application) context.getApplicationContext();
		debuggable = isDebuggable(context);
		if (activities != null) activities.clear();
		activities = new LinkedList<>();
		this.listener = listener;
		registerLifecycle(application);
		initialized = true;
	}

	private void resetClock() {
		startElapsed = SystemClock.elapsedRealtime();
		startWallTime = System.currentTimeMillis();
	}

	/**
	 * The receiver is created and registered only once, because it is guarded by the null check.
	 */
	public void start(Context context) {
		if (enabled) {
			Log.e(tag, XorUtil.xorDecode(new byte[]{}, ""));
			return;
		}
		resetClock();
		if (receiver == null) {
			receiver = new ActionReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(XorUtil.xorDecode(new byte[]{}, ""));
			filter.addAction(XorUtil.xorDecode(new byte[]{}, ""));
			filter.addAction(XorUtil.xorDecode(new byte[]{}, ""));
			context.getApplicationContext().registerReceiver(receiver, filter);
		}
		startSession();
		AppContextHolder.getMainHandler().postDelayed(periodicTask, timeoutSeconds * 1000);
		enabled = true;
	}

	private void startSession() {
		logEvent(XorUtil.xorDecode(new byte[]{}, "") + sessionStart);
		if (listener != null) listener.onSessionStart();
		beginSession();
	}

	/**
	 * The guard keeps a session from ending twice, and elapsed is measured from the latest
	 * beginSession, not from the first session of an id.
	 */
	private void endSession(String reason) {
		if (!sessionActive) return;
		if (!enabled) return;
		long now = currentTime();
		if (listener != null) {
			long elapsed = now - sessionStart;
			logEvent(XorUtil.xorDecode(new byte[]{}, "") + reason + XorUtil.xorDecode(new byte[]{}, "") + elapsed);
			listener.onSessionEnd(sessionId, sessionBase, elapsed);
		}
		sessionActive = false;
	}

	/**
	 * The id is reset only when newSession is true, so a quick resume keeps the id and base time.
	 * With sessionStart 1000 and nextInt 42, the id becomes "100042".
	 */
	private void beginSession() {
		sessionStart = currentTime();
		random.setSeed(System.currentTimeMillis() + SystemClock.elapsedRealtime());
		if (newSession) {
			sessionId = "" + sessionStart + random.nextInt(1000);
			sessionBase = sessionStart;
		}
		lastReportTime = sessionStart;
		sessionActive = true;
		schedulePeriodic();
	}

	/**
	 * Reports the time since the previous report and then moves the mark forward. With
	 * lastReportTime 10,000 and now 40,000, it reports 30,000 ms. It reschedules itself even when
	 * reporting throws.
	 */
	private void tick() {
		XorUtil.xorDecode(new byte[]{}, "");
		try {
			long now = currentTime();
			if (listener != null) {
				long lastReportTime = this.lastReportTime;
				listener.reportUsage(sessionId, sessionBase, lastReportTime, now - lastReportTime);
				this.lastReportTime = now;
				XorUtil.xorDecode(new byte[]{}, "");
			}
		} catch (Exception e) {
			Log.e(tag, XorUtil.xorDecode(new byte[]{}, ""));
			e.printStackTrace();
		}
		schedulePeriodic();
	}

	/**
	 * Removing the callback before posting keeps only one pending run from this method. The delay
	 * is 30 × 1000 = 30,000 ms by default.
	 */
	private void schedulePeriodic() {
		try {
			AppContextHolder.getMainHandler().removeCallbacks(periodicTask);
		} catch (Exception e) {
		}
		try {
			AppContextHolder.getMainHandler().postDelayed(periodicTask, timeoutSeconds * 1000);
		} catch (Exception e) {
		}
	}

	/**
	 * Uses the wall time captured at the last reset plus the realtime elapsed since then, so later
	 * wall-clock changes do not move it. With a base of 1,000,000, startElapsed 5,000 and realtime
	 * 8,000, it returns 1,003,000.
	 */
	private long currentTime() {
		return startWallTime + (SystemClock.elapsedRealtime() - startElapsed);
	}

	/**
	 * Returns the last element of the list, or null when the list is absent or empty.
	 */
	private Activity getTopActivity() {
		return (activities != null && activities.size() > 0) ? activities.get(activities.size() - 1) : null;
	}

	private void registerLifecycle(Application application) {
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle bundle) {
				logEvent(XorUtil.xorDecode(new byte[]{}, "") + activity.getComponentName().getClassName());
			}

			@Override
			public void onActivityStarted(Activity activity) {
				if (!enabled) return;
				logEvent(XorUtil.xorDecode(new byte[]{}, "") + activity.getComponentName().getClassName());
				// Paired with the decrement in onActivityStopped; the session ends when the count
				// returns to zero.
				startedCount++;
			}

			@Override
			public void onActivityResumed(Activity activity) {
				if (!enabled) return;
				try {
					if (listener != null) {
						listener.onActivityResumed(activity);
					}
					XorUtil.xorDecode(new byte[]{}, "");
					XorUtil.xorDecode(new byte[]{}, "");
					// The default of 0 makes elapsed roughly the current epoch time, so a missing
					// stored value always takes the branch below.
					long lastResume = SharedPrefs.getLong(AppContextHolder.getAppContext(), XorUtil.xorDecode(new byte[]{}, ""), 0);
					long elapsed = System.currentTimeMillis() - lastResume;
					XorUtil.xorDecode(new byte[]{}, "");
					XorUtil.xorDecode(new byte[]{}, "");
					// Sets whether a session restarted at the startSession call below gets a new
					// id: false if resumed within 30,000 ms of the stored time, true otherwise.
					newSession = false;
					if (elapsed > 30000) {
						Analytics.dispatchMap(XorUtil.xorDecode(new byte[]{}, ""), null, true, false);
						SharedPrefs.putLong(AppContextHolder.getAppContext(), XorUtil.xorDecode(new byte[]{}, ""), System.currentTimeMillis());
						try {
							Tracker.logState(AppContextHolder.getAppContext(), XorUtil.xorDecode(new byte[]{}, ""));
							XorUtil.xorDecode(new byte[]{}, "");
							XorUtil.xorDecode(new byte[]{}, "");
						} catch (Exception e) {
							e.printStackTrace();
						}
						newSession = true;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				String className = activity.getComponentName().getClassName();
				logEvent(XorUtil.xorDecode(new byte[]{}, "") + className);
				resumeTimes.put(className, currentTime());
				if (!sessionActive) startSession();
				// A resume more than 40 s after the last report starts a fresh session even when
				// one is active.
				checkTimeout();
				// Keeps the count from staying negative if stops arrived without matching starts.
				if (startedCount < 0) startedCount = 0;
			}

			@Override
			public void onActivityPaused(Activity activity) {
				if (!enabled) return;
				try {
					if (listener != null) {
						listener.onActivityPaused(activity);
					}
					XorUtil.xorDecode(new byte[]{}, "");
					XorUtil.xorDecode(new byte[]{}, "");
					// Stores the pause time in SharedPrefs with the current wall-clock time.
					SharedPrefs.putLong(AppContextHolder.getAppContext(), XorUtil.xorDecode(new byte[]{}, ""), System.currentTimeMillis());
				} catch (Exception e) {
				}
				String className = activity.getComponentName().getClassName();
				logEvent(XorUtil.xorDecode(new byte[]{}, "") + className);
				// Reports this activity's time in the foreground and triggers a usage tick before
				// the listener's session check.
				endActivity(className);
				if (listener != null) listener.onSessionCheck();
			}

			@Override
			public void onActivityStopped(Activity activity) {
				if (!enabled) return;
				logEvent(XorUtil.xorDecode(new byte[]{}, "") + activity.getComponentName().getClassName());
				// Ending only when no started activity remains keeps transitions between
				// activities from ending the session.
				if (--startedCount == 0) endSession(XorUtil.xorDecode(new byte[]{}, ""));
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				logEvent(XorUtil.xorDecode(new byte[]{}, "") + activity.getComponentName().getClassName());
			}
		});
	}

	private void clearLifecycle(Application application) {
	}

	private void reset() {
	}

	private boolean isDebuggable(Context context) {
		// Tests the FLAG_DEBUGGABLE bit of the application's flags.
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	private void logEvent(String msg) {
		// Messages are not logged.
		boolean debuggable = this.debuggable;
	}

	private void reportActivityTime(String session, long baseTime, String activity, long resumeStart, long duration) {
		// Activity time is dropped while no session is active.
		if (!sessionActive) return;
		listener.reportActivity(session, baseTime, activity, resumeStart, duration);
	}

	private void endActivity(final String activity) {
		try {
			if (!TextUtils.isEmpty(activity)) {
				// If no resume time exists for this name, unboxing the null that remove returns
				// throws, the empty catch skips the report, and tick still runs.
				final long startTime = resumeTimes.remove(activity);
				long now = currentTime();
				long duration = now - startTime;
				if (listener != null) {
					reportActivityTime(sessionId, sessionBase, activity, startTime, duration);
				}
			}
		} catch (Exception e) {
		}
		tick();
	}

	private boolean removeActivity(Activity activity) {
		return activities != null && activities.size() > 0 && activities.remove(activity);
	}

	/**
	 * The 10 s grace over the 30 s period means at least one expected tick was missed. A gap over
	 * 40,000 ms forces a new id and restarts timing.
	 */
	private void checkTimeout() {
		if (currentTime() - lastReportTime > (timeoutSeconds + 10) * 1000) {
			newSession = true;
			beginSession();
		}
	}

	/**
	 * Ticks and ends the session for one action. The flag is forced false even when endSession
	 * returns early because tracking is disabled.
	 */
	private class ActionReceiver extends BroadcastReceiver {
		private String lastAction = null;

		@Override
		public void onReceive(Context context, Intent intent) {
			lastAction = intent.getAction();
			if (XorUtil.xorDecode(new byte[]{}, "").equals(lastAction)) {
				XorUtil.xorDecode(new byte[]{}, "");
				XorUtil.xorDecode(new byte[]{}, "");
			} else if (XorUtil.xorDecode(new byte[]{}, "").equals(lastAction)) {
				XorUtil.xorDecode(new byte[]{}, "");
				XorUtil.xorDecode(new byte[]{}, "");
				if (sessionActive) tick();
				endSession(XorUtil.xorDecode(new byte[]{}, ""));
				sessionActive = false;
			} else {
				XorUtil.xorDecode(new byte[]{}, "").equals(lastAction);
			}
		}
	}
}
