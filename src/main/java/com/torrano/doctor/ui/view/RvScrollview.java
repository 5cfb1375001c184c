/*
 * Makes a ScrollView that takes over a touch gesture once the finger has moved vertically farther
 * than the system touch slop from where it went down. The scroll view then handles vertical drags
 * instead of its children. It also reports every scroll-position change to an optional listener.
 * The position recorded on each down event is what later move events are measured against.
 */
package com.torrano.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class RvScrollview extends ScrollView {

    private ScrollViewListener scrollViewListener = null;

    private int downX;
    /**
     * Raw screen Y of the latest ACTION_DOWN. Raw coordinates keep this reference point unaffected
     * by the view's own scrolling.
     */
    private int downY;
    /**
     * Set in every constructor from ViewConfiguration: the distance in pixels a touch may travel
     * before it counts as a drag.
     */
    private int mTouchSlop;

    public RvScrollview(Context context) {
        super(context);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RvScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RvScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Takes over vertical drags beyond the touch slop so children don't consume them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // Only vertical distance is compared. With a slop of 24 and a down at y=500, a
                // move to y=530 gives 30 > 24, so the gesture is intercepted; a purely horizontal
                // move never is.
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    return true;
                }
                break;
        }
        // Otherwise ScrollView's own interception logic decides.
        return super.onInterceptTouchEvent(ev);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // The listener is optional. It is called after super, so the view's scroll state is
        // already updated.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(RvScrollview scrollView, int x, int y, int oldX, int oldY);
    }
}
