package offerwall;

import android.app.Activity;
import android.util.Log;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;
import com.evroria.friendly.brown.FyberAdApp;
import com.evroria.friendly.brown.ReferrerKeys;

import app.ui.LoadingController;
import app.crypto.XorUtil;

import java.util.Hashtable;

public class TapjoyOffer extends LoadingController {

    public TapjoyOffer(Activity activity) {
        super(activity);
    }

    @Override
    public void initialize() {
        try {
            Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
            connectFlags.put(
                    XorUtil.xorDecode(new byte[]{}, ""),
                    FyberAdApp.UID
            );
            Tapjoy.connect(
                    activity,
                    ReferrerKeys.lastReferrer,
                    connectFlags,
                    new TJConnectListener() {
                        @Override
                        public void onConnectSuccess() {
                            Log.d(
                                    XorUtil.xorDecode(new byte[]{}, ""),
                                    XorUtil.xorDecode(new byte[]{}, "")
                            );
                        }

                        @Override
                        public void onConnectFailure() {
                            Log.d(
                                    XorUtil.xorDecode(new byte[]{}, ""),
                                    XorUtil.xorDecode(new byte[]{}, "")
                            );
                        }
                    });
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    @Override
    public void onLoadFinish() {
        Log.d(
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, "") + Tapjoy.isConnected()
        );

        Log.d(
                XorUtil.xorDecode(new byte[]{}, ""),
                XorUtil.xorDecode(new byte[]{}, "") + Tapjoy.isConnected()
        );

        Tapjoy.setUserID(FyberAdApp.UID);

        if (Tapjoy.isConnected()) {
            showLoading();

            String placement = XorUtil.xorDecode(new byte[]{}, "");

            TJPlacement offerwallPlacement = Tapjoy.getPlacement(placement, new TJPlacementListener() {
                @Override
                public void onRequestSuccess(TJPlacement tjPlacement) {
                    hideLoading();

                    tjPlacement.showContent();
                }

                @Override
                public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                    Log.d(
                            XorUtil.xorDecode(new byte[]{}, ""),
                            XorUtil.xorDecode(new byte[]{}, "") + tjError.message
                    );
                    hideLoading();
                }

                @Override
                public void onContentReady(TJPlacement tjPlacement) {
                    Log.d(
                            XorUtil.xorDecode(new byte[]{}, ""),
                            XorUtil.xorDecode(new byte[]{}, "")
                    );
                }

                @Override
                public void onContentShow(TJPlacement tjPlacement) {
                    Log.d(
                            XorUtil.xorDecode(new byte[]{}, ""),
                            XorUtil.xorDecode(new byte[]{}, "") + tjPlacement.getName()
                    );
                }

                @Override
                public void onContentDismiss(TJPlacement tjPlacement) {
                    Log.d(
                            XorUtil.xorDecode(new byte[]{}, ""),
                            XorUtil.xorDecode(new byte[]{}, "")
                    );
                }

                @Override
                public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
                    Log.d(
                            XorUtil.xorDecode(new byte[]{}, ""),
                            XorUtil.xorDecode(new byte[]{}, "")
                    );
                }

                @Override
                public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
                    Log.d(
                            XorUtil.xorDecode(new byte[]{}, ""),
                            XorUtil.xorDecode(new byte[]{}, "")
                    );
                }

                @Override
                public void onClick(TJPlacement tjPlacement) {
                }
            });
            offerwallPlacement.requestContent();
        }
    }
}
