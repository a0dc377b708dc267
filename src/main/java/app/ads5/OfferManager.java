/*
 * Builds a list of zone interstitial ads from a JSON array and shows the first one that is able to
 * show. Each entry carries a total cap and a session cap. show() decides whether session counters
 * need resetting, does the reset at once, and sets pendingFlush. When an ad closes, the internal
 * listener forwards the event and then calls flushPending(), which resets sessions again if the
 * last show() set the flag.
 */
package app.ads5;

import android.app.Activity;
import android.text.TextUtils;

import ads.interstitial.ZoneInterstitialAd;
import ads5.InterstitialAd2;
import ads5.InterstitialAdListener;
import app.core3.AppRuntime;
import app.crypto.XorUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfferManager {

	private static OfferManager instance = null;

	private final String tag = XorUtil.xorDecode(new byte[]{}, "");
	private InterstitialAdListener listener = null;

	private InterstitialAdListener internalListener = null;

	private List<InterstitialAd2> items = null;

	/**
	 * Set only by show() and read in flushPending(); it stays true until the next show() clears
	 * it.
	 */
	private boolean pendingFlush = false;

	private OfferManager() {
		items = new ArrayList<InterstitialAd2>();
		internalListener = new InterstitialAdListener() {

			@Override
			public void onAdClicked(InterstitialAd2 ad) {
				if (getListener() != null) {
					getListener().onAdClicked(ad);
				}
			}

			@Override
			public void onAdClosed(InterstitialAd2 ad) {
				if (getListener() != null) {
					getListener().onAdClosed(ad);
				}
				flushPending();
			}

			@Override
			public void onAdImpression(InterstitialAd2 ad) {
				if (getListener() != null) {
					getListener().onAdImpression(ad);
				}
			}

		};
	}

	private boolean canShow() {
		return AppRuntime.isEnabled();
	}

	public static OfferManager getInstance() {
		if (instance == null) {
			instance = new OfferManager();
		}
		return instance;
	}

	public void clearItems() {
		this.items.clear();
	}

	public InterstitialAdListener getListener() {
		return listener;
	}

	public void setListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	/**
	 * The list is replaced in every case: a non-empty array rebuilds it, while a null or empty
	 * array, or any exception escaping the loop, leaves it empty with no partial results.
	 */
	public void loadFromJson(JSONArray itemsData) {
		XorUtil.xorDecode(new byte[]{}, "");
		try {
			if (itemsData != null && itemsData.length() > 0) {
				items.clear();
				for (int i = 0; i < itemsData.length(); i++) {
					JSONObject n = itemsData.optJSONObject(i);

					String zoneId = XorUtil.xorDecode(new byte[]{}, "");
					// -1 is kept when a field is missing or does not parse. Values are parsed as
					// doubles and then truncated, so "3.7" gives a cap of 3.
					int maxTimes = -1;
					int maxViews = -1;
					// The nested catches keep the defaults for a malformed entry. This includes a
					// non-object element, whose null from optJSONObject makes n.opt throw.
					try {
						Object val = n.opt(XorUtil.xorDecode(new byte[]{}, ""));
						if (val != null) {
							zoneId = val.toString();
						}

						try {
							Object timesVal = n.opt(XorUtil.xorDecode(new byte[]{}, ""));
							if (timesVal != null) {
								String tmp = timesVal.toString();
								try {
									maxTimes = (int) Double.parseDouble(tmp);
								} catch (Exception e) {
								}
							}

							try {
								Object viewsVal = n.opt(XorUtil.xorDecode(new byte[]{}, ""));
								if (viewsVal != null) {
									String tmp = viewsVal.toString();
									try {
										maxViews = (int) Double.parseDouble(tmp);
									} catch (Exception e) {
									}
								}

								try {
									XorUtil.xorDecode(new byte[]{}, "");
									XorUtil.xorDecode(new byte[]{}, "");
									XorUtil.xorDecode(new byte[]{}, "");
								} catch (Exception e) {
								}
							} catch (Exception e) {
							}
						} catch (Exception e) {
						}
					} catch (Exception e) {
					}

					// Only entries whose zone id equals this fixed decoded constant produce an ad;
					// all other entries are skipped.
					if (TextUtils.equals(zoneId, XorUtil.xorDecode(new byte[]{}, ""))) {
						ZoneInterstitialAd item = new ZoneInterstitialAd(AppRuntime.getApplication(), zoneId);
						item.setTotalCap(maxTimes);
						item.setSessionCap(maxViews);
						item.setListener(internalListener);
						items.add(item);
					}
				}
			} else {
				items.clear();
			}
		} catch (Exception e) {
			items.clear();
		}

		// Items are reset only while the runtime reports it is enabled.
		if (canShow()) {
			if (this.items != null && this.items.size() > 0) {
				for (int i = 0; i < this.items.size(); i++) {
					this.items.get(i).reset();
				}
			}
		}

	}

	public boolean hasAvailable(String tag) {
		if (this.items != null && this.items.size() > 0) {
			boolean ret = false;
			for (int i = 0; i < this.items.size(); i++) {
				InterstitialAd2 item = this.items.get(i);
				ret = item.isReady();
				if (ret) break;
			}
			return ret;
		}
		return false;
	}

	public void show(Activity activity, String tag) {
		if (this.items != null && this.items.size() > 0) {

			int numOfZones = this.items.size();
			boolean ret = false;
			boolean checkSession = false;
			for (int i = 0; i < numOfZones; i++) {
				InterstitialAd2 item = this.items.get(i);

				// An unavailable item sets checkSession when it is the last item and has hit its
				// limit, or at any position when it is unavailable for another reason.
				if (item.canShow() == false) {
					if (item.isLimitReached()) {
						if (i == (numOfZones - 1)) {
							checkSession = true;
						}
					} else {
						checkSession = true;
					}
					continue;
				}

				// Example: with two items, where the first has reached its limit and the second is
				// near its limit, the second is shown and, being last, sets checkSession.
				if (item.isNearLimit()) {
					if (i == (numOfZones - 1)) {
						checkSession = true;
					}
				}

				// The first item that can show is shown and the scan stops, so list order sets
				// priority.
				item.show(activity, tag);
				ret = true;
				break;
			}

			if (ret == false) {
				XorUtil.xorDecode(new byte[]{}, "");
			}

			int l = this.items.size();

			// Cleared on every call, so only the most recent show() decides whether the next close
			// triggers a flush.
			pendingFlush = false;

			if (checkSession) {
				pendingFlush = true;

				for (int i = 0; i < l; i++) {
					InterstitialAd2 item = this.items.get(i);
					item.resetSession();
					item.setPendingReset(true);
				}
			}

		}
	}

	/**
	 * Runs after the external onAdClosed callback, so the listener sees the close before sessions
	 * are reset.
	 */
	private void flushPending() {
		if (pendingFlush) {
			if (this.items != null && this.items.size() > 0) {
				int l = this.items.size();
				for (int i = 0; i < l; i++) {
					InterstitialAd2 item = this.items.get(i);
					item.resetSession();
				}
			}
		}
	}

}
