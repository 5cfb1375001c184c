/*
 * ViewGroup that lays out children in rows, starting each one two thirds of the way along the
 * previous child so it covers that child's last third, and wrapping to a new row when the next
 * child would pass the available width. onMeasure measures the children and runs place() only to
 * get the content size; onLayout runs the same place() to position them, so the measured size and
 * the layout agree. GONE children are skipped in both passes.
 */
package com.torrano.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 叠放头像的布局：子 View 从左到右排成一行，后一个压住前一个的一部分（露出约三分之二）；
 * 一行放不下时换到下一行。
 */
public class PileLayout extends ViewGroup {

    /**
     * 相邻两个子 View 重叠的比例
     */
    private static final float OVERLAP = 1f / 3f;
    /**
     * 行间距（dp）
     */
    private static final int ROW_SPACING_DP = 4;

    public PileLayout(Context context) {
        super(context);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int rowSpacing() {
        // 4 dp in pixels, truncated, e.g. 12 px at density 3.0.
        return (int) (ROW_SPACING_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, rows never wrap and every child stays on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Children must be measured first, because place() reads their measured sizes.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        int[] size = place(maxLineWidth, false);
        int width = resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * 按一行最宽 maxLineWidth 排放子 View，layout 为 true 时真正摆放；返回占用的宽和高
     */
    private int[] place(int maxLineWidth, boolean layout) {
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        boolean lineStart = true;
        int lastWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // E.g. a previous child 90 px wide at x 0 puts this one at 60, over its last 30 px;
            // the first child of a row always starts at 0, even if it is wider than the row.
            int left = lineStart ? 0 : x + (int) (lastWidth * (1 - OVERLAP));
            if (!lineStart && left + w > maxLineWidth) {
                // 放不下，换行
                y += lineHeight + rowSpacing();
                lineHeight = 0;
                left = 0;
            }
            if (layout) {
                int cl = getPaddingLeft() + left;
                int ct = getPaddingTop() + y;
                child.layout(cl, ct, cl + w, ct + h);
            }
            x = left;
            lastWidth = w;
            lineStart = false;
            lineHeight = Math.max(lineHeight, h);
            // Tracks the rightmost edge over all rows, so the measured width covers the widest
            // row.
            usedWidth = Math.max(usedWidth, left + w);
        }
        // The height is the top of the last row plus that row's height; with no visible children
        // both are 0.
        return new int[]{usedWidth, y + lineHeight};
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
