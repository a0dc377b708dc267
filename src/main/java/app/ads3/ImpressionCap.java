/*
 * Decides whether an ad may be shown, from a saved impression count and an in-memory last
 * impression time. The constructor reads the count from SharedPrefs under keyPrefix plus adId, and
 * every change writes it back. lastImpressionTime starts at 0 and is never saved, so each new
 * instance begins with no cooldown. canShow is false while the cooldown runs or once the count
 * reaches the cap.
 */
package app.ads3;

import android.content.Context;

import app.crypto.XorUtil;
import app.store.SharedPrefs;

/**
 * 广告弹出次数控制器.
 * <p>
 * 负责管理广告的展示频率控制逻辑，包括：
 * - 曝光计数上限
 * - 冷却时间（两次曝光之间的间隔）
 */
public class ImpressionCap {

    private final String cachedKey = XorUtil.xorDecode(new byte[]{}, "");

    /**
     * 不大于0表示无限制，大于0表示需要判定
     */
    private int maxImpressions = -1;

    /**
     * 冷却时间（秒）
     */
    private long cooldownSeconds = -1;

    /**
     * 最后一次曝光时间
     */
    private long lastImpressionTime = 0;

    /**
     * 已经累计曝光量
     */
    private int impressionCount = 0;
    private Context context;
    private String adId = "";
    /**
     * Set once at class load; each ad id gets its own storage key under it.
     */
    private static String keyPrefix = "";

    static {
        keyPrefix = XorUtil.xorDecode(new byte[]{}, "");
    }

    public ImpressionCap(Context context, String adId) {
        this.context = context;
        this.adId = adId;
        // Restores the saved count, or 0 when none was saved.
        this.impressionCount = SharedPrefs.getInt(context, storageKey(), 0);
    }

    private void saveCount() {
        SharedPrefs.putInt(context, storageKey(), impressionCount);
    }

    private String storageKey() {
        return keyPrefix + adId;
    }

    /**
     * Examples: cooldown 30 with the last impression 10 seconds ago gives 10000 <= 30000, so it is
     * capped; max 3 with count 3 is capped. Before any impression, the gap from 0 exceeds any
     * cooldown.
     */
    private boolean isCapped() {

        long current = System.currentTimeMillis();

        boolean cooldownActive = cooldownSeconds > 0
                && (current - lastImpressionTime) <= cooldownSeconds * 1000;
        boolean capReached = maxImpressions > 0
                && impressionCount >= maxImpressions;

        boolean overLimit = cooldownActive || capReached;

        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");

        return overLimit;
    }

    /**
     * 设置冷却时间.<br/>
     */
    public void setCooldownSeconds(int cooldownSeconds) {
        this.cooldownSeconds = cooldownSeconds;
    }

    /**
     * 设置最大播放次数.<br/>
     */
    public void setMaxImpressions(int max) {
        this.maxImpressions = max;
    }

    /**
     * 清零曝光次数.<br/>
     */
    public void resetCount() {

        // lastImpressionTime is left as is, so a running cooldown still applies after the reset.
        this.impressionCount = 0;
        saveCount();
    }

    /**
     * 记录曝光.<br/>
     */
    public void recordImpression() {
        // The timestamp starts the cooldown; only the count is saved.
        this.impressionCount += 1;
        this.lastImpressionTime = System.currentTimeMillis();
        saveCount();
    }

    /**
     * 是否可以弹出.<br/>
     */
    public boolean canShow() {
        return !isCapped();
    }
}
