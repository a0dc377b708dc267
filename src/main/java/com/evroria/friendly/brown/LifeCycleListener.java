package com.evroria.friendly.brown;

import android.app.Activity;

public class LifeCycleListener {
	public void onAppCreated(FyberAdApp mainApp) {}
	public void onActivityPaused(Activity activity) {}
	public void onActivityResumed(Activity activity) {}
}
