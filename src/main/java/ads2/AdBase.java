/*
 * Tracks how often an ad placement has been shown and decides from configurable caps whether it
 * may show again. The total count is saved per placement through SharedPrefs, while the session
 * count lives only in memory. canShow combines the subclass's isReady with isLimitReached.
 * onImpression must follow each show so both counters advance and the total is saved.
 * onAdDisplayed and recordTimestamp separately store the current time under a key built from the
 * ad unit ID.
 */
package ads2;

import android.app.Activity;
import android.content.Context;
import app.AppSession;
import app.store.SharedPrefs;
import app.crypto.XorUtil;
import app.events.Analytics;

/**
 * 广告基类，管理展示次数、会话次数限制以及事件上报。
 */
public abstract class AdBase {

    private static final String logTag = XorUtil.xorDecode(new byte[]{}, "");
    /**
     * Zero or below disables this cap; it starts at -1, so both caps are off until a setter gives
     * a positive value.
     */
    private int maxImpressions = -1;
    private int maxPerSession = -1;
    /**
     * Loaded in the constructor and written back by saveShownCount after every change.
     */
    private int shownCount = 0;
    /**
     * Starts at zero for each instance and is never saved, so it only counts shows made through
     * this object.
     */
    private int sessionCount = 0;
    private long lastShownTime = 0L;
    private String placement = "";
    private Context context;
    private static String storagePrefix = "";
    /**
     * Stays empty until setAdUnitId is called, so getImpressionKey yields only the prefix before
     * then.
     */
    private String adUnitId = "";
    /**
     * When true, the next onImpression clears the session count after incrementing it and then
     * clears this flag.
     */
    private boolean pendingReset = false;
    public static String impressionKeyPrefix = "";

    static {
        storagePrefix = XorUtil.xorDecode(new byte[]{}, "");
        impressionKeyPrefix = XorUtil.xorDecode(new byte[]{}, "");
    }

    /**
     * 构造函数，按展示位标识初始化并读取已保存的展示次数。
     *
     * @param context   上下文
     * @param placement 展示位标识
     */
    public AdBase(Context context, String placement) {
        this.context = context;
        this.placement = placement;
        // The storage key is built from placement, so placement must be assigned before this read.
        shownCount = SharedPrefs.getInt(context, getStorageKey(), 0);
    }

    /** 生成存储用的键名 */
    private String getStorageKey() {
        // Instances with the same placement read and overwrite the same stored total.
        return storagePrefix + placement;
    }

    /** 保存当前已展示次数 */
    private void saveShownCount() {
        SharedPrefs.putInt(context, getStorageKey(), shownCount);
    }

    /** 设置单次会话最大次数 */
    public void setMaxPerSession(int count) {
        this.maxPerSession = count;
    }

    /** 设置最大展示次数 */
    public void setMaxImpressions(int impressions) {
        this.maxImpressions = impressions;
    }

    /** 获取展示时间戳的存储键名 */
    public String getImpressionKey() {
        return impressionKeyPrefix + adUnitId;
    }

    /** 判断是否已达最大展示次数或会话最大次数 */
    public boolean isLimitReached() {
        long currentTime = System.currentTimeMillis();
        // Example: maxImpressions 3 with shownCount 3 gives true, while maxImpressions -1 never
        // blocks however large shownCount gets.
        boolean reachedImpression = maxImpressions > 0 && shownCount >= maxImpressions;
        boolean reachedSession = maxPerSession > 0 && sessionCount >= maxPerSession;
        boolean limitReached = reachedImpression || reachedSession;
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        return limitReached;
    }

    /** 判断展示/会话次数是否接近上限（距离上限为 1） */
    public boolean isNearLimit() {
        // Example: maxPerSession 5 turns this true once sessionCount reaches 4, one show before
        // isLimitReached does.
        boolean nearSession = maxPerSession > 0 && sessionCount >= maxPerSession - 1;
        boolean nearImpression = maxImpressions > 0 && shownCount >= maxImpressions - 1;
        boolean nearLimit = nearSession || nearImpression;
        XorUtil.xorDecode(new byte[]{}, "");
        return nearLimit;
    }

    /** 重置会话级别的计数 */
    public void resetSession() {
        sessionCount = 0;
    }

    /** 重置会话计数和总计数，并保存 */
    public void resetAll() {
        sessionCount = 0;
        shownCount = 0;
        // Only the total is persisted, so a save is needed here but not in resetSession.
        saveShownCount();
    }

    /** 获取广告单元 ID */
    public String getAdUnitId() {
        return adUnitId;
    }

    /** 获取已展示次数 */
    public int getShownCount() {
        return shownCount;
    }

    /** 记录当前时间戳 */
    public void recordTimestamp() {
        // Uses the application from AppSession rather than the context passed to the constructor.
        SharedPrefs.putLong(AppSession.getApplication(), getImpressionKey(), System.currentTimeMillis());
    }

    /** 设置广告单元 ID */
    public void setAdUnitId(String id) {
        this.adUnitId = id;
    }

    /** 判断广告是否就绪且未达限制 */
    public boolean canShow() {
        // Both must hold, so an ad that is ready but capped returns false.
        return isReady() && !isLimitReached();
    }

    /** 设置展示后是否重置会话计数 */
    public void setPendingReset(boolean reset) {
        this.pendingReset = reset;
    }

    /** 展示回调，累加次数并保存 */
    public void onImpression() {
        sessionCount++;
        shownCount++;
        lastShownTime = System.currentTimeMillis();
        // Example: with pendingReset set and sessionCount 2, the count goes to 3 and then 0, while
        // shownCount keeps its increment.
        if (pendingReset) {
            resetSession();
            pendingReset = false;
        }
        // Only shownCount is persisted, so the session reset above does not change what is stored.
        saveShownCount();
    }

    /** 展示回调，记录当前时间戳 */
    public void onAdDisplayed(Activity activity, int top, int bottom, int left, int right) {
        // The activity and the four bounds are not used; only the time is stored, the same as
        // recordTimestamp.
        SharedPrefs.putLong(AppSession.getApplication(), getImpressionKey(), System.currentTimeMillis());
    }

    /** 上报事件统计数据 */
    protected void reportEvent(String eventName, String param1, String param2,
                               String param3, String param4, double value,
                               String param5, String param6, String param7, String param8) {
        // Passes all ten arguments to Analytics.trackOrder in the same order, unchanged.
        Analytics.trackOrder(eventName, param1, param2, param3, param4, value, param5, param6, param7, param8);
    }

    /** 广告是否就绪 */
    public abstract boolean isReady();

    /** 广告是否已加载 */
    public abstract boolean isLoaded();

    /** 获取关联的 Activity */
    public abstract Activity getActivity();
}
