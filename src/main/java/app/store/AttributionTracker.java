/*
 * Wraps the Adjust SDK for attribution and event reporting. init stores the Application in
 * DataStore, configures Adjust with an attribution callback, and reports several things to
 * Analytics: the stored or current network, the attribution details and SDK info. It also starts
 * an advertising-ID lookup. The callback saves the network to SharedPrefs, reports it once if
 * isExcluded passes it, forwards the data to an optional listener and reports the full attribution
 * with the time since init. Event calls look an internal name up in DataStore's attribute map,
 * which setEventParams fills, and sendEvent builds the AdjustEvent from the token found there.
 * Most methods reach preferences through DataStore.getApplication(), so they depend on init, or
 * other code, having set it.
 */
package app.store;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.crypto.XorUtil;
import app.events.Analytics;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.oaid.AdjustOaid;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Attribution and event tracking utility class.
 * Manages attribution callbacks and custom event tracking.
 */
public class AttributionTracker {

    private static final String decodedValue = XorUtil.xorDecode(new byte[]{}, "");
    /**
     * Optional app-level listener that the Adjust callback in init forwards every attribution to;
     * null means nothing is forwarded, and setAttributionListener replaces it.
     */
    private static OnAttributionChangedListener attributionListener = null;
    /**
     * Filled on the first isExcluded call that gets past the empty check, and then reused; it is
     * compared against lowercased network names.
     */
    private static final Set<String> excludedNetworks = new HashSet<>();
    /**
     * Filled lazily like excludedNetworks, but only when a network has not already matched;
     * compared against the lowercased locale code.
     */
    private static final Set<String> excludedRegions = new HashSet<>();

    /**
     * Determines if a network value should be excluded from tracking,
     * either by the network itself or by the device locale.
     *
     * @param network the network value to check
     * @return true if should be excluded, false otherwise
     */
    private static boolean isExcluded(String network) {
        // A null or empty network counts as excluded, so callers never record or report a blank
        // network through this check.
        if (TextUtils.isEmpty(network)) {
            return true;
        }
        
        // Lowercased before the lookups, so a set entry can match only in its lowercase form.
        network = network.toLowerCase();

        // Initialize excluded networks set if empty
        if (excludedNetworks.isEmpty()) {
            excludedNetworks.add(XorUtil.xorDecode(new byte[]{}, ""));
            excludedNetworks.add(XorUtil.xorDecode(new byte[]{}, ""));
            excludedNetworks.add(XorUtil.xorDecode(new byte[]{}, ""));
            excludedNetworks.add(XorUtil.xorDecode(new byte[]{}, ""));
            excludedNetworks.add(XorUtil.xorDecode(new byte[]{}, ""));
            excludedNetworks.add(XorUtil.xorDecode(new byte[]{}, ""));
            excludedNetworks.add(XorUtil.xorDecode(new byte[]{}, ""));
            excludedNetworks.add(XorUtil.xorDecode(new byte[]{}, ""));
            excludedNetworks.add(XorUtil.xorDecode(new byte[]{}, ""));
            excludedNetworks.add(XorUtil.xorDecode(new byte[]{}, ""));
        }

        // A network hit returns before the locale is read, so the region set is built only when a
        // network passes this test.
        if (excludedNetworks.contains(network)) {
            return true;
        }
        
        // Initialize excluded regions set if empty
        if (excludedRegions.isEmpty()) {
            excludedRegions.add(XorUtil.xorDecode(new byte[]{}, ""));
            excludedRegions.add(XorUtil.xorDecode(new byte[]{}, ""));
            excludedRegions.add(XorUtil.xorDecode(new byte[]{}, ""));
            excludedRegions.add(XorUtil.xorDecode(new byte[]{}, ""));
            excludedRegions.add(XorUtil.xorDecode(new byte[]{}, ""));
        }
        
        // The device locale can exclude any network on its own. For example, a network missing
        // from excludedNetworks is still excluded when the trimmed locale code, lowercased, is in
        // excludedRegions.
        String locale = getLocaleCode(DataStore.getApplication());
        if (!TextUtils.isEmpty(locale) && excludedRegions.contains(locale.toLowerCase())) {
            return true;
        }
        
        return false;
    }

    /**
     * Gets the stored network value from SharedPreferences.
     *
     * @return the stored network value
     */
    public static String getStoredNetwork() {
        // Returns the preference value, or the default "" when nothing has been saved under that
        // key.
        return SharedPrefs.getString(DataStore.getApplication(), XorUtil.xorDecode(new byte[]{}, ""), "");
    }

    /**
     * Resolves and stores the network value from attribution.
     * Maps various network strings to standardized values.
     *
     * @return the resolved network value
     */
    public static String resolveNetwork() {
        // A non-empty saved value short-circuits everything below, so once a value is saved, later
        // attribution changes no longer affect the result.
        String network = SharedPrefs.getString(DataStore.getApplication(), XorUtil.xorDecode(new byte[]{}, ""), "");
        if (!TextUtils.isEmpty(network)) {
            return network;
        }
        
        // List of network identifiers for matching
        String[] networkValues = new String[] {
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, "")
        };
        
        // Any exception from the Adjust calls is swallowed, and the method then returns the value
        // read at the start, which is empty at this point.
        try {
            AdjustAttribution attribution = Adjust.getAttribution();
            if (attribution != null) {
                String creative = attribution.creative;
                if (!TextUtils.isEmpty(creative)) {
                    creative = creative.toLowerCase();
                    // Matches by substring in array order and stops at the first hit, so when the
                    // creative contains two entries, the one with the lower index is saved and
                    // returned.
                    for (int i = 0; i < networkValues.length; i++) {
                        if (creative.contains(networkValues[i])) {
                            network = networkValues[i];
                            SharedPrefs.putString(DataStore.getApplication(), XorUtil.xorDecode(new byte[]{}, ""), network);
                            return network;
                        }
                    }
                }
                
                // Reached when the creative is empty or matched no entry. The network then maps to
                // one of two fixed results, depending on whether it contains any of three
                // substrings, and that result is saved.
                String net = attribution.network;
                if (!TextUtils.isEmpty(net)) {
                    net = net.toLowerCase();
                    if (!net.contains(XorUtil.xorDecode(new byte[]{}, "")) && !net.contains(XorUtil.xorDecode(new byte[]{}, "")) && !net.contains(XorUtil.xorDecode(new byte[]{}, ""))) {
                        network = XorUtil.xorDecode(new byte[]{}, "");
                    } else {
                        network = XorUtil.xorDecode(new byte[]{}, "");
                    }

                    SharedPrefs.putString(DataStore.getApplication(), XorUtil.xorDecode(new byte[]{}, ""), network);
                } else {
                    // An empty network or a missing attribution produces a result that is not
                    // saved, so the next call runs the whole lookup again.
                    network = XorUtil.xorDecode(new byte[]{}, "");
                }
            } else {
                network = XorUtil.xorDecode(new byte[]{}, "");
            }
        } catch (Exception e) {
        }
        
        return network;
    }

    /**
     * Returns the stored advertising ID, or fetches it on a background
     * thread and stores it in SharedPreferences.
     *
     * @return the stored ID, or empty string while it is being fetched
     */
    private static String fetchAdvertisingId() {
        // Returns at once in both branches. A saved ID is returned directly; otherwise "" is
        // returned and the lookup result arrives later through SharedPrefs.
        try {
            String advertisingId = SharedPrefs.getString(DataStore.getApplication(), XorUtil.xorDecode(new byte[]{}, ""), "");
            if (!TextUtils.isEmpty(advertisingId)) {
                XorUtil.xorDecode(new byte[]{}, "");
                return advertisingId;
            }
            
            // The identifier lookup runs on its own thread, so init does not wait for it. Each
            // call made while no ID is saved starts another thread.
            Thread fetchThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(DataStore.getApplication());
                        if (adInfo != null) {
                            String id = adInfo.getId();
                            XorUtil.xorDecode(new byte[]{}, "");
                            XorUtil.xorDecode(new byte[]{}, "");
                            // Saves the ID so that later calls take the early-return path above.
                            SharedPrefs.putString(DataStore.getApplication(), XorUtil.xorDecode(new byte[]{}, ""), id);
                        }
                    } catch (Exception e) {
                        XorUtil.xorDecode(new byte[]{}, "");
                        XorUtil.xorDecode(new byte[]{}, "");
                        e.toString();
                    }
                }
            });
            fetchThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Resumes Adjust tracking.
     */
    public static void resumeTracking() {
        // Forwards to Adjust's session resume; it pairs with pauseTracking around the app's
        // foreground time.
        Adjust.onResume();
    }

    /**
     * Pauses Adjust tracking.
     */
    public static void pauseTracking() {
        Adjust.onPause();
    }

    /**
     * Tracks a mapped event without revenue.
     *
     * @param eventName the name of the event to track
     * @return true if event was found and sent, false otherwise
     */
    public static boolean trackEventQuietly(String eventName) {
        // Passes -1.0 as revenue, so sendEvent's revenue >= 0 test fails and no revenue is
        // attached.
        return trackMappedEvent(eventName, -1.0, null, null);
    }

    /**
     * Returns the current attribution data as a JSON string.
     *
     * @return JSON string of attribution data, or empty string if not available
     */
    public static String getAttributionJson() {
        // Returns "" when Adjust has no attribution yet or when building the JSON throws;
        // otherwise returns one JSON object with the attribution fields.
        try {
            AdjustAttribution adjustAttribution = Adjust.getAttribution();
            if (adjustAttribution != null) {
                JSONObject jsonObject = new JSONObject();
                SharedPrefs.putJsonString(jsonObject, XorUtil.xorDecode(new byte[]{}, ""), adjustAttribution.trackerToken);
                SharedPrefs.putJsonString(jsonObject, XorUtil.xorDecode(new byte[]{}, ""), adjustAttribution.trackerName);
                SharedPrefs.putJsonString(jsonObject, XorUtil.xorDecode(new byte[]{}, ""), adjustAttribution.network);
                SharedPrefs.putJsonString(jsonObject, XorUtil.xorDecode(new byte[]{}, ""), adjustAttribution.campaign);
                SharedPrefs.putJsonString(jsonObject, XorUtil.xorDecode(new byte[]{}, ""), adjustAttribution.adgroup);
                SharedPrefs.putJsonString(jsonObject, XorUtil.xorDecode(new byte[]{}, ""), adjustAttribution.creative);
                SharedPrefs.putJsonString(jsonObject, XorUtil.xorDecode(new byte[]{}, ""), adjustAttribution.clickLabel);
                SharedPrefs.putJsonString(jsonObject, XorUtil.xorDecode(new byte[]{}, ""), adjustAttribution.adid);
                SharedPrefs.putJsonString(jsonObject, XorUtil.xorDecode(new byte[]{}, ""), adjustAttribution.costType);
                // costAmount goes through putJsonValue rather than putJsonString because it is not
                // a String field.
                SharedPrefs.putJsonValue(jsonObject, XorUtil.xorDecode(new byte[]{}, ""), adjustAttribution.costAmount);
                SharedPrefs.putJsonString(jsonObject, XorUtil.xorDecode(new byte[]{}, ""), adjustAttribution.costCurrency);
                SharedPrefs.putJsonString(jsonObject, XorUtil.xorDecode(new byte[]{}, ""), adjustAttribution.fbInstallReferrer);
                return jsonObject.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends an event to Adjust SDK with optional revenue tracking.
     *
     * @param eventName Internal event name
     * @param token Adjust event token
     * @param revenue Event revenue amount
     * @param currency Currency code
     * @param orderId Order ID
     * @return always true
     */
    private static boolean sendEvent(String eventName, String token, double revenue, String currency, String orderId) {
        // The token comes from the attribute map lookup in trackMappedEvent.
        AdjustEvent adjustEvent = new AdjustEvent(token);
        
        // Revenue is attached only when both conditions hold. For example, 0.0 with "EUR" attaches
        // zero revenue, -1 with "EUR" attaches none, and 4.99 with a null currency attaches none.
        if (revenue >= 0 && !TextUtils.isEmpty(currency)) {
            adjustEvent.setRevenue(revenue, currency);
        }
        
        // An order ID is attached only when one is given; the overloads without one pass null.
        if (!TextUtils.isEmpty(orderId)) {
            adjustEvent.setOrderId(orderId);
        }
        
        // Adjust queues and sends the event itself; nothing here waits for or checks delivery.
        Adjust.trackEvent(adjustEvent);
        
        boolean isDebuggable = SharedPrefs.isDebuggable(DataStore.getApplication());
        if (isDebuggable) {
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
        }
        
        // The result does not depend on delivery, so trackMappedEvent returning true only means
        // the event name had a token.
        return true;
    }

    /**
     * Gets the locale code from the context's configuration; a locale with
     * more than two parts is cut down to its first two.
     *
     * @param context the context
     * @return the locale code
     */
    public static String getLocaleCode(Context context) {
        // Locale.toString() yields forms such as "en_US", or longer ones with script or variant
        // parts, which the trimming below shortens.
        String locale = context.getResources().getConfiguration().locale.toString();
        if (!TextUtils.isEmpty(locale)) {
            // One separator is replaced by another before splitting. The argument to split is a
            // regular expression, so any special characters in it act as regex syntax.
            locale = locale.replace(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
            String[] parts = locale.split(XorUtil.xorDecode(new byte[]{}, ""));
            // Keeps only the first two parts: a split that gives three parts a, b and c becomes a,
            // the separator and b. A code with two or fewer parts keeps the replaced form
            // unchanged.
            if (parts.length > 2) {
                locale = parts[0] + XorUtil.xorDecode(new byte[]{}, "") + parts[1];
            }
        }
        return locale;
    }

    /**
     * Initializes the AttributionTracker with Adjust SDK configuration.
     * Flow:
     *   1. Stores application context and initializes analytics
     *   2. If an app token is given: reads the OAID, configures Adjust SDK
     *      and sets up the attribution change listener
     *   3. Tracks the stored or current attribution network
     *   4. Tracks the stored attribution data if available
     *   5. Fetches advertising ID asynchronously
     *   6. Tracks SDK information
     *
     * @param app the Application instance
     * @param appToken the Adjust app token (may be null)
     */
    public static void init(final Application app, String appToken) {
        // Captured before any setup, so the callback's duration includes Adjust configuration and
        // attribution arrival.
        final long initStartTime = System.currentTimeMillis();

        // Must come first, because Analytics setup, SharedPrefs access and isExcluded all read the
        // Application from DataStore.
        DataStore.setApplication(app);
        Analytics.initWithDefaults(app);
        // A null token skips all Adjust configuration, but the Adjust.getAttribution calls further
        // down still run.
        if (appToken != null) {
            // The OAID is read before Adjust.onCreate, so it is available when the SDK starts.
            AdjustOaid.readOaid(app);
            
            boolean isDebuggable = SharedPrefs.isDebuggable(app);
            // The environment string and the verbose log level both follow the debuggable flag, so
            // a debug build reports to a different environment.
            String env = isDebuggable ? XorUtil.xorDecode(new byte[]{}, "") : XorUtil.xorDecode(new byte[]{}, "");
            
            AdjustConfig config = new AdjustConfig(app, appToken, env);
            
            if (isDebuggable) {
                config.setLogLevel(LogLevel.VERBOSE);
            }
            
            // Must be registered on the config before Adjust.onCreate; the callback can fire at
            // any later time and closes over initStartTime from this call.
            config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                @Override
                public void onAttributionChanged(AdjustAttribution attributionData) {
                    XorUtil.xorDecode(new byte[]{}, "");
                    XorUtil.xorDecode(new byte[]{}, "");
                    final String resolvedNetwork = attributionData.network;
                    try {
                        if (!TextUtils.isEmpty(attributionData.network)) {
                            XorUtil.xorDecode(new byte[]{}, "");
                            XorUtil.xorDecode(new byte[]{}, "");
                            final String currentNetwork = attributionData.network;
                            // Saves the raw network, not lowercased, on every callback that
                            // carries a non-empty network.
                            SharedPrefs.putString(DataStore.getApplication(), XorUtil.xorDecode(new byte[]{}, ""), attributionData.network);
                            String networkLower = attributionData.network.toLowerCase();
                            // The event fires only when the network is not excluded and the second
                            // preference is still empty. Because the same branch fills that
                            // preference, the event is sent once for as long as the preference
                            // stays empty.
                            if (!TextUtils.isEmpty(networkLower) && !isExcluded(networkLower) && TextUtils.isEmpty(SharedPrefs.getString(DataStore.getApplication(), XorUtil.xorDecode(new byte[]{}, ""), ""))) {
                                SharedPrefs.putString(DataStore.getApplication(), XorUtil.xorDecode(new byte[]{}, ""), attributionData.network);
                                Analytics.trackEventInternal(XorUtil.xorDecode(new byte[]{}, ""), attributionData.network, true);
                            }
                        }
                        
                        // Runs inside the first try, so an exception thrown by the app listener is
                        // caught here and does not stop the JSON report below.
                        if (attributionListener != null) {
                            attributionListener.onAttributionChanged(attributionData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A separate try, so a failure above still lets the attribution details be
                    // reported.
                    try {
                        JSONObject attrJson = new JSONObject();
                        SharedPrefs.putJsonString(attrJson, XorUtil.xorDecode(new byte[]{}, ""), attributionData.trackerName);
                        SharedPrefs.putJsonString(attrJson, XorUtil.xorDecode(new byte[]{}, ""), attributionData.trackerToken);
                        SharedPrefs.putJsonString(attrJson, XorUtil.xorDecode(new byte[]{}, ""), attributionData.adgroup);
                        SharedPrefs.putJsonString(attrJson, XorUtil.xorDecode(new byte[]{}, ""), attributionData.network);
                        SharedPrefs.putJsonString(attrJson, XorUtil.xorDecode(new byte[]{}, ""), attributionData.campaign);
                        SharedPrefs.putJsonString(attrJson, XorUtil.xorDecode(new byte[]{}, ""), attributionData.clickLabel);
                        SharedPrefs.putJsonString(attrJson, XorUtil.xorDecode(new byte[]{}, ""), attributionData.creative);
                        SharedPrefs.putJsonString(attrJson, XorUtil.xorDecode(new byte[]{}, ""), attributionData.costType);
                        SharedPrefs.putJsonString(attrJson, XorUtil.xorDecode(new byte[]{}, ""), attributionData.adid);
                        SharedPrefs.putJsonString(attrJson, XorUtil.xorDecode(new byte[]{}, ""), attributionData.costCurrency);
                        SharedPrefs.putJsonString(attrJson, XorUtil.xorDecode(new byte[]{}, ""), attributionData.fbInstallReferrer);
                        SharedPrefs.putJsonValue(attrJson, XorUtil.xorDecode(new byte[]{}, ""), attributionData.costAmount);
                        // Milliseconds from init to this callback. For example, init at t and a
                        // callback at t+3500 give 3500. Only positive values are saved.
                        long duration = System.currentTimeMillis() - initStartTime;
                        if (duration > 0) {
                            SharedPrefs.putLong(DataStore.getApplication(), XorUtil.xorDecode(new byte[]{}, ""), duration);
                        }

                        // Wraps the duration together with the attribution object so both go out
                        // in one Analytics event.
                        JSONObject wrapper = new JSONObject();
                        SharedPrefs.putJsonLong(wrapper, XorUtil.xorDecode(new byte[]{}, ""), duration);
                        SharedPrefs.putJsonValue(wrapper, XorUtil.xorDecode(new byte[]{}, ""), attrJson);
                        Analytics.trackJsonInternal(XorUtil.xorDecode(new byte[]{}, ""), wrapper, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            
            // Starts the SDK with the finished config; any config changes made after this point
            // would not be applied.
            Adjust.onCreate(config);
        }
        
        XorUtil.xorDecode(new byte[]{}, "");
        // A saved network is reported as-is without the isExcluded check; only the live Adjust
        // network goes through that check.
        String storedNetwork = getStoredNetwork();
        if (!TextUtils.isEmpty(storedNetwork)) {
            Analytics.trackEventInternal(XorUtil.xorDecode(new byte[]{}, ""), storedNetwork, true);
        } else {
            try {
                AdjustAttribution attributionNow = Adjust.getAttribution();
                // A missing attribution becomes "", which the following test treats as nothing to
                // report.
                String networkToTrack = attributionNow != null ? attributionNow.network : "";
                XorUtil.xorDecode(new byte[]{}, "");
                if (!TextUtils.isEmpty(networkToTrack) && !isExcluded(networkToTrack)) {
                    Analytics.trackEventInternal(XorUtil.xorDecode(new byte[]{}, ""), networkToTrack, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        try {
            AdjustAttribution attributionData = Adjust.getAttribution();
            // Reads a duration with default 0. The report below needs both an attribution with a
            // network and a positive stored duration.
            long duration = SharedPrefs.getLong(DataStore.getApplication(), XorUtil.xorDecode(new byte[]{}, ""), 0);
            if (attributionData != null && !TextUtils.isEmpty(attributionData.network) && duration > 0) {
                JSONObject attrJson = new JSONObject();
                SharedPrefs.putJsonString(attrJson, XorUtil.xorDecode(new byte[]{}, ""), attributionData.network);
                SharedPrefs.putJsonString(attrJson, XorUtil.xorDecode(new byte[]{}, ""), attributionData.trackerToken);
                SharedPrefs.putJsonString(attrJson, XorUtil.xorDecode(new byte[]{}, ""), attributionData.trackerName);
                SharedPrefs.putJsonString(attrJson, XorUtil.xorDecode(new byte[]{}, ""), attributionData.adgroup);
                SharedPrefs.putJsonString(attrJson, XorUtil.xorDecode(new byte[]{}, ""), attributionData.clickLabel);
                SharedPrefs.putJsonString(attrJson, XorUtil.xorDecode(new byte[]{}, ""), attributionData.campaign);
                SharedPrefs.putJsonString(attrJson, XorUtil.xorDecode(new byte[]{}, ""), attributionData.creative);
                SharedPrefs.putJsonString(attrJson, XorUtil.xorDecode(new byte[]{}, ""), attributionData.costType);
                SharedPrefs.putJsonString(attrJson, XorUtil.xorDecode(new byte[]{}, ""), attributionData.adid);
                SharedPrefs.putJsonValue(attrJson, XorUtil.xorDecode(new byte[]{}, ""), attributionData.costAmount);
                SharedPrefs.putJsonString(attrJson, XorUtil.xorDecode(new byte[]{}, ""), attributionData.fbInstallReferrer);
                SharedPrefs.putJsonString(attrJson, XorUtil.xorDecode(new byte[]{}, ""), attributionData.costCurrency);

                JSONObject wrapper = new JSONObject();
                SharedPrefs.putJsonValue(wrapper, XorUtil.xorDecode(new byte[]{}, ""), attrJson);
                SharedPrefs.putJsonLong(wrapper, XorUtil.xorDecode(new byte[]{}, ""), duration);
                Analytics.trackJsonInternal(XorUtil.xorDecode(new byte[]{}, ""), wrapper, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // The return value is ignored; the call only starts the background lookup when no ID is
        // saved.
        fetchAdvertisingId();
        
        // Double-brace initialization creates an anonymous HashMap subclass and fills it inside
        // the instance initializer.
        HashMap<String, Object> appInfo = new HashMap<String, Object>() {
            {
                put(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
                put(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
            }
        };
        Analytics.trackMap(XorUtil.xorDecode(new byte[]{}, ""), appInfo);
        
        HashMap<String, Object> sdkInfo = new HashMap<String, Object>() {
            {
                put(XorUtil.xorDecode(new byte[]{}, ""), XorUtil.xorDecode(new byte[]{}, ""));
                // The reported SDK version is read from Adjust at runtime.
                put(XorUtil.xorDecode(new byte[]{}, ""), Adjust.getSdkVersion());
            }
        };
        Analytics.trackMap(XorUtil.xorDecode(new byte[]{}, ""), sdkInfo);
    }

    /**
     * Gets a stored value from SharedPreferences.
     *
     * @return the stored value
     */
    public static String getStoredValue() {
        // Returns the default "" when the preference has never been written.
        return SharedPrefs.getString(DataStore.getApplication(), XorUtil.xorDecode(new byte[]{}, ""), "");
    }

    /**
     * Tracks a mapped event with revenue.
     *
     * @param eventName internal event name
     * @param revenue revenue amount (negative means no revenue)
     * @param currency currency code
     * @param orderId order ID
     * @return true if event was successfully tracked
     */
    public static boolean trackMappedEvent(String eventName, double revenue, String currency, String orderId) {
        // Names missing from the attribute map return false without contacting Adjust. The map is
        // replaced through setEventParams.
        if (DataStore.getAttributes().containsKey(eventName)) {
            String eventToken = DataStore.getAttributes().get(eventName);
            return sendEvent(eventName, eventToken, revenue, currency, orderId);
        } else {
            XorUtil.xorDecode(new byte[]{}, "");
        }
        return false;
    }

    /**
     * Tracks a mapped event with revenue.
     *
     * @param eventName internal event name
     * @param revenue revenue amount
     * @param currency currency code
     * @return true if event was successfully tracked
     */
    public static boolean trackMappedEvent(String eventName, double revenue, String currency) {
        // Delegates with a null order ID, so sendEvent attaches none.
        return trackMappedEvent(eventName, revenue, currency, null);
    }

    /**
     * Tracks a simple event without revenue.
     *
     * @param eventName internal event name
     * @return true if event was successfully tracked
     */
    public static boolean trackEvent(String eventName) {
        // The int -1 widens to -1.0, which falls below sendEvent's revenue >= 0 test, so no
        // revenue is attached.
        return trackMappedEvent(eventName, -1, null, null);
    }

    /**
     * Sets the attribution change listener.
     *
     * @param listener the listener to notify on attribution changes
     */
    public static void setAttributionListener(OnAttributionChangedListener listener) {
        // Holds a single listener: a new call replaces the previous one, and null stops
        // forwarding.
        AttributionTracker.attributionListener = listener;
    }

    /**
     * Sets the event parameters mapping.
     *
     * @param params map of internal event names to Adjust tokens
     */
    public static void setEventParams(Map<String, String> params) {
        // A null map becomes an empty one, so trackMappedEvent's lookups find no name instead of
        // hitting null.
        DataStore.setAttributes(params != null ? params : new HashMap<>());
    }
}
