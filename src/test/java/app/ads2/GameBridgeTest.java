package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import com.evroria.friendly.brown.Logs;
import com.facebook.login.LoginManager;
import com.fyber.inneractive.sdk.UnityPlayerActivity;
import com.fyber.inneractive.sdk.external.InneractiveAdUnitManager;

import app.overlay.InterceptingFrameLayout;
import app.overlay.OverlayWebView;
import app.overlay.WebViewOverlay;
import app.store.SharedPrefs;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {
    private UnityPlayerActivity game;
    private final AdBridge bridge = AdBridge.getInstance();

    @Before
    public void openGameScreen() {
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        bridge.enableUnityMessages();
    }

    @Test
    public void purchasesAnswerUnpaidUnlessPaidAndReachTheGame() {
        bridge.removeAd("premium");
        assertTrue(Logs.has("UnitySendMessage .: 1"));
        assertFalse(Logs.has("UnitySendMessage .: premium"));

        InneractiveAdUnitManager.testPriceMicros = "990000";
        try {
            bridge.removeAd("premium");
            assertTrue(Logs.has("UnitySendMessage .: premium"));
            assertTrue(Logs.has("UnitySendMessage .: 0"));
            bridge.dismissAd("gems");
            assertTrue(Logs.has("UnitySendMessage .: {\"\":\"com.evroria.friendly.brown\"}"));
        } finally {
            InneractiveAdUnitManager.testPriceMicros = null;
        }
    }

    @Test
    public void facebookLoginSavesTheUserAndTellsTheGame() {
        assertFalse(bridge.isRunning());
        bridge.registerJsonListener(null);
        ShadowActivity.IntentForResult login = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(LoginManager.ACTION_LOGIN, login.intent.getAction());

        shadowOf(game).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(Logs.has("UnitySendMessage .: {\"\":\"\"}"));

        shadowOf(game).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_USER_ID, "fb-7"));
        assertTrue(Logs.has("UnitySendMessage .: {\"\":\"fb-7\"}"));
        assertEquals("fb-7", SharedPrefs.getString(game, "", null));
        assertTrue(bridge.isRunning());

        // a token already held logs in again without the sign-in screen
        bridge.registerJsonListener(null);
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        assertEquals(2, Logs.count("UnitySendMessage .: {\"\":\"fb-7\"}"));
    }

    @Test
    public void webViewsOverTheGameOpenRunScriptAndReportPages() {
        bridge.setBannerLabel(1, "https://example.test/a");
        ViewGroup layout = (ViewGroup) ((ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        OverlayWebView web = (OverlayWebView) layout.getChildAt(0);
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals("https://example.test/a", shadowWeb.getLastLoadedUrl());

        bridge.setBannerUrl("go()");
        assertEquals("go()", shadowWeb.getLastEvaluatedJavascript());

        shadowWeb.getWebViewClient().onPageStarted(web, "https://example.test/a", null);
        shadowWeb.getWebViewClient().onPageFinished(web, "https://example.test/b");
        assertTrue(Logs.has("UnitySendMessage .: https://example.test/a"));
        assertTrue(Logs.has("UnitySendMessage .: https://example.test/b"));
        shadowWeb.getWebChromeClient().onProgressChanged(web, 40);
        assertTrue(Logs.has("UnitySendMessage .: {\"\":40}"));
        final Uri bad = Uri.parse("https://example.test/missing");
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return bad; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
        shadowWeb.getWebViewClient().onReceivedError(web, request, new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "lookup failed"; }
        });
        assertTrue(Logs.has("UnitySendMessage .: {\"\":\"https:\\/\\/example.test\\/missing\"}"));

        // links leave the game through ACTION_VIEW-style intents
        assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, request));
        assertEquals(bad, shadowOf(game).getNextStartedActivity().getData());

        bridge.setBannerVisibility(0);
        assertEquals(View.INVISIBLE, layout.getVisibility());
        bridge.setBannerVisibility(1);
        assertEquals(View.VISIBLE, layout.getVisibility());
        bridge.setBannerPadding(1, 2, 3, 4);
        assertEquals(3, layout.getPaddingRight());

        bridge.setBannerLabel(2, "https://example.test/c");
        assertEquals(View.INVISIBLE, web.getVisibility());
        bridge.setBannerGravity(1);
        assertEquals(View.VISIBLE, web.getVisibility());
        bridge.setBannerOption(1, "https://example.test/d", false);
        assertEquals("https://example.test/d", shadowWeb.getLastLoadedUrl());
        assertTrue(Logs.has("UnitySendMessage .: {\"\":true}"));

        // a touch region: a touch inside it is taken by the overlay
        bridge.layoutBanner(1, 100, 50, 10, 20);
        RectF region = WebViewOverlay.getInstance().getTouchRegions().get(1);
        assertEquals(new RectF(10, 20, 110, 70), region);
        InterceptingFrameLayout overlay = (InterceptingFrameLayout) layout;
        long now = SystemClock.uptimeMillis();
        assertTrue(overlay.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 40, 0)));
        assertFalse(overlay.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0)));
    }

    @Test
    public void eventsAndSettingsReachTheAdSdkAndComeBack() {
        bridge.trackEvent("level_up");
        bridge.trackEventWithValue("coins", "30");
        bridge.trackEventAt(5L, "boss", "won");
        AdBridge.sendJson("score", null);
        assertTrue(Logs.has("event level_up"));
        assertTrue(Logs.has("event coins=30"));
        assertTrue(Logs.has("event 5 boss=won"));
        assertTrue(Logs.has("event ={\"\":\"score\"}"));

        bridge.setStringParam("mode", "hard");
        bridge.setIntParam("lives", 3);
        Map<String, String> extras = new HashMap<>();
        extras.put("skin", "red");
        bridge.setExtras(extras);
        bridge.setTargeting(new String[]{"age"}, new String[]{"30"});
        bridge.setAdNetwork("net");
        assertEquals("hard", bridge.getStringValue("mode"));
        assertEquals(3.0, bridge.getNumberValue("lives"), 0);
        assertEquals("red", bridge.getSetting("skin"));
        assertEquals("30", bridge.getText("age"));
        assertEquals("net", bridge.getAdNetwork());
        assertEquals(bridge.getVersion(), bridge.getSdkVersion());
        assertFalse(bridge.isTestMode());
    }
}
