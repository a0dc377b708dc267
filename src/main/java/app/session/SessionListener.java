/*
 * Callbacks that a session tracker invokes as sessions start, are checked and end, with usage and
 * per-activity time reports and activity pause/resume notifications.
 */
package app.session;

import android.app.Activity;

public interface SessionListener {
	void onSessionStart();

	void onSessionCheck();

	void onSessionEnd(String sessionId, long sessionBaseTime, long millis);

	void reportActivity(String sessionId, long sessionBaseTime, String activityName, long resumeStartTime, long millis);

	void reportUsage(String sessionId, long sessionBaseTime, long lastSendTime, long millis);

	void onActivityPaused(Activity activity);

	void onActivityResumed(Activity activity);
}
