/*
 * Manages a layer of web views, keyed by integer ids chosen by the caller, that sits next to a
 * Unity player, and passes page events to UnitySendMessage. attach must run first. It clears
 * earlier state and adds an InterceptingFrameLayout and then the player to the parent. When the
 * player's first child is a SurfaceView, attach also sends that surface's touches to the layer as
 * well as to the player. openWebView creates or reveals a view and makes it current.
 * addTouchRegion records rectangles that the layer uses to keep touches for itself. All state
 * lives in one singleton created on first use.
 */
package app.overlay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;

import app.activity.ActivityHolder;
import app.crypto.XorUtil;

import com.fyber.inneractive.sdk.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class WebViewOverlay {
    private static WebViewOverlay instance;
    protected UnityPlayer mUnityPlayer;
    protected FrameLayout layout = null;
    private boolean inputEnabled = true;
    /**
     * Hit rectangles in layer coordinates, keyed by caller id. Using an id again replaces its
     * earlier rectangle.
     */
    private SparseArray<RectF> touchRegions = new SparseArray<RectF>();
    private Map<Integer, OverlayWebView> webViews = new HashMap<Integer, OverlayWebView>();
    /**
     * The view most recently opened or shown. addTouchRegion does nothing while this is null.
     */
    private OverlayWebView currentWebView = null;
    /**
     * Set on each view that openWebView creates. Each callback turns a page event into a message
     * string and passes it to UnitySendMessage. Errors and progress are sent as JSON objects.
     */
    private OverlayWebView.WebViewListener webViewListener = new OverlayWebView.WebViewListener() {
        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap fav) {
            UnityPlayerActivity.UnitySendMessage(XorUtil.xorDecode(new byte[]{}, ""), url);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            UnityPlayerActivity.UnitySendMessage(XorUtil.xorDecode(new byte[]{}, ""), url);

        }

        @Override
        public void onReceivedError(android.webkit.WebView view, int err_code, String desc, String err_url) {
            // Errors from building the JSON are swallowed, so a failed report never leaves the
            // WebView callback.
            try {
                JSONObject result = new JSONObject();
                result.put(XorUtil.xorDecode(new byte[]{}, ""), err_code);
                result.put(XorUtil.xorDecode(new byte[]{}, ""), desc);
                result.put(XorUtil.xorDecode(new byte[]{}, ""), err_url);
                UnityPlayerActivity.UnitySendMessage(XorUtil.xorDecode(new byte[]{}, ""), result.toString());
            } catch (Exception e) {
            }
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int progress) {
            try {
                JSONObject result = new JSONObject();
                result.put(XorUtil.xorDecode(new byte[]{}, ""), view.getUrl());
                result.put(XorUtil.xorDecode(new byte[]{}, ""), progress);
                UnityPlayerActivity.UnitySendMessage(XorUtil.xorDecode(new byte[]{}, ""), result.toString());
            } catch (Exception e) {
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
            try {
                String url = request.getUrl().toString();
                // A URL that starts with any of three configured prefixes is put into an Intent
                // and started from ActivityHolder.activity. Returning true stops the WebView from
                // loading that URL itself.
                if (!TextUtils.isEmpty(url) && (url.startsWith(XorUtil.xorDecode(new byte[]{}, "")) || url.startsWith(XorUtil.xorDecode(new byte[]{}, "")) || url.startsWith(XorUtil.xorDecode(new byte[]{}, "")))) {
                    Intent i = new Intent(XorUtil.xorDecode(new byte[]{}, ""));
                    i.setData(Uri.parse(url));
                    ActivityHolder.activity.startActivity(i);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This is also reached when the hand-off throws, and in that case the WebView loads
            // the URL itself.
            return false;
        }
    };

    private WebViewOverlay() {

    }

    public SparseArray<RectF> getTouchRegions() {
        return touchRegions;
    }

    public static WebViewOverlay getInstance() {
        if (instance == null) {
            instance = new WebViewOverlay();
        }
        return instance;
    }

    /**
     * Example: width 200 and height 100 at offset (50, 30) give a rectangle from x 50 to 250 and y
     * 30 to 130.
     */
    public void addTouchRegion(int id, int width, int height, int offsetX, int offsetY) {
        if (currentWebView == null || currentWebView.getContext() == null) {
            return;
        }
        RectF r = new RectF(offsetX, offsetY, offsetX + width, offsetY + height);
        touchRegions.put(id, r);
    }

    public void attach(FrameLayout parentLayout, UnityPlayer unityPlayer) {
        // Clearing first destroys the views from an earlier attach and detaches the old layer and
        // player, so attach can run again with a new parent.
        recycle();

        mUnityPlayer = unityPlayer;
        layout = new InterceptingFrameLayout(UnityPlayer.currentActivity);
        // -1 is MATCH_PARENT for both width and height. Adding the layer before the player places
        // the player after it in the parent's child order.
        parentLayout.addView(layout, -1, -1);
        parentLayout.addView(mUnityPlayer);
        View child = mUnityPlayer.getChildAt(0);
        if (child != null && child instanceof SurfaceView) {
            child.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The layer sees the event only while input is enabled and the layer is
                    // visible. The player gets every event, and returning true consumes the event
                    // for the surface.
                    if (inputEnabled && layout != null && layout.getVisibility() == View.VISIBLE) {
                        layout.dispatchTouchEvent(event);
                    }
                    mUnityPlayer.injectEvent(event);
                    return true;
                }
            });
        }
    }

    public void setPadding(int l, int t, int r, int b) {
        if (layout != null) {
            layout.setPadding(l, t, r, b);
        }
    }

    /**
     * Only visibility changes. The views stay attached and keep their pages.
     */
    private void hideAllWebViews() {
        if (layout != null) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                layout.getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showWebView(OverlayWebView webView) {
        if (layout != null) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                OverlayWebView ovw = (OverlayWebView) layout.getChildAt(i);
                if (ovw == webView) {
                    webView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * An empty URL is ignored. A new id loads the URL into a new view added to the layer, so
     * attach must have run first. A known id only reveals its existing view and does not load the
     * URL again.
     */
    public void openWebView(int id, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        hideAllWebViews();
        if (!webViews.containsKey(id)) {
            OverlayWebView view = new OverlayWebView(UnityPlayer.currentActivity);
            view.loadUrl(url);
            layout.addView(view);
            webViews.put(id, view);
            currentWebView = view;
            view.setWebViewListener(webViewListener);
        } else {
            OverlayWebView view = webViews.get(id);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                currentWebView = view;
            }
        }
    }

    /**
     * Loads the URL into an existing view. With focus set, it also reveals the view through
     * openWebView, which does not reload it. The report below is sent even for an unknown id, with
     * the id-present value false.
     */
    public void navigate(int id, String url, boolean focus) {
        OverlayWebView view = webViews.get(id);
        if (view != null) {
            view.loadUrl(url);
            if (focus) {
                openWebView(id, url);
            }
        }
        try {
            JSONObject result = new JSONObject();
            result.put(XorUtil.xorDecode(new byte[]{}, ""), url);
            result.put(XorUtil.xorDecode(new byte[]{}, ""), id);
            result.put(XorUtil.xorDecode(new byte[]{}, ""), webViews.containsKey(id));
            UnityPlayerActivity.UnitySendMessage(XorUtil.xorDecode(new byte[]{}, ""), result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the script in every view, not only the current one. The empty callback discards the
     * results.
     */
    public void evaluateJavascript(String script) {
        if (webViews != null && webViews.size() > 0) {
            Iterator it = webViews.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                OverlayWebView view = (OverlayWebView) pair.getValue();
                if (view != null) {
                    view.evaluateJavascript(script, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Each key event goes to every view, hidden ones included.
     */
    public void dispatchKeyEvent(KeyEvent ev) {
        if (webViews != null && webViews.size() > 0) {
            for (Map.Entry pair : webViews.entrySet()) {
                OverlayWebView view = (OverlayWebView) pair.getValue();
                if (view != null) {
                    view.dispatchKeyEvent(ev);
                }
            }
        }
    }

    /**
     * Each view is detached before it is destroyed. The touch regions and currentWebView are left
     * as they were.
     */
    private void recycle() {
        if (webViews != null) {
            for (Map.Entry pair : webViews.entrySet()) {
                OverlayWebView view = (OverlayWebView) pair.getValue();
                removeFromParent(view);
                if (view != null) {
                    view.destroy();
                }
            }
            webViews.clear();
        }
        removeFromParent(layout);
        removeFromParent(mUnityPlayer);
    }

    private void removeFromParent(View v) {
        // Errors while detaching are ignored, so recycle still goes on to the other views.
        try {
            if (v != null && v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Only the value 1 shows the layer and any other value hides it. A hidden layer also stops
     * receiving touches from the surface.
     */
    public void setVisibility(int visible) {
        if (layout == null) {
            return;
        }
        if (visible == 1) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.INVISIBLE);
        }
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;

    }

    /**
     * An unknown id is ignored and leaves every view's visibility as it was.
     */
    public void showWebViewById(int id) {
        OverlayWebView view = webViews.get(id);
        if (view != null) {
            hideAllWebViews();
            view.setVisibility(View.VISIBLE);
            currentWebView = view;
        }

    }
}
