/** Stand-in for PickerView's WheelView: a vertical wheel of items with one selected in the middle. */
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

/**
 * Shows the adapter's items in rows, the selected one in the middle between two lines. A
 * vertical drag turns the wheel row by row; a tap on a row selects it. When the user lets go on
 * another item than before, the OnItemSelectedListener hears its index. setCurrentItem does not
 * call the listener.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 7;
    private static final float DEFAULT_TEXT_SIZE_SP = 16;
    private static final int COLOR_OUT = Color.rgb(0xa8, 0xa8, 0xa8);
    private static final int COLOR_CENTER = Color.rgb(0x2a, 0x2a, 0x2a);
    private static final int COLOR_DIVIDER = Color.rgb(0xd5, 0xd5, 0xd5);

    private ArrayWheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private boolean cyclic = true;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int itemPadding;
    private String label;
    private boolean centerLabel = true;

    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final int touchSlop;

    /** Drag distance not yet turned into whole rows. */
    private float scrollOffset;
    private float lastY;
    private float downY;
    private boolean dragged;
    private int itemAtDown;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        outPaint.setColor(COLOR_OUT);
        outPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(COLOR_CENTER);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(COLOR_DIVIDER);
        setTextSize(DEFAULT_TEXT_SIZE_SP);
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = clamp(currentItem);
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = clamp(currentItem);
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Whether turning past the last item comes back to the first. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        outPaint.setTextSize(px);
        centerPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    /** Colour of the selected item's text. */
    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    /** Number of rows shown; made odd so one row sits in the middle. */
    public void setVisibleItemCount(int count) {
        visibleItems = Math.max(1, count % 2 == 0 ? count + 1 : count);
        requestLayout();
        invalidate();
    }

    /** Extra space (px) above and below each row's text. */
    public void setItemPadding(int padding) {
        itemPadding = Math.max(0, padding);
        requestLayout();
        invalidate();
    }

    /** Unit shown after the items, e.g. "年". */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** true: the label follows the selected item only; false: it follows every item. */
    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    private int clamp(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    /** Height of one row: twice the text size plus the padding; never below 1px. */
    private float itemHeight() {
        return Math.max(1f, centerPaint.getTextSize() * 2 + 2 * itemPadding);
    }

    /** The item index shown offset rows away from the current one, or -1 for an empty row. */
    private int indexAt(int offset) {
        int count = getItemsCount();
        if (count == 0) {
            return -1;
        }
        int index = currentItem + offset;
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return index >= 0 && index < count ? index : -1;
    }

    private String textOf(int index, boolean center) {
        String text = String.valueOf(adapter.getItem(index));
        if (label != null && (center || !centerLabel)) {
            text += label;
        }
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            widest = Math.max(widest, centerPaint.measureText(textOf(i, true)));
        }
        int width = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight() + 2 * touchSlop;
        int height = (int) Math.ceil(itemHeight() * visibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        int half = visibleItems / 2;
        for (int k = -half - 1; k <= half + 1; k++) {
            int index = indexAt(k);
            if (index < 0) {
                continue;
            }
            float rowCenter = centerY + k * itemHeight + scrollOffset;
            Paint paint = k == 0 ? centerPaint : outPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = rowCenter - (fm.ascent + fm.descent) / 2;
            canvas.drawText(textOf(index, k == 0), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragged = false;
                itemAtDown = currentItem;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragged = true;
                }
                if (dragged) {
                    scrollBy(event.getY() - lastY);
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // A tap selects the row under the finger.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    int rows = Math.round((event.getY() - centerY) / itemHeight());
                    int index = indexAt(rows);
                    if (index >= 0) {
                        currentItem = index;
                    }
                }
                scrollOffset = 0;
                invalidate();
                if (currentItem != itemAtDown && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /** Moves the rows by dy px; whole rows change the current item (stopping at the ends unless cyclic). */
    private void scrollBy(float dy) {
        float itemHeight = itemHeight();
        scrollOffset += dy;
        int count = getItemsCount();
        while (scrollOffset > itemHeight / 2) {
            if (!cyclic && currentItem == 0) {
                scrollOffset = Math.min(scrollOffset, itemHeight / 2);
                break;
            }
            currentItem = (currentItem - 1 + count) % count;
            scrollOffset -= itemHeight;
        }
        while (scrollOffset < -itemHeight / 2) {
            if (!cyclic && currentItem == count - 1) {
                scrollOffset = Math.max(scrollOffset, -itemHeight / 2);
                break;
            }
            currentItem = (currentItem + 1) % count;
            scrollOffset += itemHeight;
        }
        invalidate();
    }
}
