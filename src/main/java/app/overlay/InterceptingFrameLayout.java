/*
 * Frame layout that keeps touches from its child views when a gesture starts inside one of the
 * rectangles held by the WebViewOverlay singleton. The decision is made once, on the down event,
 * and the intercept and touch handlers reuse it for the rest of that gesture.
 */
package app.overlay;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterceptingFrameLayout extends FrameLayout {

    /**
     * Result of the last down-event hit test. Every later event of the gesture reuses it until the
     * next down event computes it again.
     */
    private boolean touchHandled = false;

    public InterceptingFrameLayout(Context context) {
        super(context);
    }

    public InterceptingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            SparseArray<RectF> regions = WebViewOverlay.getInstance().getTouchRegions();
            if (regions != null) {
                touchHandled = false;
                for (int i = 0; i < regions.size(); i++) {
                    RectF rect = regions.valueAt(i);
                    if (rect.contains(event.getX(), event.getY())) {
                        touchHandled = true;
                        break;
                    }
                }
            }
        }
        // Returning true takes the rest of the gesture away from the children, and onTouchEvent
        // then consumes it.
        return touchHandled || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchHandled || super.onTouchEvent(event);
    }
}
