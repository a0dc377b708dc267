package com.evroria.friendly.brown;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;

import app.crypto.XorUtil;
import app.ads2.AdBridge;
import device.AnalyticsEvents;
import device.AppHelper;
import app.network.Tracker;

public class FyberAdApp extends MultiDexApplication implements
		Application.ActivityLifecycleCallbacks {

	public static FyberAdApp instance;
	private static Gson gson = new Gson();
	public static String UID = "";
	public static String INVITE_CODE = "";
	public static boolean isfetchedIDFA = false;

	public static Gson getGson() {
		return gson;
	}

	private LifeCycleListener mLifeCycleListenerFlavor = new DefaultLifeCycleListener();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		fixGMSException();

		mLifeCycleListenerFlavor.onAppCreated(FyberAdApp.this);
		registerActivityLifecycleCallbacks(this);

		AppHelper.disableHooks();

		fetchIDFA();

		ReferrerManager.getInstance().init(this);

		AdBridge.getInstance().initialize(this);
	}

	private void fixGMSException() {
		try {
			handleGMSException();
		} catch (Exception e) {
			// nothing
		}
	}

	// Swallows matching GMS crashes on background threads and forwards everything else.
	private void handleGMSException() {
		final Thread.UncaughtExceptionHandler handler = Thread
				.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				if (!isGMSException(thread, ex)) {
					handler.uncaughtException(thread, ex);
				}
			}
		});
	}

	private boolean isGMSException(Thread thread, Throwable ex) {

		return ex != null && thread.getId() != 1 && ex.getStackTrace() != null
				&& ex.getStackTrace().length > 0
				&& ex.getStackTrace()[0].toString().contains(XorUtil.xorDecode(new byte[]{}, ""))
				&& ex.getMessage() != null
				&& ex.getMessage().contains(XorUtil.xorDecode(new byte[]{}, ""));
	}

	private void fetchIDFA() {
		new Thread() {
			@Override
			public void run() {
				boolean bl = false;
				try {
					final String adId = AdvertisingIdClient.getAdvertisingIdInfo(FyberAdApp.this).getId();
					if (!TextUtils.isEmpty(adId)) {
						AppHelper.saveString(FyberAdApp.this, XorUtil.xorDecode(new byte[]{}, ""), adId);
						bl = true;
					} else {
						bl = false;
					}
					Log.d(XorUtil.xorDecode(new byte[]{}, ""), adId);
				} catch (Exception e) {
				}
				isfetchedIDFA = true;
				Tracker.recordValue(instance, AnalyticsEvents.thirdEventName, bl + "");
			}
		}.start();
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

	}

	@Override
	public void onActivityStarted(Activity activity) {

	}

	@Override
	public void onActivityResumed(Activity activity) {
		mLifeCycleListenerFlavor.onActivityResumed(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		mLifeCycleListenerFlavor.onActivityPaused(activity);
	}

	@Override
	public void onActivityStopped(Activity activity) {

	}

	@Override
	public void onActivitySaveInstanceState(Activity activity,
			Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {

	}

}
