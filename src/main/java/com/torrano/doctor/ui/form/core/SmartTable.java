/*
 * Custom View that renders a list of row objects as a grid whose columns come from annotated
 * fields. setData drops null rows and rebuilds the column list from the first row's class.
 * computeTable then derives every pixel size and column offset, and it runs at the start of both
 * onMeasure and onDraw, so layout follows the current data, config and global font size. onDraw
 * paints the bands top to bottom using those offsets. Touches go through a GestureDetector that
 * either scrolls within the table bounds or maps a tap back to a content cell and notifies the
 * provider's listener.
 */
package com.torrano.doctor.ui.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.torrano.doctor.ui.form.annotation.SmartColumn;
import com.torrano.doctor.ui.form.data.CellInfo;
import com.torrano.doctor.ui.form.data.column.Column;
import com.torrano.doctor.ui.form.data.format.bg.BaseCellBackgroundFormat;
import com.torrano.doctor.ui.form.data.style.FontStyle;
import com.torrano.doctor.ui.form.listener.OnColumnItemClickListener;
import com.torrano.doctor.ui.form.utils.DensityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 表格控件。setData 时按行数据类上的注解生成列（带 @SmartColumn 的字段，按 id 排序），
 * 从上到下画：标题（@SmartTable 的 name）、列序号、表头（parent 相同的相邻列合并上一级表头）、每条数据一行。
 * 内容格子的背景色、背景图、文字颜色由 config 的格式决定；点击内容格子回调 provider 的监听。
 * 表格比控件大时可以拖动查看。
 */
public class SmartTable<T> extends View {

    /**
     * Config and provider are created once and handed out by the getters, so callers change these
     * instances rather than replacing them.
     */
    private final TableConfig config = new TableConfig();
    private final TableProvider<T> provider = new TableProvider<>();
    /**
     * Rebuilt only when setData receives at least one non-null row; an empty or null list keeps
     * the previous columns, so their headers are still drawn with no content rows.
     */
    private final List<Column> columns = new ArrayList<>();
    /**
     * Never holds null elements, because setData skips them.
     */
    private final List<T> rows = new ArrayList<>();
    private String tableName = "";

    /**
     * Shared text paint: its size is reset in computeTable, and colour and bold state are switched
     * while drawing, so each drawing step sets its colour before drawing text.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final Paint bgPaint = new Paint();
    private final Paint photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * A single rectangle reused for every cell while drawing; each step overwrites it before use.
     */
    private final Rect cellRect = new Rect();
    private final GestureDetector gestureDetector;

    private final int textColor = Color.parseColor("#333333");
    private final int headerColor = Color.parseColor("#F5F5F5");
    private final int gridColor = Color.parseColor("#E0E0E0");

    // 以下为测量结果（像素）
    private int[] colLeft = new int[0];
    /**
     * colLeft[i] is the x offset of column i in table coordinates, which start after the
     * row-number strip and exclude padding; colWidth[i] is its width. Both arrays hold one entry
     * per column after computeTable.
     */
    private int[] colWidth = new int[0];
    /**
     * Zero when row numbers are hidden; hit-testing and drawing use it to detect the left strip.
     */
    private int ySequenceWidth;
    private int titleHeight;
    private int xSequenceHeight;
    private int headerRowHeight;
    /**
     * Either 1 or 2. It becomes 2 as soon as any column has a non-empty parent, and then columns
     * without a parent span both header rows.
     */
    private int headerRows;
    private int rowHeight;
    /**
     * Full content size without padding; the scroll limits compare it with the view size.
     */
    private int tableWidth;
    private int tableHeight;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Centre alignment lets drawText pass the cell's horizontal centre as the x coordinate.
        textPaint.setTextAlign(Paint.Align.CENTER);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1);
        gridPaint.setColor(gridColor);
        bgPaint.setStyle(Paint.Style.FILL);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes the detector keep receiving the rest of the gesture, so
                // scrolls and taps are recognised.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return scrollTable(distanceX, distanceY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adding the current scroll offset converts view coordinates into scrolled content
                // coordinates for hit-testing.
                return clickAt(e.getX() + getScrollX(), e.getY() + getScrollY());
            }
        });
    }

    public TableConfig getConfig() {
        return config;
    }

    public TableProvider<T> getProvider() {
        return provider;
    }

    /**
     * 设置数据（每个元素一行），整表重画
     */
    public void setData(List<T> data) {
        // Null rows are skipped so every stored row can safely go through getClass and
        // Column.getValue.
        rows.clear();
        if (data != null) {
            for (T t : data) {
                if (t != null) {
                    rows.add(t);
                }
            }
        }
        if (!rows.isEmpty()) {
            // Columns come from the first row's runtime class only.
            parseColumns(rows.get(0).getClass());
        }
        // requestLayout triggers onMeasure, which recomputes sizes; invalidate repaints even when
        // the measured size stays the same.
        requestLayout();
        invalidate();
    }

    private void parseColumns(Class<?> clazz) {
        columns.clear();
        com.torrano.doctor.ui.form.annotation.SmartTable table =
                clazz.getAnnotation(com.torrano.doctor.ui.form.annotation.SmartTable.class);
        tableName = table == null ? "" : table.name();
        // Walks up the class hierarchy so annotated fields declared in superclasses also become
        // columns, stopping before Object.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                SmartColumn sc = field.getAnnotation(SmartColumn.class);
                if (sc != null) {
                    columns.add(new Column(sc.id(), sc.name(), sc.parent(), sc.width(), sc.minHeight(), field));
                }
            }
        }
        // Collections.sort is stable, so columns with equal ids, such as several left at the
        // default 0, keep their collection order, with subclass fields first.
        Collections.sort(columns, (a, b) -> Integer.compare(a.getId(), b.getId()));
    }

    // ---- 测量 ----

    private int dp(float value) {
        return DensityUtils.dp2px(getContext(), value);
    }

    private void computeTable() {
        // A positive global size from FontStyle wins, otherwise 13sp is used. The size must be set
        // first because every measureText call below depends on it.
        int size = FontStyle.getDefaultTextSize() > 0 ? FontStyle.getDefaultTextSize() : DensityUtils.sp2px(getContext(), 13);
        textPaint.setTextSize(size);
        // The font spacing, rounded up, is the base unit for the title, sequence, header and row
        // heights.
        int lineHeight = (int) Math.ceil(textPaint.getFontSpacing());
        int padH = dp(6);
        int padV = dp(8);

        int n = columns.size();
        colWidth = new int[n];
        colLeft = new int[n];
        headerRows = 1;
        for (int i = 0; i < n; i++) {
            Column column = columns.get(i);
            if (column.getParent() != null && !column.getParent().isEmpty()) {
                headerRows = 2;
            }
            // A column is as wide as the largest of its dp minimum, its name plus padding, and
            // each row's text plus padding. For example, a minimum of 0, a 40px name, a 70px
            // longest value and 12px padding per side give max(0, 64, 94) = 94px.
            float w = Math.max(dp(column.getWidth()), textPaint.measureText(column.getName()) + 2 * padH);
            for (T row : rows) {
                w = Math.max(w, textPaint.measureText(column.getValue(row)) + 2 * padH);
            }
            colWidth[i] = (int) Math.ceil(w);
        }
        // 上一级表头放得下
        for (int i = 0; i < n; ) {
            // Each pass handles one run of adjacent columns that share a parent, then jumps i to
            // the end of the run.
            int end = groupEnd(i);
            String parent = columns.get(i).getParent();
            if (parent != null && !parent.isEmpty()) {
                int sum = 0;
                for (int j = i; j < end; j++) {
                    sum += colWidth[j];
                }
                int need = (int) Math.ceil(textPaint.measureText(parent) + 2 * padH);
                if (sum < need) {
                    // Ceiling division spreads the shortfall evenly: three columns totalling 100px
                    // under a parent that needs 130px each get (30 + 2) / 3 = 10px, reaching 130.
                    int extra = (need - sum + (end - i) - 1) / (end - i);
                    for (int j = i; j < end; j++) {
                        colWidth[j] += extra;
                    }
                }
            }
            i = end;
        }
        // The row-number strip is at least 30dp, or wide enough for the largest row number (the
        // row count) plus padding; it is zero when hidden.
        ySequenceWidth = config.isShowYSequence()
                ? Math.max(dp(30), (int) Math.ceil(textPaint.measureText(String.valueOf(rows.size())) + 2 * padH)) : 0;
        int sum = 0;
        for (int w : colWidth) {
            sum += w;
        }
        // 不够最小宽度时按比例放宽各列
        int min = config.getMinTableWidth() - ySequenceWidth;
        // The sum > 0 check guards the division below. The default minimum of 0, or any minimum at
        // or below the current sum, leaves the widths unchanged.
        if (sum > 0 && sum < min) {
            int extra = min - sum;
            int given = 0;
            for (int i = 0; i < n; i++) {
                // Each column gets a share of the extra width in proportion to its own width,
                // truncated, and the last column takes the remainder so the total lands exactly on
                // min. For example, widths 100 and 50 with min 300 give extra 150, split 100 and
                // 50, so the widths become 200 and 100. The long cast keeps the product from
                // overflowing.
                int add = i == n - 1 ? extra - given : (int) ((long) extra * colWidth[i] / sum);
                colWidth[i] += add;
                given += add;
            }
            sum = min;
        }
        // Columns are laid out left to right, starting after the row-number strip.
        int x = ySequenceWidth;
        for (int i = 0; i < n; i++) {
            colLeft[i] = x;
            x += colWidth[i];
        }
        tableWidth = ySequenceWidth + sum;

        // The title band has three vertical paddings instead of two, and exists only when enabled
        // and the annotation gave a name.
        titleHeight = config.isShowTableTitle() && !tableName.isEmpty() ? lineHeight + 3 * padV : 0;
        xSequenceHeight = config.isShowXSequence() ? lineHeight + 2 * padV : 0;
        headerRowHeight = lineHeight + 2 * padV;
        int minHeight = 0;
        for (Column column : columns) {
            minHeight = Math.max(minHeight, dp(column.getMinHeight()));
        }
        // All rows share one height: the text line plus padding, or the tallest column minHeight
        // if that is larger.
        rowHeight = Math.max(lineHeight + 2 * padV, minHeight);
        // With no columns the table has zero height, matching onDraw, which draws nothing in that
        // case.
        tableHeight = columns.isEmpty() ? 0 : contentTop() + rows.size() * rowHeight;
    }

    /**
     * 从 start 起 parent 相同的相邻列的结束下标（不含）
     */
    private int groupEnd(int start) {
        // A column without a parent forms a run of one. Only adjacent equal parents merge, so
        // parents empty, A, A, B give the runs [0,1), [1,3) and [3,4), and an A appearing again
        // later would start a new run.
        String parent = columns.get(start).getParent();
        int end = start + 1;
        if (parent == null || parent.isEmpty()) {
            return end;
        }
        while (end < columns.size() && parent.equals(columns.get(end).getParent())) {
            end++;
        }
        return end;
    }

    /**
     * Vertical layout from the top: title, column letters, one or two header rows, then content
     * rows starting at contentTop.
     */
    private int headerTop() {
        return titleHeight + xSequenceHeight;
    }

    private int contentTop() {
        return headerTop() + headerRows * headerRowHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are recomputed on every measure pass; the desired size is the whole table plus
        // padding.
        computeTable();
        int width = resolve(widthMeasureSpec, tableWidth + getPaddingLeft() + getPaddingRight());
        int height = resolve(heightMeasureSpec, tableHeight + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the table size by it, and UNSPECIFIED takes
     * the full table size. Any part of the table outside the view is reached by scrolling.
     */
    private static int resolve(int spec, int desired) {
        int size = MeasureSpec.getSize(spec);
        switch (MeasureSpec.getMode(spec)) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.AT_MOST:
                return Math.min(size, desired);
            default:
                return desired;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero scroll step re-clamps the current offset, so a resize never leaves the view
        // scrolled past its new limit.
        scrollTable(0, 0);
    }

    // ---- 绘制 ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed here as well, so drawing reflects the current config and font size even when
        // only invalidate was called.
        computeTable();
        if (columns.isEmpty()) {
            return;
        }
        canvas.save();
        // Everything below draws in table coordinates; the padding is applied once here and undone
        // by restore.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // 标题
        if (titleHeight > 0) {
            textPaint.setColor(textColor);
            // Bold is switched off right after the title so that later text draws normally.
            textPaint.setFakeBoldText(true);
            cellRect.set(0, 0, tableWidth, titleHeight);
            drawText(canvas, tableName, cellRect);
            textPaint.setFakeBoldText(false);
        }
        // 列序号
        if (xSequenceHeight > 0) {
            for (int i = 0; i < columns.size(); i++) {
                cellRect.set(colLeft[i], titleHeight, colLeft[i] + colWidth[i], titleHeight + xSequenceHeight);
                drawHeaderCell(canvas, sequenceName(i), cellRect);
            }
            // A blank corner cell sits above the row-number strip.
            if (ySequenceWidth > 0) {
                cellRect.set(0, titleHeight, ySequenceWidth, titleHeight + xSequenceHeight);
                drawHeaderCell(canvas, "", cellRect);
            }
        }
        // 表头
        int top = headerTop();
        if (ySequenceWidth > 0) {
            // A single blank cell spans the full header height, one or two rows, above the row
            // numbers.
            cellRect.set(0, top, ySequenceWidth, contentTop());
            drawHeaderCell(canvas, "", cellRect);
        }
        for (int i = 0; i < columns.size(); ) {
            int end = groupEnd(i);
            String parent = columns.get(i).getParent();
            // Grouped columns get a merged parent cell across the run on the first header row and
            // their own names on the second. Ungrouped columns span from headerTop to contentTop,
            // covering both rows when headerRows is 2.
            if (headerRows == 2 && parent != null && !parent.isEmpty()) {
                cellRect.set(colLeft[i], top, colLeft[end - 1] + colWidth[end - 1], top + headerRowHeight);
                drawHeaderCell(canvas, parent, cellRect);
                for (int j = i; j < end; j++) {
                    cellRect.set(colLeft[j], top + headerRowHeight, colLeft[j] + colWidth[j], contentTop());
                    drawHeaderCell(canvas, columns.get(j).getName(), cellRect);
                }
            } else {
                for (int j = i; j < end; j++) {
                    cellRect.set(colLeft[j], top, colLeft[j] + colWidth[j], contentTop());
                    drawHeaderCell(canvas, columns.get(j).getName(), cellRect);
                }
            }
            i = end;
        }
        // 内容
        BaseCellBackgroundFormat<CellInfo> format = config.getContentCellBackgroundFormat();
        for (int r = 0; r < rows.size(); r++) {
            int rowTop = contentTop() + r * rowHeight;
            if (ySequenceWidth > 0) {
                cellRect.set(0, rowTop, ySequenceWidth, rowTop + rowHeight);
                drawHeaderCell(canvas, String.valueOf(r + 1), cellRect);
            }
            T data = rows.get(r);
            for (int c = 0; c < columns.size(); c++) {
                Column column = columns.get(c);
                String value = column.getValue(data);
                cellRect.set(colLeft[c], rowTop, colLeft[c] + colWidth[c], rowTop + rowHeight);
                int color = textColor;
                if (format != null) {
                    // A new CellInfo for each cell carries the column index c, row index r, text
                    // and row object to the format.
                    CellInfo info = new CellInfo(column, c, r, value, data);
                    int bg = format.getBackGroundColor(info);
                    // Zero means no fill, so the view's own background shows through.
                    if (bg != 0) {
                        bgPaint.setColor(bg);
                        canvas.drawRect(cellRect, bgPaint);
                    }
                    // The image rectangle is inset by one pixel so it stays inside the grid line
                    // drawn afterwards.
                    Rect inner = new Rect(cellRect.left + 1, cellRect.top + 1, cellRect.right - 1, cellRect.bottom - 1);
                    format.setBackPhoto(canvas, info, inner, photoPaint);
                    int tc = format.getTextColor(info);
                    if (tc != 0) {
                        color = tc;
                    }
                }
                textPaint.setColor(color);
                drawText(canvas, value, cellRect);
                // The grid stroke is drawn after the fill, image and text, so cell borders stay on
                // top.
                canvas.drawRect(cellRect, gridPaint);
            }
        }
        canvas.restore();
    }

    /**
     * Header-style cell: fixed fill, default-colour centred text, then border. It is also used for
     * column letters, corner cells and row numbers.
     */
    private void drawHeaderCell(Canvas canvas, String text, Rect rect) {
        bgPaint.setColor(headerColor);
        canvas.drawRect(rect, bgPaint);
        textPaint.setColor(textColor);
        drawText(canvas, text, rect);
        canvas.drawRect(rect, gridPaint);
    }

    private void drawText(Canvas canvas, String text, Rect rect) {
        if (text == null || text.isEmpty()) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moving the baseline by half of ascent plus descent centres the glyphs vertically in the
        // rect.
        float baseline = rect.exactCenterY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, rect.exactCenterX(), baseline, textPaint);
    }

    /**
     * 列序号：A…Z，AA…
     */
    private static String sequenceName(int index) {
        // Bijective base 26: each step emits i % 26 as a letter, then divides by 26 and subtracts
        // one. So 0 gives A, 25 gives Z, 26 gives AA (26 → A, then 0 → A) and 27 gives AB.
        StringBuilder sb = new StringBuilder();
        int i = index;
        do {
            sb.insert(0, (char) ('A' + i % 26));
            i = i / 26 - 1;
        } while (i >= 0);
        return sb.toString();
    }

    // ---- 触摸 ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs only for events the detector did not handle, such as moves that cannot scroll
        // any further.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private boolean scrollTable(float dx, float dy) {
        // The scroll range is how far the padded table exceeds the view, never negative: an 800px
        // table in a 600px view allows offsets 0 to 200.
        int maxX = Math.max(0, tableWidth + getPaddingLeft() + getPaddingRight() - getWidth());
        int maxY = Math.max(0, tableHeight + getPaddingTop() + getPaddingBottom() - getHeight());
        int x = (int) Math.max(0, Math.min(maxX, getScrollX() + dx));
        int y = (int) Math.max(0, Math.min(maxY, getScrollY() + dy));
        // Only a real move asks the parent to stop intercepting, so at an edge the parent can
        // still take over the gesture.
        boolean moved = x != getScrollX() || y != getScrollY();
        if (moved) {
            scrollTo(x, y);
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return moved;
    }

    /**
     * 点击位置（表格坐标）落在内容格子上时回调
     */
    private boolean clickAt(float x, float y) {
        // Converts to table coordinates; taps on the title, letters, headers or row-number strip
        // return false.
        float tx = x - getPaddingLeft();
        float ty = y - getPaddingTop();
        if (columns.isEmpty() || ty < contentTop() || tx < ySequenceWidth) {
            return false;
        }
        // Row index by division, e.g. 90px below contentTop with rowHeight 40 is row 2; taps below
        // the last row fail the range check.
        int row = (int) ((ty - contentTop()) / rowHeight);
        if (row < 0 || row >= rows.size()) {
            return false;
        }
        for (int c = 0; c < columns.size(); c++) {
            // Column ranges are half-open, so a tap on a shared border belongs to the right-hand
            // column, and a tap past the last column returns false.
            if (tx >= colLeft[c] && tx < colLeft[c] + colWidth[c]) {
                OnColumnItemClickListener<T> listener = provider.getOnColumnClickListener();
                if (listener != null) {
                    T data = rows.get(row);
                    listener.onClick(columns.get(c), columns.get(c).getValue(data), data, row);
                }
                // performClick runs even without a listener, so the view's own click listener and
                // accessibility click event still fire.
                performClick();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
