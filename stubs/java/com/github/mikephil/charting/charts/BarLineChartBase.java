/** Stand-in for MPAndroidChart's BarLineChartBase: a chart with x and y axes, grid and dragging. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the content area inside the axis labels and the legend, maps values to pixels through
 * the axis ranges and the view port's touch matrix, and draws grid, axes, labels, legend and the
 * selection. A tap selects the entry nearest in x; a drag moves a zoomed chart sideways.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mDrawGridBackground;
    private boolean mDragEnabled = true;
    private boolean mDragXEnabled = true;
    private boolean mDragYEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom;
    private boolean mDoubleTapToZoom = true;
    private boolean mDrawBorders;
    private int mBorderColor = Color.BLACK;

    protected final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float mDownX;
    private float mLastX;
    private boolean mDragging;
    private final int mTouchSlop;

    public BarLineChartBase(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDragXEnabled(boolean enabled) {
        mDragXEnabled = enabled;
    }

    /**
     * Only stored: this stub drags along x alone, while MPAndroidChart also drags along y when the
     * chart is zoomed in on y.
     */
    public void setDragYEnabled(boolean enabled) {
        mDragYEnabled = enabled;
    }

    /**
     * This flag, like the y scale, pinch and double-tap flags below, is only stored. No gesture in
     * this stub zooms, while MPAndroidChart zooms on pinch (both axes together when pinch zoom is
     * on) and on double tap.
     */
    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    /** Scrolls a zoomed chart so that the given x value sits at the left edge. */
    public void moveViewToX(float xValue) {
        RectF content = mViewPortHandler.getContentRect();
        float base = baseX(xValue) - content.left;
        mViewPortHandler.setTransX(-base * mViewPortHandler.getScaleX());
        invalidate();
    }

    // ---- ranges and mapping ----

    /** Extra x range on each side of the data, in x units (candles need half a step). */
    protected float getXRangePadding() {
        return 0f;
    }

    /** The axis the data is plotted against: the left one unless it is off. */
    protected YAxis plotAxis() {
        // Every data set is plotted against this one axis here. MPAndroidChart maps each set
        // through the axis of its own axis dependency.
        return mAxisLeft.isEnabled() || !mAxisRight.isEnabled() ? mAxisLeft : mAxisRight;
    }

    /**
     * Both y axes take the y range of all data sets here, unlike MPAndroidChart, which fits each y
     * axis to the sets that depend on it.
     */
    protected void calcMinMax() {
        float pad = getXRangePadding();
        mXAxis.calculate(mData.getXMin() - pad, mData.getXMax() + pad, 0f, 0f);
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax(), 0.1f, 0.1f);
        mAxisRight.calculate(mData.getYMin(), mData.getYMax(), 0.1f, 0.1f);
    }

    private float baseX(float x) {
        RectF c = mViewPortHandler.getContentRect();
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        return c.left + (x - mXAxis.getAxisMinimum()) / range * c.width();
    }

    private float baseY(float y, YAxis axis) {
        RectF c = mViewPortHandler.getContentRect();
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return c.bottom - (y - axis.getAxisMinimum()) / range * c.height();
    }

    protected float pixelX(float x) {
        RectF c = mViewPortHandler.getContentRect();
        return c.left + (baseX(x) - c.left) * mViewPortHandler.getScaleX() + mViewPortHandler.getTransX();
    }

    protected float pixelY(float y, YAxis axis) {
        RectF c = mViewPortHandler.getContentRect();
        return c.top + (baseY(y, axis) - c.top) * mViewPortHandler.getScaleY() + mViewPortHandler.getTransY();
    }

    protected float valueX(float px) {
        RectF c = mViewPortHandler.getContentRect();
        float base = (px - c.left - mViewPortHandler.getTransX()) / mViewPortHandler.getScaleX();
        return mXAxis.getAxisMinimum() + base / c.width() * (mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum());
    }

    protected float valueY(float py, YAxis axis) {
        RectF c = mViewPortHandler.getContentRect();
        float base = (py - c.top - mViewPortHandler.getTransY()) / mViewPortHandler.getScaleY();
        return axis.getAxisMaximum() - base / c.height() * (axis.getAxisMaximum() - axis.getAxisMinimum());
    }

    @Override
    protected float[] getPixelForValues(float x, float y) {
        return new float[]{pixelX(x), pixelY(y, plotAxis())};
    }

    /** Width in pixels of one x unit at the current zoom. */
    protected float unitWidth() {
        return Math.abs(pixelX(1f) - pixelX(0f));
    }

    // ---- layout ----

    private boolean drawsYLabels(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private boolean drawsXLabels(XAxis.XAxisPosition side) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return false;
        }
        XAxis.XAxisPosition p = mXAxis.getPosition();
        return p == side || p == XAxis.XAxisPosition.BOTH_SIDED;
    }

    private List<IDataSet<? extends Entry>> legendSets() {
        List<IDataSet<? extends Entry>> sets = new ArrayList<>();
        if (mLegend.isEnabled() && mData != null) {
            for (IDataSet<? extends Entry> set : mData.getDataSets()) {
                if (set.getLabel() != null && set.getLabel().length() > 0) {
                    sets.add(set);
                }
            }
        }
        return sets;
    }

    private float legendHeight() {
        if (legendSets().isEmpty() || mLegend.isDrawInsideEnabled()) {
            return 0f;
        }
        return dp(mLegend.getTextSize()) + dp(10f);
    }

    private float yLabelWidth(YAxis axis) {
        if (!drawsYLabels(axis)) {
            return 0f;
        }
        mLabelPaint.setTextSize(dp(axis.getTextSize()));
        float[] labels = axis.computeLabels(axis.getAxisMinimum(), axis.getAxisMaximum());
        float step = labels.length > 1 ? labels[1] - labels[0] : 0f;
        float max = 0f;
        for (float v : labels) {
            max = Math.max(max, mLabelPaint.measureText(axis.formatLabel(v, step)));
        }
        return max + dp(6f);
    }

    private void calcOffsets() {
        float min = dp(10f);
        mLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
        float xLabelHeight = mLabelPaint.getFontSpacing() + dp(4f);
        float left = Math.max(min, yLabelWidth(mAxisLeft));
        float right = Math.max(min, yLabelWidth(mAxisRight));
        float top = min + dp(mExtraTopOffset) + (drawsXLabels(XAxis.XAxisPosition.TOP) ? xLabelHeight : 0f);
        float bottom = min + (drawsXLabels(XAxis.XAxisPosition.BOTTOM) ? xLabelHeight : 0f);
        if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
            top += legendHeight();
        } else {
            bottom += legendHeight();
        }
        float r = Math.max(left + 1f, getWidth() - right);
        float b = Math.max(top + 1f, getHeight() - bottom);
        mViewPortHandler.setContentRect(left, top, r, b);
    }

    // ---- drawing ----

    @Override
    protected void drawChart(Canvas canvas) {
        calcMinMax();
        calcOffsets();
        RectF content = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) {
            mGridPaint.setStyle(Paint.Style.FILL);
            mGridPaint.setColor(Color.rgb(240, 240, 240));
            mGridPaint.setPathEffect(null);
            canvas.drawRect(content, mGridPaint);
        }
        drawGrid(canvas);
        int save = canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        drawHighlight(canvas);
        canvas.restoreToCount(save);
        drawAxes(canvas);
        if (mDrawBorders) {
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setColor(mBorderColor);
            mLinePaint.setStrokeWidth(dp(1f));
            mLinePaint.setPathEffect(null);
            canvas.drawRect(content, mLinePaint);
        }
        drawLegend(canvas);
    }

    /** Draws the data sets inside the content area. */
    protected abstract void drawData(Canvas canvas);

    private void prepareGridPaint(AxisBase axis) {
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(axis.getGridColor());
        mGridPaint.setStrokeWidth(dp(0.7f));
        float[] dash = axis.getGridDash();
        mGridPaint.setPathEffect(dash == null ? null
                : new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dp(dash[2])));
    }

    private float[] visibleXLabels() {
        RectF c = mViewPortHandler.getContentRect();
        return mXAxis.computeLabels(valueX(c.left), valueX(c.right));
    }

    private void drawGrid(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            prepareGridPaint(mXAxis);
            for (float v : visibleXLabels()) {
                float px = pixelX(v);
                canvas.drawLine(px, c.top, px, c.bottom, mGridPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) {
                continue;
            }
            prepareGridPaint(axis);
            for (float v : axis.computeLabels(valueY(c.bottom, axis), valueY(c.top, axis))) {
                float py = pixelY(v, axis);
                canvas.drawLine(c.left, py, c.right, py, mGridPaint);
            }
        }
    }

    private void drawAxes(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(1f));
        mLinePaint.setPathEffect(null);
        // x axis lines and labels
        if (mXAxis.isEnabled()) {
            mLinePaint.setColor(mXAxis.getAxisLineColor());
            XAxis.XAxisPosition p = mXAxis.getPosition();
            boolean top = p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.BOTH_SIDED;
            boolean bottom = p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTH_SIDED;
            if (mXAxis.isDrawAxisLineEnabled()) {
                if (top) {
                    canvas.drawLine(c.left, c.top, c.right, c.top, mLinePaint);
                }
                if (bottom) {
                    canvas.drawLine(c.left, c.bottom, c.right, c.bottom, mLinePaint);
                }
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                mLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
                mLabelPaint.setColor(mXAxis.getTextColor());
                mLabelPaint.setTextAlign(Paint.Align.CENTER);
                float[] labels = visibleXLabels();
                float step = labels.length > 1 ? labels[1] - labels[0] : 0f;
                for (float v : labels) {
                    String text = mXAxis.formatLabel(v, step);
                    float px = pixelX(v);
                    if (top) {
                        canvas.drawText(text, px, c.top - dp(4f), mLabelPaint);
                    }
                    if (bottom) {
                        canvas.drawText(text, px, c.bottom + dp(2f) - mLabelPaint.ascent(), mLabelPaint);
                    }
                }
            }
        }
        // y axes
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            float edge = left ? c.left : c.right;
            if (axis.isDrawAxisLineEnabled()) {
                mLinePaint.setColor(axis.getAxisLineColor());
                canvas.drawLine(edge, c.top, edge, c.bottom, mLinePaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                mLabelPaint.setTextSize(dp(axis.getTextSize()));
                mLabelPaint.setColor(axis.getTextColor());
                mLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float[] labels = axis.computeLabels(valueY(c.bottom, axis), valueY(c.top, axis));
                float step = labels.length > 1 ? labels[1] - labels[0] : 0f;
                float half = (mLabelPaint.descent() + mLabelPaint.ascent()) / 2f;
                for (float v : labels) {
                    float x = left ? edge - dp(3f) : edge + dp(3f);
                    canvas.drawText(axis.formatLabel(v, step), x, pixelY(v, axis) - half, mLabelPaint);
                }
            }
        }
    }

    private void drawLegend(Canvas canvas) {
        List<IDataSet<? extends Entry>> sets = legendSets();
        if (sets.isEmpty()) {
            return;
        }
        RectF c = mViewPortHandler.getContentRect();
        mLabelPaint.setTextSize(dp(mLegend.getTextSize()));
        mLabelPaint.setColor(mLegend.getTextColor());
        mLabelPaint.setTextAlign(Paint.Align.LEFT);
        float form = dp(8f);
        float gap = dp(6f);
        float total = 0f;
        for (IDataSet<? extends Entry> set : sets) {
            total += form + dp(3f) + mLabelPaint.measureText(set.getLabel()) + gap;
        }
        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case CENTER:
                x = (getWidth() - total) / 2f;
                break;
            case RIGHT:
                x = getWidth() - total - dp(5f);
                break;
            default:
                x = dp(5f);
                break;
        }
        float line = mLabelPaint.getFontSpacing();
        float baseline;
        if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
            baseline = mLegend.isDrawInsideEnabled() ? c.top + line : dp(5f) + line;
        } else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.CENTER) {
            baseline = getHeight() / 2f;
        } else {
            baseline = mLegend.isDrawInsideEnabled() ? c.bottom - dp(4f) : getHeight() - dp(5f);
        }
        mValuePaint.setStyle(Paint.Style.FILL);
        for (IDataSet<? extends Entry> set : sets) {
            mValuePaint.setColor(set.getColor());
            float mid = baseline - line / 3f;
            // Forms other than LINE, including CIRCLE, are drawn as squares in this stub, unlike
            // MPAndroidChart, which draws a circle for CIRCLE.
            if (mLegend.getForm() == Legend.LegendForm.LINE) {
                mValuePaint.setStrokeWidth(dp(2f));
                canvas.drawLine(x, mid, x + form, mid, mValuePaint);
            } else {
                canvas.drawRect(x, mid - form / 2f, x + form, mid + form / 2f, mValuePaint);
            }
            x += form + dp(3f);
            canvas.drawText(set.getLabel(), x, baseline, mLabelPaint);
            x += mLabelPaint.measureText(set.getLabel()) + gap;
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (mHighlight == null || mHighlightEntry == null || mData == null) {
            return;
        }
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        if (set == null || !set.isHighlightIndicatorsEnabled()) {
            return;
        }
        RectF c = mViewPortHandler.getContentRect();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(set.getHighLightColor());
        mLinePaint.setStrokeWidth(dp(1f));
        float[] dash = set.getHighlightDash();
        mLinePaint.setPathEffect(dash == null ? null
                : new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dp(dash[2])));
        float[] pos = getPixelForValues(mHighlightEntry.getX(), mHighlightEntry.getY());
        // Crossing lines are drawn for every chart type here, while MPAndroidChart's bar charts
        // mark the selected bar itself instead.
        canvas.drawLine(pos[0], c.top, pos[0], c.bottom, mLinePaint);
        canvas.drawLine(c.left, pos[1], c.right, pos[1], mLinePaint);
        mLinePaint.setPathEffect(null);
    }

    /** Draws a value label centred above (x, y) in pixels. */
    protected void drawValueText(Canvas canvas, String text, float px, float py, IDataSet<? extends Entry> set) {
        mValuePaint.setStyle(Paint.Style.FILL);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(dp(set.getValueTextSize()));
        // The colour is fixed here and ignores the data set's value text colour, which
        // MPAndroidChart uses for value labels.
        mValuePaint.setColor(Color.DKGRAY);
        canvas.drawText(text, px, py - dp(4f), mValuePaint);
    }

    // ---- touch ----

    /** The entry nearest in x to the tap, if it lies within reach; null otherwise. */
    private Highlight findHighlight(float px, List<Entry> found) {
        if (mData == null) {
            return null;
        }
        float reach = Math.max(dp(24f), unitWidth() / 2f);
        float best = Float.MAX_VALUE;
        Highlight result = null;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IDataSet<? extends Entry> set = sets.get(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float d = Math.abs(pixelX(e.getX()) - px);
                if (d <= reach && d < best) {
                    best = d;
                    result = new Highlight(e.getX(), e.getY(), i);
                    found.clear();
                    found.add(e);
                }
            }
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasData()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mLastX = mDownX;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging && mDragEnabled && mDragXEnabled && mViewPortHandler.getScaleX() > 1f) {
                    mViewPortHandler.translateX(event.getX() - mLastX);
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    invalidate();
                }
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    List<Entry> found = new ArrayList<>();
                    Highlight h = findHighlight(event.getX(), found);
                    select(h, found.isEmpty() ? null : found.get(0));
                    performClick();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
