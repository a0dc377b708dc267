/*
 * Singleton bridge that connects the host app to an ad-unit manager SDK, a Facebook auth manager,
 * a WebView overlay and the Unity player. Most public methods forward directly to
 * InneractiveAdUnitManager.getInstance(). initialize and attachAds register listeners that turn
 * SDK, purchase and login callbacks into Unity messages. The shared state is the stored context,
 * the start time, the rewarded flag, the Unity gate and the last loaded ad id. initialize must run
 * before anything reaches the private UnitySendMessage, because its debug check dereferences the
 * context, and attachAds must run before registerJsonListener(null) can fall back to a default
 * callback.
 */
package app.ads2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import com.fyber.inneractive.sdk.UnityPlayerActivity;
import com.fyber.inneractive.sdk.external.InneractiveAdUnitManager;
import com.fyber.inneractive.sdk.external.interfaces.InneractiveAdUnitListener;
import com.fyber.inneractive.sdk.external.interfaces.InneractiveAdViewEventListener;
import com.unity3d.player.UnityPlayer;
import com.evroria.friendly.brown.DebugFlags;

import device.DebugLog;
import login.AuthCallback;
import login.FacebookAuthManager;
import app.overlay.WebViewOverlay;
import app.crypto.XorUtil;

import java.util.Map;

import org.json.JSONObject;

public class AdBridge {

    /**
     * Created eagerly in the static block, so every getInstance call returns this one object.
     */
    private static final AdBridge INSTANCE;

    /**
     * Per-show reward flag: cleared when a rewarded video is requested or shown, set by
     * onAdRewarded, and read in onAdClosed to decide whether an extra message is sent.
     */
    private boolean rewarded;
    /**
     * Baseline for reportElapsedTime; set at construction and reset by initialize.
     */
    private long startTime;
    /**
     * Null until initialize stores the Application; UnitySendMessage and iapBiliBuy read it.
     */
    private Context context;
    private static String TAG;
    /**
     * Gate for the private UnitySendMessage only; calls made directly on UnityPlayerActivity
     * ignore it.
     */
    private boolean unityEnabled;
    /**
     * Default login callback, built by createJsonListener at the end of attachAds and used when
     * registerJsonListener receives null.
     */
    private AuthCallback jsonListener;
    private final AdState adState;

    /**
     * Holds the id from the most recent successful load reported to registerLoadListener, so
     * notifyAdLoaded can resend it.
     */
    public static class AdState {
        String loadedAdId = null;
    }

    static {
        // TAG is assigned before the constructor runs, so it is ready for any logging the instance
        // does.
        TAG = XorUtil.xorDecode(new byte[]{},"");
        INSTANCE = new AdBridge();
    }
    /**
     * Private so that INSTANCE is the only instance; context is left null until initialize.
     */
    private AdBridge() {
        startTime = System.currentTimeMillis();
        adState = new AdState();
        unityEnabled = false;
        rewarded = false;
    }

    public static AdBridge getInstance() {
        return INSTANCE;
    }

    private static boolean isDebug(final Context c)
    {
        // Tests the FLAG_DEBUGGABLE bit; for example, flags with that bit set give true and all
        // other flag combinations give false.
        return (c.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private Context getContext()
    {
        return context;
    }

    /**
     * Logs each message verbosely only in debuggable builds, then drops it unless
     * enableUnityMessages has been called. Any exception from the Unity call is swallowed, so a
     * Unity failure never propagates back into the SDK callback that triggered it.
     */
    private void UnitySendMessage(String target, String message) {
        if(isDebug(getContext()))
        {
            Log.v(TAG, XorUtil.xorDecode(new byte[]{},"") + target + " " + message);
        }
        if(unityEnabled)
        {
            try
            {
                UnityPlayer.UnitySendMessage(XorUtil.xorDecode(new byte[]{},""), target, message);
            }catch(Exception e)
            {

            }
        }
    }
    /**
     * Registers an anonymous listener in which only onAdLoaded does anything; failures, clicks,
     * rewards, shows and closes are ignored here.
     */
    public void registerLoadListener()
    {
        InneractiveAdUnitManager.getInstance().in(new InneractiveAdUnitListener() {
            @Override
            public void onAdLoadFailed(String adId) {

            }

            @Override
            public void onAdLoaded(String adId) {
                // The id is recorded before Unity is told, so notifyAdLoaded can replay it even if
                // this message is missed.
                adState.loadedAdId = adId;
                // Sent directly through UnityPlayerActivity, so it is not held back by the
                // unityEnabled gate.
                UnityPlayerActivity.UnitySendMessage(XorUtil.xorDecode(new byte[]{},""), adId);
            }

            @Override
            public void onAdClicked(String adId) {
            }

            @Override
            public void onAdRewarded(String adId) {

            }

            @Override
            public void onAdShow(String adId) {

            }

            @Override
            public void onAdClosed(String adId) {
            }
        });
    }

    /**
     * The load listener is registered before the manager is set up; the context is stored only
     * after aqmis and anxqf have run. The startup event is sent with duration -1, which fails the
     * range check in sendTimedEvent, so it carries no duration field.
     */
    public void initialize(Application application) {
        registerLoadListener();
        startTime = System.currentTimeMillis();
        InneractiveAdUnitManager.getInstance().aqmis(isDebug(application));
        InneractiveAdUnitManager.getInstance().anxqf(application);
        context = application;
        sendTimedEvent(XorUtil.xorDecode(new byte[]{},""), -1, DebugFlags.isEnabled().booleanValue());
    }

    /**
     * Installs listeners for video, interstitial and banner ads, purchase view events, a general
     * ad listener and the bopjxqz listener, then calls loadAllAds. createJsonListener comes last,
     * so the default login callback exists only after this method returns.
     */
    public void attachAds(Activity activity, ViewGroup viewGroup) {
        AdManager.getInstance().setVideoAdListener(new InneractiveAdUnitListener() {
            @Override
            public void onAdShow(String adId) {
                // Reset at the start of each show so that a reward from an earlier view cannot
                // carry over into this one.
                rewarded = false;
                UnitySendMessage(XorUtil.xorDecode(new byte[]{},""), adId);
            }

            @Override
            public void onAdClicked(String adId) {
                UnitySendMessage(XorUtil.xorDecode(new byte[]{},""), adId);
            }

            @Override
            public void onAdLoadFailed(String adId) {
            }

            @Override
            public void onAdRewarded(String adId) {
                rewarded = true;
            }

            @Override
            public void onAdLoaded(String adId) {
            }

            @Override
            public void onAdClosed(String adId) {
                // A rewarded close sends two messages, the reward one first and then the generic
                // close; an unrewarded close sends only the second.
                if (rewarded) {
                    UnitySendMessage(XorUtil.xorDecode(new byte[]{},""), adId);
                }
                UnitySendMessage(XorUtil.xorDecode(new byte[]{},""), adId);
            }


        });
        AdManager.getInstance().setInterstitialAdListener(new InneractiveAdUnitListener() {
            @Override
            public void onAdClosed(String adId) {
                // Both arguments are fixed decoded strings; the closed ad's id is not passed on.
                UnityPlayerActivity.UnitySendMessage(XorUtil.xorDecode(new byte[]{},""), XorUtil.xorDecode(new byte[]{},""));
            }

            @Override
            public void onAdLoadFailed(String adId) {
            }

            @Override
            public void onAdLoaded(String adId) {
            }

            @Override
            public void onAdClicked(String adId) {
            }

            @Override
            public void onAdRewarded(String adId) {
            }

            @Override
            public void onAdShow(String adId) {
            }
        });
        // Every callback is empty, so banner events produce no Unity messages.
        AdManager.getInstance().setBannerAdListener(new InneractiveAdUnitListener() {
            @Override
            public void onAdLoaded(String adId) {
            }

            @Override
            public void onAdLoadFailed(String adId) {
            }

            @Override
            public void onAdClicked(String adId) {
            }

            @Override
            public void onAdRewarded(String adId) {
            }

            @Override
            public void onAdShow(String adId) {
            }

            @Override
            public void onAdClosed(String adId) {
            }
        });
        addViewEventListener(new InneractiveAdViewEventListener() {
            @Override
            public void requestBiliBuyInfoFinish() {
            }

            @Override
            public void biliBuyResult(int resultCode) {
                // The int is turned into text by concatenation; for example, a resultCode of 0 is
                // sent as "0".
                UnityPlayerActivity.UnitySendMessage(XorUtil.xorDecode(new byte[]{},""), resultCode+"");
            }


            @Override
            public void subsBiliBuy(String productId) {
                UnityPlayerActivity.UnitySendMessage(XorUtil.xorDecode(new byte[]{},""), productId);

            }

            @Override
            public void iapBiliBuy(String billingPackage, String billingPriceMicros) {
                // Bundles the billing package, the price in micros and the host package name into
                // one JSON string. A missing context throws inside the try block and is printed
                // rather than rethrown.
                JSONObject payload = new JSONObject();
                try{
                    payload.put(XorUtil.xorDecode(new byte[]{},""), billingPackage);
                    payload.put(XorUtil.xorDecode(new byte[]{},""), billingPriceMicros);
                    payload.put(XorUtil.xorDecode(new byte[]{},""), context.getPackageName());
                    UnityPlayerActivity.UnitySendMessage(XorUtil.xorDecode(new byte[]{},""), payload.toString());
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });
        addAdListener(new InneractiveAdUnitListener() {
            // Loaded, shown, clicked and rewarded events are forwarded through this helper without
            // any gate; load failures and closes are dropped.
            private void sendToUnity(String productType)
            {
                UnityPlayerActivity.UnitySendMessage(XorUtil.xorDecode(new byte[]{},""), productType);
            }
            @Override
            public void onAdLoaded(String adEntity) {
                sendToUnity(adEntity);
            }

            @Override
            public void onAdLoadFailed(String subscription) {

            }

            @Override
            public void onAdShow(String adGroup) {
                sendToUnity(adGroup);
            }

            @Override
            public void onAdClicked(String adId) {
                sendToUnity(adId);
            }

            @Override
            public void onAdRewarded(String adId) {
                sendToUnity(adId);
            }

            @Override
            public void onAdClosed(String adId) {

            }
        });
        // Only onAdRewarded forwards anything; it sends the ad id directly to UnityPlayerActivity.
        InneractiveAdUnitManager.getInstance().bopjxqz(new InneractiveAdUnitListener() {
            @Override
            public void onAdClicked(String adId) {
            }

            @Override
            public void onAdRewarded(String adId) {
                UnityPlayerActivity.UnitySendMessage(XorUtil.xorDecode(new byte[]{},""), adId);
            }

            @Override
            public void onAdShow(String adId) {
            }

            @Override
            public void onAdClosed(String adId) {
            }

            @Override
            public void onAdLoadFailed(String adId) {
            }

            @Override
            public void onAdLoaded(String adId) {
            }
        });

        AdManager.getInstance().loadAllAds(activity,viewGroup);
        createJsonListener();
    }

    public void addAdListener(InneractiveAdUnitListener listener) {
        InneractiveAdUnitManager.getInstance().cq(listener);
    }

    public void addViewEventListener(InneractiveAdViewEventListener listener) {
        InneractiveAdUnitManager.getInstance().ae(listener);
    }

    public void enableUnityMessages()
    {
        unityEnabled = true;
    }

    public boolean hasAd(String name) {
        return InneractiveAdUnitManager.getInstance().agewh(name);
    }
    public void loadAd(String name)
    {
        InneractiveAdUnitManager.getInstance().cicpji(name);
    }
    public boolean isAdReady(String name) {
        return InneractiveAdUnitManager.getInstance().cktjs(name);
    }
    /**
     * The flag is cleared before aqvgimx is called, so a reward callback from this show is the
     * only way to set it again.
     */
    public void showRewardedVideo(String name) {
        rewarded = false;
        InneractiveAdUnitManager.getInstance().aqvgimx(name);
    }
    public boolean isVideoReady(String name) {
        return InneractiveAdUnitManager.getInstance().aufzef(name);
    }
    public void showInterstitialAd(String name) {
        InneractiveAdUnitManager.getInstance().ccwehol(name);
    }
    public void setUnitMode()
    {
        InneractiveAdUnitManager.getInstance().dq(1);
    }
    public void refreshAds()
    {
        InneractiveAdUnitManager.getInstance().ip();
    }
    public void bindActivity(Activity activity) {
        InneractiveAdUnitManager.getInstance().bcyf(activity);
    }

    public void onResume(Activity activity) {
        InneractiveAdUnitManager.getInstance().akfi(activity);
    }

    public void onPause(Activity activity) {
        InneractiveAdUnitManager.getInstance().dn(activity);
    }
    public void onDestroy(Activity activity) {
        InneractiveAdUnitManager.getInstance().baonc(activity);
    }

    /**
     * Both managers receive every result, whatever its reqCode; each is left to pick out its own
     * requests.
     */
    public void onActivityResult(Activity activity, int reqCode, int resultCode, Intent data)
    {
        InneractiveAdUnitManager.getInstance().fe(activity,reqCode,resultCode,data);
        FacebookAuthManager.getInstance().onActivityResult(reqCode,resultCode,data);
    }
    public boolean isSupported(Context context) {
        return InneractiveAdUnitManager.getInstance().gh(context);
    }
    public void setKey(String key) {
        InneractiveAdUnitManager.getInstance().hwe(key);
    }
    public void setExtras(Map<String,String> extras)
    {
        InneractiveAdUnitManager.getInstance().ih(extras);
    }
    public void setIntParam(String key, int value)
    {
        InneractiveAdUnitManager.getInstance().gn(key,value);
    }
    public void setStringParam(String key, String value) {
        InneractiveAdUnitManager.getInstance().ct(key,value);
    }
    public void sendEvent(String key, String value) {
        InneractiveAdUnitManager.getInstance().giwivazy(key,value);
    }
    public void setCustomData(String key, String value) {
        InneractiveAdUnitManager.getInstance().gt(key,value);
    }
    public void setAttribute(String key, String value) {
        InneractiveAdUnitManager.getInstance().bhgukvz(key,value);
    }

    /**
     * Wraps an event name in JSON and passes it to sendJson. The duration is included only when it
     * is strictly between 0 and 120000 ms; for example, 5000 is kept, while -1, 0 and 150000 are
     * left out. The save entry is added only when it is true, and any JSON error is printed.
     */
    private void sendTimedEvent(String event, long duration, boolean save)
    {
        try {
            JSONObject obj = new JSONObject();
            obj.put(XorUtil.xorDecode(new byte[]{},""), event);
            if(duration > 0 && duration < 120000)
            {
                obj.put(XorUtil.xorDecode(new byte[]{},""), duration);
            }
            if(save)
            {
                obj.put(XorUtil.xorDecode(new byte[]{},""), true);
            }
            sendJson(XorUtil.xorDecode(new byte[]{},""), obj);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Static envelope builder. It always includes the type, and includes data only when it is
     * non-null, so a null data gives a one-entry envelope. It uses the three-argument giwivazy
     * overload with false, which differs from the two-argument call in sendEvent.
     */
    public static void sendJson(final String type, final JSONObject data)
    {
        try {
            JSONObject res = new JSONObject();
            res.put(XorUtil.xorDecode(new byte[]{},""), type);
            if(data != null)
            {
                res.put(XorUtil.xorDecode(new byte[]{},""), data);
            }
            InneractiveAdUnitManager.getInstance().giwivazy(XorUtil.xorDecode(new byte[]{},""), res, false);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    public void clearCache()
    {
        InneractiveAdUnitManager.getInstance().ljleawk();
    }
    private void createJsonListener() {
        // All three callbacks send through the private UnitySendMessage, so login results reach
        // Unity only after enableUnityMessages.
        jsonListener = new AuthCallback() {
            @Override
            public void onLoggedIn(String token, String expires) {
                try {
                    final JSONObject msg = new JSONObject();
                    // Builds a three-entry object of true, the token and the expiry, then logs it
                    // and forwards the serialized string.
                    msg.put(XorUtil.xorDecode(new byte[]{},""), true);
                    msg.put(XorUtil.xorDecode(new byte[]{},""), token);
                    msg.put(XorUtil.xorDecode(new byte[]{},""), expires);
                    final String result = msg.toString();
                    DebugLog.verbose(XorUtil.xorDecode(new byte[]{},""), XorUtil.xorDecode(new byte[]{},"") + result);
                    UnitySendMessage(XorUtil.xorDecode(new byte[]{},""), result);
                } catch (final Exception e) {
                }
            }
            @Override
            public void onError(String error, String errorMessage) {
                try {
                    final JSONObject msg = new JSONObject();
                    // Builds a three-entry object of false, the error and an empty string;
                    // errorMessage is not included.
                    msg.put(XorUtil.xorDecode(new byte[]{},""), false);
                    msg.put(XorUtil.xorDecode(new byte[]{},""), error);
                    msg.put(XorUtil.xorDecode(new byte[]{},""), "");
                    final String result = msg.toString();
                    DebugLog.verbose(XorUtil.xorDecode(new byte[]{},""), XorUtil.xorDecode(new byte[]{},"") + result);
                    UnitySendMessage(XorUtil.xorDecode(new byte[]{},""), result);
                } catch (final Exception e) {
                }
            }
            @Override
            public void onUserInfo(JSONObject user) {
                // Unlike the other two callbacks this one has no try block, and user must be
                // non-null because toString is called on it twice.
                DebugLog.verbose(XorUtil.xorDecode(new byte[]{},""), XorUtil.xorDecode(new byte[]{},"") +  user.toString());
                UnitySendMessage(XorUtil.xorDecode(new byte[]{},""), user.toString());
            }
        };

    }

    public void registerJsonListener(AuthCallback listener)
    {
        // A null listener falls back to the default from createJsonListener; if attachAds has not
        // run yet, that default is still null and null is what login receives.
        if(listener == null)
        {
            listener = jsonListener;
        }
        FacebookAuthManager.getInstance().login(listener);
    }
    public boolean isRunning()
    {
        // Returns the Facebook login state from FacebookAuthManager, not any state of the ad
        // manager.
        return FacebookAuthManager.getInstance().isLoggedIn();
    }
    public void shutdown()
    {
        // Starts a user-info request on FacebookAuthManager; nothing on the ad manager is stopped.
        FacebookAuthManager.getInstance().fetchUserInfo();
    }
    public void trackEvent(String event) {
        // These three methods are overloads of cpog that take only an event, an event with a
        // value, or a timestamp with both.
        InneractiveAdUnitManager.getInstance().cpog(event);
    }
    public void trackEventWithValue(String event, String value) {
        InneractiveAdUnitManager.getInstance().cpog(event,value);
    }
    public void trackEventAt(long time, String event, String value) {
        InneractiveAdUnitManager.getInstance().cpog(time,event,value);
    }
    public void release() {
        InneractiveAdUnitManager.getInstance().kezcuf();
    }
    public void setTargeting(String[] keys, String[] values) {
        InneractiveAdUnitManager.getInstance().extpxoaf(keys,values);
    }
    public boolean isTestMode() {
        return InneractiveAdUnitManager.getInstance().aixfav();
    }
    public void setUserProfile(String appId) {
        InneractiveAdUnitManager.getInstance().hmsw(appId);
    }
    public void setUserProfileFull(String appId, String key, String value) {
        InneractiveAdUnitManager.getInstance().hmsw(appId,key,value);
    }

    public String getStringValue(String param)
    {
        return InneractiveAdUnitManager.getInstance().bcpgrof(param);
    }
    public String getSetting(String param)
    {
        return InneractiveAdUnitManager.getInstance().hp(param);
    }
    public double getNumberValue(String param)
    {
        return InneractiveAdUnitManager.getInstance().jtgtg(param);
    }
    public String getText(String param)
    {
        return InneractiveAdUnitManager.getInstance().hs(param);
    }

    public void removeAd(String sku) {
        InneractiveAdUnitManager.getInstance().fp(sku);
    }
    public void dismissAd(String sku) {
        InneractiveAdUnitManager.getInstance().rlnfd(sku);
    }
    public void markSeen(String sku) {
        InneractiveAdUnitManager.getInstance().i(sku);
    }
    public void setRequestOption(String key, String value) {
        InneractiveAdUnitManager.getInstance().hwpaod(key,value);
    }
    public void setCountry(String code) {
        InneractiveAdUnitManager.getInstance().de(code);
    }
    public void openAdInspector(Context context, String type) {
        InneractiveAdUnitManager.getInstance().bwylgaid(context,type);
    }
    public void reportElapsedTime(String event)
    {
        // Milliseconds since construction or the last initialize; for example, a call 30 s after
        // initialize sends 30000, while a call after more than two minutes sends the event with no
        // duration.
        long duration = System.currentTimeMillis() - startTime;
        sendTimedEvent(event, duration, DebugFlags.isEnabled().booleanValue());
    }
    public void setAudioTag(String index) {
        InneractiveAdUnitManager.getInstance().tmd(index);
    }
    public void setPlaybackId(String index) {
        InneractiveAdUnitManager.getInstance().fw(index);
    }
    public void showBannerAd(Activity activity, String name, int x, int y, int width, int height) {
        InneractiveAdUnitManager.getInstance().hn(activity,name,x,y,width,height);
    }
    public void setBannerAlignment(String name) {
        InneractiveAdUnitManager.getInstance().cdjtpk(name);
    }
    public void setBannerVisible(String name) {
        InneractiveAdUnitManager.getInstance().hurg(name);
    }
    public void unregisterBanner(String name) {
        InneractiveAdUnitManager.getInstance().ibmkjhn(name);
    }
    public void onLogMessage(String message) {

    }
    public void onErrorMessage(String message) {

    }
    public String getAdId() {
        return InneractiveAdUnitManager.getInstance().tpbvzpn();
    }
    public void layoutBanner(int width, int height, int gravity, int paddingLeft, int paddingTop) {
        // This method and the padding, label, option, visibility, url, clickable and gravity
        // setters below forward to WebViewOverlay, not to the ad manager; the parameter names
        // follow the public method, not the overlay call they feed.
        WebViewOverlay.getInstance().addTouchRegion(width,height,gravity,paddingLeft,paddingTop);
    }
    public boolean isBannerLoaded() {
        return InneractiveAdUnitManager.getInstance().bqv();
    }
    public void setBannerPadding(int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        WebViewOverlay.getInstance().setPadding(paddingLeft,paddingRight,paddingTop,paddingBottom);
    }
    public void setBannerLabel(int banner, final String trackerId) {
        WebViewOverlay.getInstance().openWebView(banner,trackerId);
    }
    public void setBannerOption(int banner, String key, boolean value) {
        WebViewOverlay.getInstance().navigate(banner,key,value);
    }
    public void setBannerVisibility(int visible) {
        WebViewOverlay.getInstance().setVisibility(visible);
    }
    public void setBannerUrl(final String trackerId) {
        // The argument is passed as a script to the overlay's evaluateJavascript.
        WebViewOverlay.getInstance().evaluateJavascript(trackerId);
    }
    public void setBannerClickable(boolean fail) {
        // The boolean goes straight to setInputEnabled; true enables input on the overlay.
        WebViewOverlay.getInstance().setInputEnabled(fail);
    }
    public void setBannerRefresh(int timeout) {
        // Forwards an int timeout; no range check is done here.
        InneractiveAdUnitManager.getInstance().kudejpz(timeout);
    }
    private void notifyAdLoaded()
    {
        // Does nothing until onAdLoaded has recorded an id; after that it resends the most recent
        // id without the unityEnabled gate.
        if(adState.loadedAdId != null)
        {
            UnityPlayerActivity.UnitySendMessage(XorUtil.xorDecode(new byte[]{},""), adState.loadedAdId);
        }
    }
    public void setAdTag(String tag) {
        InneractiveAdUnitManager.getInstance().fyowvgc(tag);
    }
    public void setAdFlag(String tag, boolean disabled) {
        InneractiveAdUnitManager.getInstance().ado(tag,disabled);
    }
    public String getAdNetwork() {
        return InneractiveAdUnitManager.getInstance().jmmlt();
    }
    public void setAdNetwork(String network) {
        InneractiveAdUnitManager.getInstance().cna(network);
    }
    public void setBannerGravity(int gravity) {
        // The int is passed as an id to showWebViewById, not applied as a layout gravity.
        WebViewOverlay.getInstance().showWebViewById(gravity);
    }
    public void startSession() {
        InneractiveAdUnitManager.getInstance().vpfjy();
    }
    public void attachToView(Activity activity,ViewGroup vg) {
        InneractiveAdUnitManager.getInstance().pk(activity,vg);
    }
    public void setAdListener(InneractiveAdUnitListener listener)
    {
        InneractiveAdUnitManager.getInstance().cx(listener);
    }
    public void removeAdListener(InneractiveAdUnitListener listener) {
        InneractiveAdUnitManager.getInstance().gxlbggqw(listener);
    }
    public void addFullscreenListener(InneractiveAdUnitListener listener) {
        InneractiveAdUnitManager.getInstance().ba(listener);
    }
    public InneractiveAdUnitManager setAutoRefresh(boolean enable) {
        // Returns whatever manager reference bejwo gives back, so calls can be chained on it.
        return InneractiveAdUnitManager.getInstance().bejwo(enable);
    }
    public void setActivity(Activity activity) {
        InneractiveAdUnitManager.getInstance().mglzkbd(activity);
    }
    public void setAppId(String appId) {
        InneractiveAdUnitManager.getInstance().iifrktc(appId);
    }
    public String getVersion() {
        return InneractiveAdUnitManager.getInstance().fg();
    }
    public InneractiveAdUnitManager setGlobalListener(InneractiveAdUnitListener listener) {
        // Like setAutoRefresh, this returns the manager reference that ajwjurvm gives back.
        return InneractiveAdUnitManager.getInstance().ajwjurvm(listener);
    }
    public String getSdkVersion() {
        return InneractiveAdUnitManager.getInstance().hw();
    }
    public void setVolumeLevel(double name) {
        // Despite the parameter name, the value is a double that is passed straight to amj.
        InneractiveAdUnitManager.getInstance().amj(name);
    }
}
