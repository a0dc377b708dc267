package com.evroria.friendly.brown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import app.store.SharedPrefs;
import tracking.ActivityHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReferrerManagerTest {
    private static final String STORE = "com.android.vending";
    private final Context context = RuntimeEnvironment.getApplication();

    // Plays the Play Store's install referrer service.
    public static void installPlayStore(Context context, final String referrer) {
        PackageInfo info = new PackageInfo();
        info.packageName = STORE;
        info.versionCode = 80837300;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = STORE;
        shadowOf(context.getPackageManager()).installPackage(info);

        ComponentName service = new ComponentName(STORE, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service);
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = STORE;
        resolve.serviceInfo.name = service.getClassName();
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(bind, resolve);
        IGetInstallReferrerService.Stub stub = new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle answer = new Bundle();
                answer.putString("install_referrer", referrer);
                answer.putLong("referrer_click_timestamp_seconds", 1700000000L);
                answer.putLong("install_begin_timestamp_seconds", 1700000100L);
                return answer;
            }
        };
        shadowOf((android.app.Application) context).setComponentNameAndServiceForBindServiceForIntent(bind, service, stub);
    }

    @Test
    public void referrerIsSavedReportedAndHandedOnceToTheAdwordsTracker() {
        installPlayStore(context, "utm_source=store&utm_medium=organic");
        final List<String> sent = new ArrayList<>();
        ActivityHolder.adwordsTracker = sent::add;

        ReferrerManager.getInstance().init(context);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("utm_source=store&utm_medium=organic", SharedPrefs.getString(context, "", null));
        assertTrue(Logs.has("event  {"));
        assertEquals(1, sent.size());
        assertNull(ActivityHolder.adwordsTracker);
    }

    @Test
    public void withoutThePlayStoreNothingIsSaved() {
        final List<String> sent = new ArrayList<>();
        ActivityHolder.adwordsTracker = sent::add;
        ReferrerManager.getInstance().init(context);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, sent.size());
        assertFalse(Logs.has("event  {"));
    }
}
