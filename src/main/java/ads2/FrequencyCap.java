/*
 * Decides whether a placement may show again by combining a minimum interval between shows with a
 * maximum total count. The count is saved per placement through SharedPrefs and read back in the
 * constructor. The last show time lives only in memory, so a new instance starts with no interval
 * restriction. Callers check shouldShow before a show and call onShown after it; each limit is
 * active only when set to a positive value.
 */
package ads2;

import android.content.Context;
import app.store.SharedPrefs;
import app.crypto.XorUtil;

/**
 * 广告频次控制器，限制广告展示的时间间隔和最大次数。
 * 按展示位标识持久化展示计数。
 */
public class FrequencyCap {

    private final String tag = XorUtil.xorDecode(new byte[]{}, "");
    private int intervalSeconds = -1;
    private int maxCount = -1;
    /**
     * Zero until the first onShown, so for ordinary interval values the elapsed time is far past
     * the interval and the first show is not time-limited.
     */
    private long lastShownTime = 0L;
    private int count = 0;
    private String placement = "";
    private Context context;
    private static String keyPrefix = "";

    static {
        keyPrefix = XorUtil.xorDecode(new byte[]{}, "");
    }

    /**
     * 构造函数，按展示位标识初始化并读取已保存的展示次数。
     *
     * @param ctx       上下文
     * @param placement 展示位标识
     */
    public FrequencyCap(Context ctx, String placement) {
        this.context = ctx;
        this.placement = placement;
        // placement is assigned first because the storage key is built from it.
        count = SharedPrefs.getInt(ctx, getStorageKey(), 0);
    }

    /** 保存展示次数 */
    private void saveCount() {
        SharedPrefs.putInt(context, getStorageKey(), count);
    }

    /** 生成存储用的键名 */
    private String getStorageKey() {
        return keyPrefix + placement;
    }

    /** 判断当前展示是否达到频控限制 */
    private boolean isCapped() {
        long currentTime = System.currentTimeMillis();
        // Multiplying by 1000L keeps the product in long range. Example: interval 30 with a show
        // 20000 ms ago gives 20000 <= 30000, so it is capped, and at exactly 30000 ms it is still
        // capped.
        boolean isTimeLimited = intervalSeconds > 0
                && (currentTime - lastShownTime) <= intervalSeconds * 1000L;
        boolean isCountLimited = maxCount > 0 && count >= maxCount;
        boolean result = isTimeLimited || isCountLimited;
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        return result;
    }

    /** 设置两次展示之间的最小时间间隔（秒） */
    public void setIntervalSeconds(int interval) {
        this.intervalSeconds = interval;
    }

    /** 设置最大展示次数 */
    public void setMaxCount(int max) {
        this.maxCount = max;
    }

    /** 重置展示次数计数 */
    public void reset() {
        // Clears only the count; lastShownTime is kept, so the interval limit still applies right
        // after a reset.
        count = 0;
        saveCount();
    }

    /** 展示后调用，累加次数并保存 */
    public void onShown() {
        count++;
        lastShownTime = System.currentTimeMillis();
        saveCount();
    }

    /**
     * 判断当前是否允许展示。
     *
     * @return true 表示可以展示，false 表示已被频控拦截
     */
    public boolean shouldShow() {
        return !isCapped();
    }
}
