/** Stand-in for PickerView's TimePickerView: a bottom dialog of date/time wheels. */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Shows one wheel per enabled field (year, month, day, hour, minute, second) between a cancel
 * and a submit button. The wheels only offer values inside the range; submit hands the chosen
 * date to the OnTimeSelectListener.
 */
public class TimePickerView {

    /** Hears the date chosen with the submit button. */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    /** Collects the settings of a TimePickerView. */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        /**
         * All six wheels are on by default in this stub, while PickerView's own Builder defaults
         * to year, month and day only.
         */
        private boolean[] type = {true, true, true, true, true, true};
        private String cancelText = "取消";
        private String submitText = "确定";
        private Calendar startDate;
        private Calendar endDate;
        private boolean centerLabel = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        /** First and last date that can be chosen. */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** true: units only beside the selected values; false: beside every value. */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Dialog dialog;
    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    /** The chosen date; the wheels show its fields. */
    private final Calendar selected = Calendar.getInstance();
    private final WheelView[] wheels = new WheelView[FIELDS.length];
    private final List<List<Integer>> values = new ArrayList<>();

    private TimePickerView(Builder builder) {
        Context context = builder.context;
        listener = builder.listener;
        start = (Calendar) (builder.startDate != null ? builder.startDate : yearStart(1900)).clone();
        // With no range set, the year wheel here runs from 1900 through 2101, and 2101 offers only
        // 1 January at midnight, while PickerView's default range ends with the year 2100.
        end = (Calendar) (builder.endDate != null ? builder.endDate : yearStart(2101)).clone();
        if (end.before(start)) {
            end.setTimeInMillis(start.getTimeInMillis());
        }
        clampSelected();

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.rgb(0xf5, 0xf5, 0xf5));
        TextView cancel = button(context, builder.cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView submit = button(context, builder.submitText);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onTimeSelect(selected.getTime(), null);
                }
            }
        });
        View gap = new View(context);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < FIELDS.length; i++) {
            values.add(new ArrayList<Integer>());
            if (builder.type == null || i >= builder.type.length || !builder.type[i]) {
                continue;
            }
            WheelView wheel = new WheelView(context);
            wheel.setCyclic(false);
            wheel.setLabel(LABELS[i]);
            wheel.isCenterLabel(builder.centerLabel);
            final int field = i;
            wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    onWheelMoved(field, index);
                }
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        refreshWheels();
    }

    public void show() {
        dialog.show();
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.rgb(0x05, 0x7d, 0xff));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, Calendar.JANUARY, 1);
        return c;
    }

    private void clampSelected() {
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** A wheel moved: take its value, keep the date inside the range, refill the wheels. */
    private void onWheelMoved(int field, int index) {
        List<Integer> list = values.get(field);
        if (index < 0 || index >= list.size()) {
            return;
        }
        int value = list.get(index);
        if (FIELDS[field] == Calendar.MONTH) {
            value -= 1;
        }
        if (FIELDS[field] == Calendar.YEAR || FIELDS[field] == Calendar.MONTH) {
            // Keep the day valid in the new month (31 March -> 30 April).
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(FIELDS[field], value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(FIELDS[field], value);
        }
        clampSelected();
        refreshWheels();
    }

    /** Gives every wheel the values allowed for the current selection and selects them. */
    private void refreshWheels() {
        for (int i = 0; i < FIELDS.length; i++) {
            int min = lowest(i);
            int max = highest(i);
            List<Integer> list = values.get(i);
            list.clear();
            int shift = FIELDS[i] == Calendar.MONTH ? 1 : 0;
            for (int v = min; v <= max; v++) {
                list.add(v + shift);
            }
            if (wheels[i] != null) {
                wheels[i].setAdapter(new ArrayWheelAdapter<>(list));
                wheels[i].setCurrentItem(selected.get(FIELDS[i]) - min);
            }
        }
    }

    /** True when every field above this one equals the range's bound. */
    private boolean onBound(Calendar bound, int field) {
        for (int i = 0; i < field; i++) {
            if (selected.get(FIELDS[i]) != bound.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    private int lowest(int field) {
        if (onBound(start, field)) {
            return start.get(FIELDS[field]);
        }
        return selected.getActualMinimum(FIELDS[field]);
    }

    private int highest(int field) {
        if (onBound(end, field)) {
            return end.get(FIELDS[field]);
        }
        return selected.getActualMaximum(FIELDS[field]);
    }
}
