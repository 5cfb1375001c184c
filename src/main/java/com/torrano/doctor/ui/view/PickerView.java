/*
 * dataList holds the items and currentSelected the centre one, while moveOffset shifts every drawn
 * row during a drag. Touch moves change moveOffset, normalizeOffset turns each whole row of offset
 * into a change of currentSelected, and settle() animates what is left back to zero and reports
 * the item. onDraw draws the visible rows and one more beyond each edge around that offset, sizing
 * and fading the text by its distance from the centre. setData stops any running animation and
 * resets both the selection and the offset.
 */
package com.torrano.doctor.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚轮选择器：中间一行为选中项（大字、深色），上下各两行渐小渐淡。
 * 上下拖动滚动，松手后对齐到最近的一项；点上面或下面的一行直接选中它。选中变化时回调 onSelect。
 */
public class PickerView extends View {

    /**
     * 上下各显示几行
     */
    private static final int SIDE_ROWS = 2;

    private final List<String> dataList = new ArrayList<>();
    /**
     * Index of the centre item; kept inside the list, or 0 when the list is empty.
     */
    private int currentSelected;
    /**
     * 当前的拖动偏移（像素），向下为正
     */
    private float moveOffset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;
    /**
     * The snap-back from settle(); cancelled on the next touch down or setData so it cannot
     * overwrite a new offset.
     */
    private ValueAnimator animator;
    private onSelectListener selectListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxTextSize;
    private float minTextSize;
    private final int selectedColor = Color.parseColor("#333333");
    private final int normalColor = Color.parseColor("#999999");

    public interface onSelectListener {
        void onSelect(String text);
    }

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * 设置数据，默认选中中间一项
     */
    public void setData(List<String> datas) {
        // Picks the middle index, e.g. 7 items give index 3; a null list gives 0.
        setData(datas, datas == null ? 0 : datas.size() / 2);
    }

    /**
     * 设置数据并选中第 selected 项
     */
    public void setData(List<String> datas, int selected) {
        stopAnimation();
        dataList.clear();
        if (datas != null) {
            dataList.addAll(datas);
        }
        // Clamps the index into range, e.g. 5 with 3 items gives 2 and -1 gives 0.
        currentSelected = dataList.isEmpty() ? 0 : Math.max(0, Math.min(selected, dataList.size() - 1));
        moveOffset = 0;
        invalidate();
    }

    /**
     * 每行的高度
     */
    private float rowHeight() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (h <= 0) {
            return 1;
        }
        // The content height is split into 5 equal rows, e.g. 500 px gives 100 px per row;
        // returning 1 before the view has a size avoids dividing by zero.
        return h / (float) (SIDE_ROWS * 2 + 1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float row = rowHeight();
        // The centre text is 60% of the row and the edge text half of that, e.g. 100 px rows give
        // 60 px and 30 px.
        maxTextSize = row * 0.6f;
        minTextSize = maxTextSize / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int desiredW = (int) (80 * density) + getPaddingLeft() + getPaddingRight();
        // Asks for 80 dp of width and 40 dp per row, i.e. 200 dp of height plus padding, unless
        // the parent's spec limits it.
        int desiredH = (int) (40 * density * (SIDE_ROWS * 2 + 1)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredW, widthMeasureSpec), resolveSize(desiredH, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList.isEmpty()) {
            return;
        }
        float row = rowHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // One extra row past each side is drawn, so an item sliding in during a drag appears
        // before it reaches a visible slot.
        for (int i = -SIDE_ROWS - 1; i <= SIDE_ROWS + 1; i++) {
            int index = currentSelected + i;
            if (index < 0 || index >= dataList.size()) {
                continue;
            }
            float y = centerY + i * row + moveOffset;
            // 离中心越远字越小越淡
            float distance = Math.min(1f, Math.abs(y - centerY) / (row * (SIDE_ROWS + 0.5f)));
            float scale = 1f - distance;
            paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
            // Only a row within half a row of the centre (distance below 0.2) gets the dark
            // colour.
            paint.setColor(distance < 0.5f / (SIDE_ROWS + 0.5f) ? selectedColor : normalColor);
            paint.setAlpha((int) (255 * Math.max(0.2f, scale)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(dataList.get(index), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                downY = event.getY();
                lastY = downY;
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves within the system touch slop don't start a drag, so a tap with a little
                // jitter still counts as a tap.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // The offset grows by the movement since the last event, and normalizeOffset
                    // then keeps it within half a row.
                    moveOffset += event.getY() - lastY;
                    normalizeOffset();
                    invalidate();
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // 点击：选中被点的那一行
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // Rounds the tap's distance from the centre to whole rows, e.g. 130 px below
                    // the centre with 100 px rows gives 1, so the next item is chosen.
                    int rows = Math.round((event.getY() - centerY) / rowHeight());
                    int target = Math.max(0, Math.min(dataList.size() - 1, currentSelected + rows));
                    moveOffset = (currentSelected - target) * rowHeight();
                    currentSelected = target;
                    performClick();
                }
                // Runs for taps and drags alike, so every release reports the current item, even
                // when it has not changed.
                settle();
                break;
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 拖过一整行时换选中项，首尾不能再拖出去
     */
    private void normalizeOffset() {
        float row = rowHeight();
        // Each half row of offset moves the selection by one, e.g. 100 px rows and an offset of
        // 130 select the previous item and leave an offset of 30; the loop handles several rows in
        // one event.
        while (moveOffset > row / 2f && currentSelected > 0) {
            currentSelected--;
            moveOffset -= row;
        }
        while (moveOffset < -row / 2f && currentSelected < dataList.size() - 1) {
            currentSelected++;
            moveOffset += row;
        }
        // At the first or last item the loops stop early, so this clamp keeps the list from being
        // dragged more than half a row past either end.
        moveOffset = Math.max(-row / 2f, Math.min(row / 2f, moveOffset));
    }

    /**
     * 松手后对齐到当前项并回调
     */
    private void settle() {
        dragging = false;
        // The listener is called right away with this item, not when the animation ends.
        final String selected = dataList.get(currentSelected);
        if (moveOffset == 0) {
            performSelect(selected);
            return;
        }
        animator = ValueAnimator.ofFloat(moveOffset, 0f);
        animator.setDuration(150);
        animator.addUpdateListener(animation -> {
            moveOffset = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
        performSelect(selected);
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void performSelect(String text) {
        if (selectListener != null) {
            selectListener.onSelect(text);
        }
    }
}
