package com.unity3d.scar.adapter.v2100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adcommon.BannerCallback;
import adcommon.InterstitialCallback;
import adformats.BannerLoader;
import adformats.InterstitialLoader;
import adrequest.PlacementRequest;

@RunWith(RobolectricTestRunner.class)
public class ScarAdapterTest {
    @Test
    public void bannersAndInterstitialsLoadOnTheMainThreadAndAreKeptByPlacement() {
        List<String> events = new ArrayList<>();
        List<String> loaded = new ArrayList<>();
        b_2 adapter = new b_2(event -> events.add(event.type + " " + event.placementId), "http://127.0.0.1:9/query");
        adapter.a(RuntimeEnvironment.getApplication(), new PlacementRequest("banner-1"), (BannerCallback) loaded::add);
        adapter.a(RuntimeEnvironment.getApplication(), new PlacementRequest("inter-1"), (InterstitialCallback) id -> loaded.add("i " + id));
        assertNull(adapter.getLoadedAd("banner-1")); // not before the main thread runs
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapter.getLoadedAd("banner-1") instanceof BannerLoader);
        assertTrue(adapter.getLoadedAd("inter-1") instanceof InterstitialLoader);
        assertEquals("http://127.0.0.1:9/query#banner-1", ((BannerLoader) adapter.getLoadedAd("banner-1")).queryInfo);
        assertEquals(List.of("banner-1", "i inter-1"), loaded);
        assertEquals(List.of("banner loaded banner-1", "interstitial loaded inter-1"), events);
    }
}
