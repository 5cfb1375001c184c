/** Stand-in for MPAndroidChart's MarkerView: a layout drawn by the chart over the selected entry. */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Inflates the given layout into itself. It is never attached to a window: the chart asks it to
 * refresh, measures it and draws it centred above the selected point, kept inside the chart.
 */
public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Called before each draw with the selected entry; the default changes nothing. */
    public void refreshContent(Entry e, Highlight highlight) {
    }

    /** Draws the marker with its bottom centre at (posX, posY), inside chartWidth x chartHeight. */
    public void draw(Canvas canvas, float posX, float posY, int chartWidth, int chartHeight) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        layout(0, 0, w, h);
        float left = posX - w / 2f;
        float top = posY - h;
        if (left + w > chartWidth) {
            left = chartWidth - w;
        }
        if (left < 0) {
            left = 0;
        }
        if (top < 0) {
            top = posY;
        }
        if (top + h > chartHeight) {
            top = Math.max(0, chartHeight - h);
        }
        int save = canvas.save();
        canvas.translate(left, top);
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
