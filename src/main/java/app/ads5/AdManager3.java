/*
 * Keeps a list of app-open ads and acts on whichever ready one has the highest price. load()
 * rebuilds the list from scratch: it always adds a fallback item, and it may add a bonus item
 * depending on which zone ids are present. Every item reports to a single internal listener, which
 * passes each callback on to the external listener as it stands at callback time. Until load()
 * runs, the list is empty, so hasReady() is false, getBestValue() is 0 and showBest() does
 * nothing.
 */
package app.ads5;

import android.app.Activity;
import android.text.TextUtils;

import ads.adapter.BonusAd;
import ads.adapter.FallbackRewardAd;
import ads5.AppOpenAd;
import ads5.AppOpenAdListener;
import app.config.AppFlags;
import app.core3.AppRuntime;
import app.crypto.XorUtil;
import app.ads.AppContextHolder;
import app.sdk.SdkContext;
import app.store.SharedPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdManager3 {

	private static AdManager3 instance = null;

	private final String tag = XorUtil.xorDecode(new byte[]{}, "");

	private AppOpenAdListener listener = null;

	private AppOpenAdListener internalListener = null;

	private List<AppOpenAd> items = null;

	private AdManager3() {
		items = new ArrayList<AppOpenAd>();
		// The external listener is looked up on each callback, so setListener() also affects items
		// created earlier, and callbacks are dropped while no listener is set.
		internalListener = new AppOpenAdListener() {

			@Override
			public void onAdRewarded(AppOpenAd ad) {
				if (getListener() != null) {
					getListener().onAdRewarded(ad);
				}
			}

			@Override
			public void onAdImpression(AppOpenAd ad) {
				if (getListener() != null) {
					getListener().onAdImpression(ad);
				}
			}

			@Override
			public void onAdClosed(AppOpenAd ad) {
				if (getListener() != null) {
					getListener().onAdClosed(ad);
				}
			}

			@Override
			public void onAdClicked(AppOpenAd ad) {
				if (getListener() != null) {
					getListener().onAdClicked(ad);
				}
			}

		};
	}

	public static AdManager3 getInstance() {
		if (instance == null) {
			instance = new AdManager3();
		}
		return instance;
	}

	/**
	 * Returns true as soon as any item is ready, without checking price.
	 */
	public boolean hasReady() {
		if (this.items != null && this.items.size() > 0) {
			int l = this.items.size();
			boolean ret = false;
			for (int i = 0; i < l; i++) {
				AppOpenAd item = this.items.get(i);
				if (item.isReady()) {
					ret = true;
					break;
				}
			}
			return ret;
		}
		return false;
	}

	/**
	 * A single item is returned only when it is ready; a single unready item falls through to 0.
	 * With several items, only the ready ones are compared: prices 1.5, 3.0 and 2.0 give 3.0.
	 * Because the comparison is strict, the first of two equal prices wins.
	 */
	public double getBestValue() {
		if (this.items != null && this.items.size() > 0) {
			int l = this.items.size();
			if (l == 1) {
				AppOpenAd item = this.items.get(0);
				if (item.isReady()) {
					return item.getPrice();
				}
			} else {
				List<AppOpenAd> tmp = new ArrayList<AppOpenAd>();
				for (int i = 0; i < l; i++) {
					AppOpenAd item = this.items.get(i);
					if (item.isReady()) {
						tmp.add(item);
					}
				}
				if (tmp.size() > 1) {
					AppOpenAd item = tmp.get(0);
					for (int i = 1; i < tmp.size(); i++) {
						AppOpenAd s = tmp.get(i);
						if (item.getPrice() < s.getPrice()) {
							item = s;
						}
					}
					return item.getPrice();
				} else if (tmp.size() == 1) {
					return tmp.get(0).getPrice();
				}
			}
		}
		return 0;
	}

	public AppOpenAdListener getListener() {
		return listener;
	}

	/**
	 * Uses the same selection as getBestValue(), so the ad shown is the one whose price that
	 * method reports; if no item is ready, nothing is shown.
	 */
	public void showBest(Activity activity, String tag) {
		if (this.items != null && this.items.size() > 0) {
			int l = this.items.size();
			if (l == 1) {
				AppOpenAd item = this.items.get(0);
				if (item.isReady()) {
					item.show(activity, tag);
				}
			} else {
				List<AppOpenAd> tmp = new ArrayList<AppOpenAd>();
				for (int i = 0; i < l; i++) {
					AppOpenAd item = this.items.get(i);
					if (item.isReady()) {
						tmp.add(item);
					}
				}

				if (SharedPrefs.isDebuggable(AppContextHolder.getAppContext())) {
					for (AppOpenAd item : tmp) {
						XorUtil.xorDecode(new byte[]{}, "");
						item.getLabel();
						XorUtil.xorDecode(new byte[]{}, "");
						item.getPrice();
					}
				}
				if (tmp.size() > 1) {
					AppOpenAd item = tmp.get(0);
					for (int i = 1; i < tmp.size(); i++) {
						AppOpenAd s = tmp.get(i);
						if (item.getPrice() < s.getPrice()) {
							item = s;
						}
					}
					item.show(activity, tag);
				} else if (tmp.size() == 1) {
					AppOpenAd item = tmp.get(0);
					item.show(activity, tag);
				}
			}
		}
	}

	/**
	 * Clearing first means repeated loads replace the items rather than adding to them, and the
	 * fallback item is always at index 0.
	 */
	public void load(Map<String, String> zoneIds) {
		AdManager2.getInstance().addFallbackItem();
		this.items.clear();
		AppOpenAd item = new FallbackRewardAd(AppRuntime.getApplication(), XorUtil.xorDecode(new byte[]{}, ""));
		item.setListener(internalListener);
		this.items.add(item);

		if (!AppFlags.isMinLevel()) {
			// TextUtils.isEmpty treats null as empty, so a missing key counts as absent. The map
			// itself must not be null on this path.
			String rewardId = zoneIds.get(XorUtil.xorDecode(new byte[]{}, ""));
			String bannerId = zoneIds.get(XorUtil.xorDecode(new byte[]{}, ""));
			String bonusRewardId = zoneIds.get(XorUtil.xorDecode(new byte[]{}, ""));
			String bonusVideoId = zoneIds.get(XorUtil.xorDecode(new byte[]{}, ""));
			String bonusBannerId = zoneIds.get(XorUtil.xorDecode(new byte[]{}, ""));
			// A bonus item is added when both of the first pair of ids are present, or when all
			// three of the bonus ids are present; otherwise only the fallback item remains.
			if ((!TextUtils.isEmpty(rewardId) && !TextUtils.isEmpty(bannerId)) || (!TextUtils.isEmpty(bonusRewardId) && !TextUtils.isEmpty(bonusVideoId) && !TextUtils.isEmpty(bonusBannerId))) {
				item = new BonusAd(SdkContext.getApplication(), XorUtil.xorDecode(new byte[]{}, ""));
				item.setListener(internalListener);
				this.items.add(item);
			}
		}

	}

	/**
	 * The same listener is also handed to AdQueueManager and AdManager, so one callback receiver
	 * covers all three managers.
	 */
	public void setListener(AppOpenAdListener listener) {
		this.listener = listener;
		AdQueueManager.getInstance().setListener(listener);
		AdManager.getInstance().setEventListener(listener);
	}

	public void show(Activity activity, String tag) {
		showBest(activity, tag);
	}

	public void submitPrice(double value, String reason) {
		AdManager.getInstance().notifyBid(value, reason);
	}

	/**
	 * Forwards to the AdManager overload that takes a tracking id and a character count, unlike
	 * the two-argument version.
	 */
	public void submitPrice(double value, String trackingId, int charCount) {
		AdManager.getInstance().notifyBidAt(value, trackingId, charCount);
	}

}
