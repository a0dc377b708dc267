/*
 * Adds a third limit to AppOpenAd: a stored show count checked against maxShows, beside the
 * inherited session and total caps. The constructor reads that count from SharedPrefs under
 * getCountKey, and recordImpression increments and writes it back after the base class saves its
 * own total. isLimitReached and isNearLimit fold the new cap into the base checks. Priority,
 * weight and group name are only stored and returned by this class.
 */
package ads5;

import android.app.Activity;
import android.content.Context;
import app.crypto.XorUtil;
import app.store.SharedPrefs;
import app.AppSession;

public abstract class FrequencyCappedAd extends AppOpenAd {

    /**
     * getStorageKey below uses this class's own prefix, not the private one in AppOpenAd.
     */
    private static String keyPrefix = XorUtil.xorDecode(new byte[]{}, "");

    private int priority = 0;
    private int weight = 1;
    private String groupName = null;
    private int showCount = 0;
    private int maxShows = -1;

    public FrequencyCappedAd(Context context, String placementId) {
        super(context, placementId);

        setDescription(XorUtil.xorDecode(new byte[]{}, ""));

        // placementId was already set by the BaseAd constructor, so getCountKey can build its key
        // at this point.
        showCount = SharedPrefs.getInt(context, getCountKey(), 0);
    }

    @Override
    public boolean canShow() {
        return isReady() && !isLimitReached();
    }

    public boolean isCapReached() {
        // maxShows -1 turns this cap off; with maxShows 5 the fifth recorded show makes it true,
        // and any other value of 0 or below reports the cap at once.
        return showCount >= maxShows && maxShows != -1;
    }

    public int getPriority() {
        return priority;
    }

    public int getWeight() {
        return weight;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCountKey() {
        return XorUtil.xorDecode(new byte[]{}, "") + placementId;
    }

    public int getMaxShows() {
        return maxShows;
    }

    @Override
    protected void recordImpression() {
        super.recordImpression();
        showCount++;
        // Writes through the application from AppSession rather than the context passed to the
        // constructor.
        SharedPrefs.putInt(AppSession.getApplication(), getCountKey(), showCount);
    }

    @Override
    public boolean isNearLimit() {
        boolean nearSession = sessionCap > 0 && sessionCount >= sessionCap - 1;
        boolean nearTotal = totalCap > 0 && totalCount >= totalCap - 1;
        // Unlike the session and total checks, this term has no minus one, so it turns true only
        // once the show cap is already reached.
        boolean maxNear = showCount >= maxShows && maxShows != -1;
        boolean result = nearSession || nearTotal || maxNear;

        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");

        return result;
    }

    @Override
    public boolean isLimitReached() {
        boolean sess = sessionCap > 0 && sessionCount >= sessionCap;
        boolean tot = totalCap > 0 && totalCount >= totalCap;
        boolean cap = showCount >= maxShows && maxShows != -1;
        // Any one of the three limits blocks showing; with every cap left at -1 the result is
        // false.
        boolean result = sess || tot || cap;

        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");

        return result;
    }

    public void setMaxShows(int maxShows) {
        this.maxShows = maxShows;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public abstract boolean isReady();

    @Override
    public abstract void show(Activity activity, String callId);

    @Override
    String getStorageKey() {
        return keyPrefix + placementId;
    }
}
