/*
 * Tracks showings of an ad unit against three optional limits: impressions in the current session,
 * seconds since the session's first impression, and a stored impression count that applies only
 * when adType equals a decoded constant. recordImpression advances the session count, starts the
 * clock on the first call and, for that type, saves impressionCount through SharedPrefs; loadAd
 * and the two reset methods clear the session. isLimitReached and isNearLimit combine the limits.
 * Nothing is read back from storage at construction.
 */
package ads5;

import android.content.Context;
import app.crypto.XorUtil;
import app.store.SharedPrefs;

public abstract class SimpleAd {

    protected final String tag = XorUtil.xorDecode(new byte[]{}, "");

    /**
     * Here totalCap bounds sessionCount and sessionCap is a span in seconds; each limit is off
     * unless its value is positive.
     */
    protected int totalCap = -1;
    protected int sessionCap = -1;
    protected int sessionCount = 0;
    /**
     * 0 means no impression yet in this session, which isSessionExpired treats as not expired.
     */
    protected long firstImpressionTime = 0L;
    protected String adType = "";
    protected String placementId = "";

    private String title = "";
    private String description = "";
    protected String source = "";
    /**
     * Starts at 0 and is not loaded from storage by this class; setImpressionCount can seed it.
     */
    private int impressionCount = 0;
    /**
     * -1 turns the stored-count cap off.
     */
    private int maxCount = -1;
    private boolean pendingReset = false;
    private String lastPlacement = "";
    private Context context;

    /**
     * The second argument is the ad type; placementId stays empty until setPlacementId is called.
     */
    public SimpleAd(Context context, String adType) {
        this.context = context;
        this.adType = adType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTotalCap(int totalCap) {
        this.totalCap = totalCap;
    }

    public String getCountKey() {
        return XorUtil.xorDecode(new byte[]{}, "") + placementId;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getStatus() {
        return description;
    }

    public String getName() {
        return title;
    }

    public boolean isNearLimit() {
        // With totalCap 4 this is true from sessionCount 3, while isMaxReached contributes only an
        // already reached cap, with no one-ahead margin.
        boolean nearSess = totalCap > 0 && sessionCount >= totalCap - 1;
        boolean nearCount = isMaxReached();
        boolean result = nearSess || nearCount;

        if (XorUtil.xorDecode(new byte[]{}, "").equals(adType)) {
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
        } else {
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
        }
        return result;
    }

    /**
     * Clearing the count and the clock together makes the next impression open a fresh timed
     * session.
     */
    public void resetSession() {
        sessionCount = 0;
        firstImpressionTime = 0L;
    }

    public void resetSessionClock() {
        sessionCount = 0;
        firstImpressionTime = 0L;
    }

    public boolean isLimitReached() {
        // With totalCap 3 and sessionCap 60, the limit is hit at the third impression or once more
        // than 60 seconds have passed since the first, whichever comes first.
        boolean sess = totalCap > 0 && sessionCount >= totalCap;
        boolean time = sessionCap > 0 && isSessionExpired();
        boolean count = isMaxReached();
        boolean result = sess || time || count;

        if (XorUtil.xorDecode(new byte[]{}, "").equals(adType)) {
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
        } else {
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
            XorUtil.xorDecode(new byte[]{}, "");
        }
        return result;
    }

    public String getAdType() {
        return adType;
    }

    public int getImpressionCount() {
        return impressionCount;
    }

    public void setImpressionCount(int impressionCount) {
        this.impressionCount = impressionCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Stores into description, which getStatus returns.
     */
    public void setSubtitle(String description) {
        this.description = description;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setSessionCap(int sessionCap) {
        this.sessionCap = sessionCap;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getSource() {
        return source;
    }

    /**
     * Stores into title, which getName returns.
     */
    public void setLabel(String title) {
        this.title = title;
    }

    // Keeps the placement a show was asked for, which the unit's reports carry.
    public void setLastPlacement(String placement) {
        this.lastPlacement = placement;
    }

    public String getLastPlacement() {
        return lastPlacement;
    }

    // The unit's SDK manager loads its ads itself once an activity is attached; loading the unit
    // starts its session count afresh.
    public void loadAd() {
        resetSession();
    }

    public void recordImpression() {
        // The session count rises for every impression, whatever the ad type.
        sessionCount++;
        // Only the first impression of a session sets the clock, so expiry is measured from the
        // session start.
        if (firstImpressionTime == 0L) {
            firstImpressionTime = System.currentTimeMillis();
        }

        // Only units of the matching type raise impressionCount and write it under getCountKey;
        // other types never reach the isMaxReached cap.
        if (XorUtil.xorDecode(new byte[]{}, "").equals(adType)) {
            impressionCount++;
            SharedPrefs.putInt(context, getCountKey(), impressionCount);
        }
    }

    public boolean isMaxReached() {
        // Requires the matching type, a cap other than -1, and impressionCount at or above it;
        // maxCount 0 reports reached at once for that type.
        return XorUtil.xorDecode(new byte[]{}, "").equals(adType)
               && impressionCount >= maxCount && maxCount != -1;
    }

    // true once more seconds than sessionCap have passed since the first impression
    protected boolean isSessionExpired() {
        if (firstImpressionTime == 0L) return false;
        // Integer division floors to whole seconds, and the strict comparison means sessionCap 10
        // expires only at 11000 ms elapsed, not at 10999.
        return ((System.currentTimeMillis() - firstImpressionTime) / 1000L) > sessionCap;
    }
}
