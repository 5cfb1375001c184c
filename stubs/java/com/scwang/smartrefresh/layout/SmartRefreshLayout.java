/** Stand-in for SmartRefreshLayout 1.0: pull down to refresh, pull up to load more. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayDeque;

/**
 * Wraps one content view. Pulling down while the content is at its top, or up while it is at its
 * end, drags the content; released past a threshold, it starts a refresh or a load more and
 * tells the listener. Only one of them runs at a time, until finishRefresh / finishLoadmore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** Distance (dp) the content must be dragged to start a refresh or a load more. */
    private static final int TRIGGER_DP = 60;

    /**
     * Tracks one pull at a time: a move past the touch slop starts a down or up drag only when the
     * first scrolling view inside the content is already at that end. The content is then shifted
     * by half the distance beyond the slop. Releasing past the trigger distance calls refreshNow
     * or loadmoreNow, which hold REFRESHING or LOADING until the matching finish call. Unlike the
     * library, no header or footer is drawn and nothing is animated: the content jumps back as
     * soon as the finger lifts, even while a refresh runs.
     */
    private enum State { IDLE, REFRESHING, LOADING }

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final float triggerDistance;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    private State state = State.IDLE;
    private int drag = DRAG_NONE;
    private float downY;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TRIGGER_DP * getResources().getDisplayMetrics().density;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // Returns to idle at once, while the library's finishRefresh waits a short delay and
        // animates the header away.
        if (state == State.REFRESHING) {
            state = State.IDLE;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        if (state == State.LOADING) {
            state = State.IDLE;
        }
        return this;
    }

    /**
     * Starts a refresh now; the listener is told from the main looper, so a listener set right
     * after this call still hears it.
     */
    @Override
    public boolean autoRefresh() {
        // The library delays autoRefresh and animates the header open before calling the listener,
        // while here the state changes now and the listener runs on the next turn of the main
        // looper.
        if (!startRefresh()) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != State.REFRESHING) {
                    return;
                }
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    state = State.IDLE;
                }
            }
        });
        return true;
    }

    private boolean startRefresh() {
        if (!enableRefresh || state != State.IDLE) {
            return false;
        }
        state = State.REFRESHING;
        return true;
    }

    private void refreshNow() {
        if (startRefresh()) {
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            } else {
                state = State.IDLE;
            }
        }
    }

    private void loadmoreNow() {
        if (!enableLoadmore || state != State.IDLE) {
            return;
        }
        state = State.LOADING;
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        } else {
            state = State.IDLE;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev.getY() - downY);
            default:
                return drag != DRAG_NONE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                // Keep the gesture, so that a drag over content that takes no touches works too.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (drag == DRAG_NONE && !startDrag(dy)) {
                    return true;
                }
                if (drag == DRAG_DOWN) {
                    offset = Math.max(0, dy - touchSlop) / 2;
                } else {
                    offset = Math.min(0, dy + touchSlop) / 2;
                }
                moveContent(offset);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int finished = drag;
                boolean farEnough = Math.abs(offset) >= triggerDistance;
                drag = DRAG_NONE;
                offset = 0;
                moveContent(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && farEnough) {
                    if (finished == DRAG_DOWN) {
                        refreshNow();
                    } else if (finished == DRAG_UP) {
                        loadmoreNow();
                    }
                }
                return true;
            }
            default:
                return true;
        }
    }

    /** Decides whether a vertical move of dy starts a pull; remembers its direction. */
    private boolean startDrag(float dy) {
        if (drag != DRAG_NONE) {
            return true;
        }
        if (state != State.IDLE || getChildCount() == 0) {
            return false;
        }
        View scrollable = findScrollable(getChildAt(0));
        if (dy > touchSlop && enableRefresh && !scrollable.canScrollVertically(-1)) {
            drag = DRAG_DOWN;
        } else if (dy < -touchSlop && enableLoadmore && !scrollable.canScrollVertically(1)) {
            drag = DRAG_UP;
        }
        return drag != DRAG_NONE;
    }

    private void moveContent(float translation) {
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(translation);
        }
    }

    /** The first scrolling view inside the content (breadth first), or the content itself. */
    private static View findScrollable(View content) {
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof ScrollingView || view instanceof AbsListView
                    || view instanceof ScrollView || view instanceof WebView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return content;
    }
}
