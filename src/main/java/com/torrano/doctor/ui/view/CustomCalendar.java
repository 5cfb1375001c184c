/*
 * Custom View that draws one month as a seven-column grid starting on Sunday, under a title row
 * with previous and next arrows, a count line and a weekday row. The shown month is a Calendar
 * pinned to the first day at midnight. Every layout value, such as the first-cell offset, day
 * count and row count, is derived from it on demand, so setRenwu and monthChange only update
 * fields and request a new layout and draw. Taps go through a GestureDetector: arrow taps report
 * the neighbouring month to the listener, or switch months directly when none is set, and day taps
 * report that day's entry.
 */
package com.torrano.doctor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.torrano.doctor.bean.DayFinish;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 月历：顶部为“<  yyyy年MM月  >”和本月达标天数，下面是星期行和日期格子。
 * 有数据的日期画一圈完成度（指标值 / 100），达到目标值为绿色，否则为橙色。
 * 点左右箭头回调新月份（yyyy-MM），月份由调用者 monthChange 切换；点日期回调当天的数据（没有数据为 null）。
 */
public class CustomCalendar extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Always normalised to the first at 00:00, so DAY_OF_WEEK gives the weekday of the month's
     * first day.
     */
    private final Calendar month = Calendar.getInstance();
    /**
     * Entries are matched by day number only, and the first matching entry wins.
     */
    private final List<DayFinish> dayFinishes = new ArrayList<>();
    private int successDays;
    /**
     * When null, arrow taps change the month locally and day taps are ignored.
     */
    private onClickListener listener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final GestureDetector gestureDetector;
    /**
     * Scales all the dp-like constants used for sizes and text.
     */
    private final float density;

    private final int colorTitle = Color.parseColor("#333333");
    private final int colorWeek = Color.parseColor("#999999");
    private final int colorDay = Color.parseColor("#333333");
    private final int colorToday = Color.parseColor("#19a0f4");
    private final int colorReach = Color.parseColor("#2BC48A");
    private final int colorUnder = Color.parseColor("#FF9F43");
    private final int colorTrack = Color.parseColor("#EEEEEE");

    public interface onClickListener {
        /**
         * 点左箭头，time 为上一个月 yyyy-MM
         */
        void onLeftRowClick(String time);

        /**
         * 点右箭头，time 为下一个月 yyyy-MM
         */
        void onRightRowClick(String time);

        /**
         * 点日期，没有数据的日期为 null
         */
        void onDayClick(DayFinish dayFinish);
    }

    public CustomCalendar(Context context) {
        this(context, null);
    }

    public CustomCalendar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        // Starts on the current month.
        toFirstDay(month);
        textPaint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true lets the detector see the rest of the gesture, so single taps are
                // recognised.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置显示的月份（yyyy-MM）和这个月的数据
     */
    public void setRenwu(String month, List<DayFinish> list, int successDays) {
        if (month != null) {
            try {
                // Parsing yyyy-MM yields the first of that month. A string that fails to parse
                // leaves the month unchanged, but the data below is still applied.
                this.month.setTime(new SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(month));
                toFirstDay(this.month);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        setRenwu(list, successDays);
    }

    /**
     * 设置当前显示月份的数据
     */
    public void setRenwu(List<DayFinish> list, int successDays) {
        dayFinishes.clear();
        if (list != null) {
            dayFinishes.addAll(list);
        }
        this.successDays = successDays;
        requestLayout();
        invalidate();
    }

    /**
     * 切换月份，change 为 -1 上一月、1 下一月；旧数据清空，等待新数据
     */
    public void monthChange(int change) {
        // Adding months to the first of a month always lands on the first of the target month and
        // rolls the year when needed, e.g. January minus one is December of the previous year.
        month.add(Calendar.MONTH, change);
        // Old data is cleared so the new month shows no rings and a zero count until setRenwu
        // supplies new values.
        dayFinishes.clear();
        successDays = 0;
        // A layout request is needed because the new month may have a different number of week
        // rows, which changes the measured height.
        requestLayout();
        invalidate();
    }

    private static void toFirstDay(Calendar c) {
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    private String monthString(int change) {
        // Works on a clone, so computing the neighbouring month for the listener leaves the shown
        // month unchanged.
        Calendar c = (Calendar) month.clone();
        c.add(Calendar.MONTH, change);
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(c.getTime());
    }

    // ---- 尺寸 ----

    private float titleHeight() {
        return 44 * density;
    }

    private float summaryHeight() {
        return 24 * density;
    }

    private float weekHeight() {
        return 32 * density;
    }

    private float rowHeight() {
        return 48 * density;
    }

    /**
     * 本月第一天前面空几格
     */
    private int firstOffset() {
        // Sunday is the first column, so the offset is 0 for a month starting on Sunday and 6 for
        // one starting on Saturday.
        return month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int dayCount() {
        return month.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int rowCount() {
        // The number of cells used, rounded up to whole weeks: a 31-day month starting on Saturday
        // needs (6 + 31 + 6) / 7 = 6 rows, and a 28-day month starting on Sunday needs 4.
        return (firstOffset() + dayCount() + 6) / 7;
    }

    private float gridTop() {
        return titleHeight() + summaryHeight() + weekHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // Without a width from the parent, the width falls back to 48dp per column.
            width = (int) (7 * 48 * density);
        }
        // Height is the three top bands plus 48dp per week row plus an 8dp bottom margin;
        // resolveSize then applies the parent's height constraint.
        int height = (int) (gridTop() + rowCount() * rowHeight() + 8 * density);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    // ---- 绘制 ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float cell = width / 7f;

        // 标题：< yyyy年MM月 >
        textPaint.setColor(colorTitle);
        textPaint.setTextSize(17 * density);
        textPaint.setFakeBoldText(true);
        float titleY = centerBaseline(titleHeight() / 2f);
        canvas.drawText(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(month.getTime()), width / 2f, titleY, textPaint);
        // The arrows are centred in the first and last columns, and onTap uses the same column
        // width as their hit areas.
        canvas.drawText("<", cell / 2f, titleY, textPaint);
        canvas.drawText(">", width - cell / 2f, titleY, textPaint);
        textPaint.setFakeBoldText(false);

        // 本月达标天数
        textPaint.setColor(colorWeek);
        textPaint.setTextSize(12 * density);
        canvas.drawText("本月达标 " + successDays + " 天", width / 2f,
                centerBaseline(titleHeight() + summaryHeight() / 2f), textPaint);

        // 星期
        textPaint.setTextSize(13 * density);
        float weekY = centerBaseline(titleHeight() + summaryHeight() + weekHeight() / 2f);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cell * i + cell / 2f, weekY, textPaint);
        }

        // 日期
        Calendar today = Calendar.getInstance();
        boolean thisMonth = today.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == month.get(Calendar.MONTH);
        // The ring fits the smaller of the cell width and the row height, with 4dp spare on each
        // side.
        float radius = Math.min(cell, rowHeight()) / 2f - 4 * density;
        for (int day = 1; day <= dayCount(); day++) {
            // pos counts cells from the grid's top-left: with offset 3, day 1 lands in row 0,
            // column 3, and day 5 in row 1, column 0.
            int pos = firstOffset() + day - 1;
            float cx = cell * (pos % 7) + cell / 2f;
            float cy = gridTop() + rowHeight() * (pos / 7) + rowHeight() / 2f;
            DayFinish finish = findDay(day);
            if (finish != null) {
                markPaint.setStyle(Paint.Style.STROKE);
                markPaint.setStrokeWidth(3 * density);
                markPaint.setColor(colorTrack);
                // The grey full track is drawn first, then the coloured arc over it.
                canvas.drawCircle(cx, cy, radius, markPaint);
                // The colour compares index with target, while the arc length treats index as a
                // percentage clamped to 0 to 100. Index 75 sweeps 270 degrees clockwise from the
                // top (-90), whatever the target.
                markPaint.setColor(finish.getIndex() >= finish.getTarget() ? colorReach : colorUnder);
                float sweep = (float) Math.max(0, Math.min(1, finish.getIndex() / 100d)) * 360f;
                arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
                canvas.drawArc(arcRect, -90, sweep, false, markPaint);
            }
            textPaint.setTextSize(15 * density);
            // Today's number is highlighted only when the shown month is the current month.
            textPaint.setColor(thisMonth && today.get(Calendar.DAY_OF_MONTH) == day ? colorToday : colorDay);
            canvas.drawText(String.valueOf(day), cx, centerBaseline(cy), textPaint);
        }
    }

    private float centerBaseline(float centerY) {
        // Moves the baseline by half of ascent plus descent so the text is vertically centred on
        // centerY; it depends on the paint's current text size.
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return centerY - (fm.ascent + fm.descent) / 2f;
    }

    private DayFinish findDay(int day) {
        // Linear scan that skips null entries.
        for (DayFinish finish : dayFinishes) {
            if (finish != null && finish.getDay() == day) {
                return finish;
            }
        }
        return null;
    }

    // ---- 点击 ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs only for events the detector did not handle.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        float cell = getWidth() / 7f;
        // In the title band only the first and last column widths act as arrow targets; taps in
        // between do nothing.
        if (y < titleHeight()) {
            if (x < cell) {
                if (listener != null) {
                    listener.onLeftRowClick(monthString(-1));
                } else {
                    monthChange(-1);
                }
            } else if (x > getWidth() - cell) {
                if (listener != null) {
                    listener.onRightRowClick(monthString(1));
                } else {
                    monthChange(1);
                }
            }
            return;
        }
        // Taps on the count line or weekday row are ignored.
        if (y < gridTop()) {
            return;
        }
        int row = (int) ((y - gridTop()) / rowHeight());
        // Clamped to 6 so a tap on the very right edge still maps to Saturday.
        int col = Math.min(6, (int) (x / cell));
        // Reverses the drawing layout: offset 3, row 1, column 2 gives 7 + 2 - 3 + 1 = day 7.
        // Leading blanks and cells after the last day fall outside 1 to dayCount and are ignored.
        int day = row * 7 + col - firstOffset() + 1;
        if (day < 1 || day > dayCount()) {
            return;
        }
        if (listener != null) {
            // Days without data pass null to the listener.
            listener.onDayClick(findDay(day));
        }
    }
}
