// Stand-in for the SCAR banner loader.
package adformats;

import android.content.Context;

import adcommon.AdapterEvent;
import adcommon.AdapterListener;
import adcommon.BannerCallback;
import adrequest.PlacementRequest;
import adstorage.QueryInfoStorage;

public class BannerLoader extends AdLoader {
    public BannerLoader(Context context, QueryInfoStorage storage, PlacementRequest request, AdapterListener<AdapterEvent> eventHandler, BannerCallback callback) {
        super(storage, request, eventHandler, "banner loaded", callback::onAdLoaded);
    }
}
