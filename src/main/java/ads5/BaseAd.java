/*
 * Counts shows of an ad placement against two optional caps: a per-session cap kept only in memory
 * and a lifetime total whose count is stored through SharedPrefs. Subclasses supply getStorageKey,
 * which the constructor already calls to read the stored total. recordImpression raises both
 * counts and saves the total, while isLimitReached and isNearLimit only read them.
 */
package ads5;

import android.content.Context;
import app.crypto.XorUtil;
import app.store.SharedPrefs;

public abstract class BaseAd {

    protected final String label = XorUtil.xorDecode(new byte[]{}, "");

    /**
     * Both caps start at -1; every check requires the cap to be above 0, so any value of 0 or
     * below turns that limit off.
     */
    protected int totalCap = -1;
    protected int sessionCap = -1;
    /**
     * This class does not save sessionCount, so it starts at 0 for each new instance while
     * totalCount resumes from storage.
     */
    protected int sessionCount = 0;
    protected int totalCount = 0;
    protected String placementId = "";

    private String extraLabel = "";
    private String subtitle = "";
    private String description = "";
    private boolean pendingReset = false;
    private Context context;

    public BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        // getStorageKey is abstract and called during construction, so an override must not rely
        // on subclass instance fields, which are still unset here; the default 0 covers a key
        // never written.
        this.totalCount = SharedPrefs.getInt(context, getStorageKey(), 0);
    }

    private void persistCounts() {
        SharedPrefs.putInt(context, getStorageKey(), totalCount);
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setLabel(String extraLabel) {
        this.extraLabel = extraLabel;
    }

    protected void setDescription(String description) {
        this.description = description;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPlacementId() {
        return placementId;
    }

    public boolean isTotalCapReached() {
        return totalCap > 0 && totalCount >= totalCap;
    }

    /**
     * Writes the zeroed total back, so the stored lifetime count restarts as well.
     */
    public void reset() {
        sessionCount = 0;
        totalCount = 0;
        persistCounts();
    }

    public void resetSession() {
        sessionCount = 0;
    }

    public boolean isNearLimit() {
        // With sessionCap 3, nearSession turns true at sessionCount 2, one show before
        // isLimitReached reports the cap.
        boolean nearSession = sessionCap > 0 && sessionCount >= sessionCap - 1;
        boolean nearTotal = totalCap > 0 && totalCount >= totalCap - 1;
        boolean result = nearSession || nearTotal;

        XorUtil.xorDecode(new byte[]{}, "");
        return result;
    }

    public boolean isLimitReached() {
        boolean sessionLimit = sessionCap > 0 && sessionCount >= sessionCap;
        boolean totalLimit = totalCap > 0 && totalCount >= totalCap;
        boolean result = sessionLimit || totalLimit;

        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");
        XorUtil.xorDecode(new byte[]{}, "");

        return result;
    }

    public void setTotalCap(int totalCap) {
        this.totalCap = totalCap;
    }

    public String getDescription() {
        return description;
    }

    public String getLabel() {
        return extraLabel;
    }

    public void setSessionCap(int sessionCap) {
        this.sessionCap = sessionCap;
    }

    abstract String getStorageKey();

    public void setPendingReset(boolean val) {
        this.pendingReset = val;
    }

    protected void recordImpression() {
        sessionCount++;
        totalCount++;

        // The pending reset runs after the increment, so the show just recorded leaves
        // sessionCount at 0 but stays in totalCount; clearing the flag makes it apply once.
        if (pendingReset) {
            resetSession();
            pendingReset = false;
        }

        persistCounts();
    }
}
