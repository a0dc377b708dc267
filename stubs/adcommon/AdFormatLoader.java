// Stand-in for the SCAR adapter's loader interface: a banner or an interstitial for a placement.
package adcommon;

import android.content.Context;

import adrequest.PlacementRequest;

public interface AdFormatLoader {
    void a(Context context, PlacementRequest request, BannerCallback callback);

    void a(Context context, PlacementRequest request, InterstitialCallback callback);
}
