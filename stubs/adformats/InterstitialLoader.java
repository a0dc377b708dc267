// Stand-in for the SCAR interstitial loader.
package adformats;

import android.content.Context;

import adcommon.AdapterEvent;
import adcommon.AdapterListener;
import adcommon.InterstitialCallback;
import adrequest.PlacementRequest;
import adstorage.QueryInfoStorage;

public class InterstitialLoader extends AdLoader {
    public InterstitialLoader(Context context, QueryInfoStorage storage, PlacementRequest request, AdapterListener<AdapterEvent> eventHandler, InterstitialCallback callback) {
        super(storage, request, eventHandler, "interstitial loaded", callback::onAdLoaded);
    }
}
