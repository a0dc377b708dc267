package tracking;

import ads3.AdwordsSender;

// Gets the install referrer once, when set; null until then.
public class ActivityHolder {
    public static AdwordsSender adwordsTracker;
}
