/*
 * Shows a temperature chart page in one of four period modes chosen by type: "1" a day by hour,
 * "2" a seven-day span, "3" a month by day and "4" a year by month. The constructor binds the
 * views and writes the current period into tvTime. It also wires the arrows to step that period
 * and ask the hosting TemperatureActivity to query it; the text in tvTime is the only period state
 * the arrows read back. Results come back through setData, which rebuilds the candle chart and the
 * summary text, while clearData shows the empty state. Tapping a candle fills the marker with its
 * time and range.
 */
package com.torrano.doctor.ui.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.QueryTemperatureRecordBean;
import com.torrano.doctor.ui.activity.HealthTempRecordActivity;
import com.torrano.doctor.ui.activity.TemperatureActivity;
import com.torrano.doctor.ui.view.MyCombinedChart;
import com.torrano.doctor.ui.view.MyMarkerView;
import com.torrano.doctor.utils.DateUtil;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;

public class TemperaturePage extends BasePage {

    private MyCombinedChart chart;
    private ImageView ivLeft;
    private ImageView ivRight;
    private TextView tvTime;
    private TextView tvNoData;
    private TextView tvShowTime;
    private TextView tvData;
    private TextView tvAll;
    /**
     * These two belong to the marker layout, not the page layout, and are filled only by the
     * selection listener.
     */
    private TextView tvMarkerTime;
    private TextView tvMarkerData;
    /**
     * Compared against "1" to "4" throughout. Any other value leaves tvTime with its layout text,
     * the x-axis maximum unset, the arrows inert and the chart without entries.
     */
    private String type;
    /**
     * mUserId and mNoteId are only forwarded as extras to HealthTempRecordActivity.
     */
    private String mUserId;
    private String mNoteId;

    public TemperaturePage(Context context, String type, String mUserId, String mNoteId) {
        // rootView comes from the superclass constructor, so every lookup below must follow this
        // call.
        super(context, R.layout.page_temperature);
        this.type = type;
        this.mUserId = mUserId;
        this.mNoteId = mNoteId;

        chart = rootView.findViewById(R.id.chart);
        ivLeft = rootView.findViewById(R.id.iv_left);
        ivRight = rootView.findViewById(R.id.iv_right);
        tvTime = rootView.findViewById(R.id.tv_time);
        tvNoData = rootView.findViewById(R.id.tv_no_data);
        tvShowTime = rootView.findViewById(R.id.tv_show_time);
        tvData = rootView.findViewById(R.id.tv_data);
        tvAll = rootView.findViewById(R.id.tv_all);

        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full record list, passing the note and user under the keys noteId and
                // userId.
                context.startActivity(new Intent(context, HealthTempRecordActivity.class)
                        .putExtra("noteId", mNoteId)
                        .putExtra("userId", mUserId));
            }
        });
        // Writes the current period in the same pattern the arrow handlers later parse back, so
        // these formats must stay in step with them. For "2" the text is the date getMonDay
        // returns for today, a tilde, then that date plus six days.
        if ("1".equals(type)) {
            tvTime.setText(DateUtil.getCurren("yyyy年MM月dd日"));
        } else if ("2".equals(type)) {
            tvTime.setText(DateUtil.getMonDay(DateUtil.getCurren("yyyy-MM-dd"), "yyyy-MM-dd", "yyyy年MM月dd日") + "~" + DateUtil.subOraddTime(DateUtil.getMonDay(DateUtil.getCurren("yyyy-MM-dd"), "yyyy-MM-dd", "yyyy-MM-dd"), 6, "yyyy-MM-dd", "yyyy年MM月dd日"));
        } else if ("3".equals(type)) {
            tvTime.setText(DateUtil.getCurren("yyyy年MM月"));
        } else if ("4".equals(type)) {
            tvTime.setText(DateUtil.getCurren("yyyy年"));
        }
        // tvShowTime mirrors tvTime after each change.
        tvShowTime.setText(tvTime.getText().toString());
        // Steps back one period and queries it. The context must be a TemperatureActivity or the
        // cast throws ClassCastException. The first argument runs 0 to 3 for types "1" to "4", and
        // the date is re-rendered with dashes, so yyyy年MM月 becomes yyyy-MM.
        ivLeft.setOnClickListener(view -> {
            if ("1".equals(type)) {
                tvTime.setText(DateUtil.subOraddTime(tvTime.getText().toString(), -1, "yyyy年MM月dd日", "yyyy年MM月dd日"));
                ((TemperatureActivity) context).queryTemperatureRecord(0, DateUtil.changeDateFormat(tvTime.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd"), type);
            } else if ("2".equals(type)) {
                // Both getPreMonDay calls read the whole range text with the start pattern; the
                // new end is six days after the new start, and the query takes getMonDay of the
                // rebuilt text.
                tvTime.setText(DateUtil.getPreMonDay(tvTime.getText().toString(), "yyyy年MM月dd日", "yyyy年MM月dd日") + "~" + DateUtil.subOraddTime(DateUtil.getPreMonDay(tvTime.getText().toString(), "yyyy年MM月dd日", "yyyy年MM月dd日"), 6, "yyyy年MM月dd日", "yyyy年MM月dd日"));
                ((TemperatureActivity) context).queryTemperatureRecord(1, DateUtil.getMonDay(tvTime.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd"), type);
            } else if ("3".equals(type)) {
                tvTime.setText(DateUtil.subOraddMonth(tvTime.getText().toString(), -1, "yyyy年MM月", "yyyy年MM月"));
                ((TemperatureActivity) context).queryTemperatureRecord(2, DateUtil.changeDateFormat(tvTime.getText().toString(), "yyyy年MM月", "yyyy-MM"), type);
            } else if ("4".equals(type)) {
                tvTime.setText(DateUtil.subOraddYear(tvTime.getText().toString(), -1, "yyyy年", "yyyy年"));
                ((TemperatureActivity) context).queryTemperatureRecord(3, DateUtil.changeDateFormat(tvTime.getText().toString(), "yyyy年", "yyyy"), type);
            }
            tvShowTime.setText(tvTime.getText().toString());
        });
        // Mirrors the left arrow one period forward. The type "1" branch passes the literal "1",
        // which equals type inside that branch.
        ivRight.setOnClickListener(view -> {
            if ("1".equals(type)) {
                tvTime.setText(DateUtil.subOraddTime(tvTime.getText().toString(), 1, "yyyy年MM月dd日", "yyyy年MM月dd日"));
                ((TemperatureActivity) context).queryTemperatureRecord(0, DateUtil.changeDateFormat(tvTime.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd"), "1");
            } else if ("2".equals(type)) {
                // Same construction as the backward week step, with getLastMonDay choosing the new
                // start.
                tvTime.setText(DateUtil.getLastMonDay(tvTime.getText().toString(), "yyyy年MM月dd日", "yyyy年MM月dd日") + "~" + DateUtil.subOraddTime(DateUtil.getLastMonDay(tvTime.getText().toString(), "yyyy年MM月dd日", "yyyy年MM月dd日"), 6, "yyyy年MM月dd日", "yyyy年MM月dd日"));
                ((TemperatureActivity) context).queryTemperatureRecord(1, DateUtil.getMonDay(tvTime.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd"), type);
            } else if ("3".equals(type)) {
                tvTime.setText(DateUtil.subOraddMonth(tvTime.getText().toString(), 1, "yyyy年MM月", "yyyy年MM月"));
                ((TemperatureActivity) context).queryTemperatureRecord(2, DateUtil.changeDateFormat(tvTime.getText().toString(), "yyyy年MM月", "yyyy-MM"), type);
            } else if ("4".equals(type)) {
                tvTime.setText(DateUtil.subOraddYear(tvTime.getText().toString(), 1, "yyyy年", "yyyy年"));
                ((TemperatureActivity) context).queryTemperatureRecord(3, DateUtil.changeDateFormat(tvTime.getText().toString(), "yyyy年", "yyyy"), type);
            }
            tvShowTime.setText(tvTime.getText().toString());
        });

        initChart(context);
    }

    /**
     * Configures the chart once per page: a fixed viewport with dragging and double-tap zoom off,
     * and values read off the right axis only. The x axis is sized and labelled by type, and a
     * marker is fed by value selection.
     */
    private void initChart(Context context) {
        chart.getDescription().setEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setHighlightFullBarEnabled(false);
        chart.setDragEnabled(false);
        chart.setDragXEnabled(false);
        chart.setDragYEnabled(false);
        // A single space blanks the chart's own no-data message; the empty state shows through
        // tvNoData instead.
        chart.setNoDataText(" ");
        chart.setExtraTopOffset(30f);
        chart.setDoubleTapToZoomEnabled(false);

        chart.setDrawBorders(true);
        chart.setBorderColor(Color.parseColor("#cccccc"));

        // Only candle data is ever set, so this order matters only if other data kinds are added
        // later.
        CombinedChart.DrawOrder[] order = {
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.BUBBLE,
                CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE,
                CombinedChart.DrawOrder.SCATTER};
        chart.setDrawOrder(order);

        // enable legend
        Legend l = chart.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        // Three labels on the right axis carry the temperature scale; the left axis is disabled
        // entirely.
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setLabelCount(3);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // With the minimum at 0 and entries shifted by one, the largest slot lands on the maximum.
        // For example, hour 23 plots at 24 and month index 11 at 12; days count from 1, so day 31
        // plots at 31.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(9);
        xAxis.enableGridDashedLine(10f, 5f, 0f);
        // Slot counts per type: 24 hours, 7 weekdays, 31 days, 12 months. Any other type keeps the
        // library's automatic maximum.
        if ("1".equals(type)) {
            xAxis.setAxisMaximum(24);
        } else if ("2".equals(type)) {
            xAxis.setAxisMaximum(7);
        } else if ("3".equals(type)) {
            xAxis.setAxisMaximum(31);
        } else if ("4".equals(type)) {
            xAxis.setAxisMaximum(12);
        }
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(false);
        // Labels follow the type. The day and week views sit one slot right of the hour or weekday,
        // so their labels take the slot less one.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if ("1".equals(type)) {
                    // Slot 9 reads "8时"; slot 0 is blank, since no hour plots there.
                    return (int) value < 1 ? "" : ((int) value - 1) + "时";
                } else if ("2".equals(type)) {
                    // Slot 1 asks getWeekByIndex for index 0.
                    return DateUtil.getWeekByIndex((int) value - 1);
                } else if ("3".equals(type)) {
                    // Day and month views print the slot itself, so month index 11, plotted at 12,
                    // reads "12月".
                    return (int) value + "日";
                } else if ("4".equals(type)) {
                    return (int) value + "月";
                }
                return value + "";
            }
        });

        // The marker's own text fields are kept so the selection listener can fill them.
        MyMarkerView mv = new MyMarkerView(context, R.layout.mymarkerview);
        tvMarkerTime = mv.findViewById(R.id.tv_marker_time);
        tvMarkerData = mv.findViewById(R.id.tv_marker_data);
        chart.setMarker(mv);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The cast holds because setChartData builds only candle entries; each entry's
                // data is its record's raw autoTime string.
                CandleEntry ce = (CandleEntry) e;
                String time = (String) ce.getData();
                if ("1".equals(type)) {
                    // The day view stores an hour number, so it goes through getHoursByIndex;
                    // other views show the stored date string.
                    tvMarkerTime.setText(DateUtil.getHoursByIndex(time));
                } else {
                    tvMarkerTime.setText(time);
                }
                // Close holds the minimum and open the maximum, so this prints min~max, such as
                // 36.5~37.2℃. A record without a maximum prints the same value on both sides.
                tvMarkerData.setText(ce.getClose() + "~" + ce.getOpen() + "℃");
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    @Override
    public void setData(QueryTemperatureRecordBean.DataBean data) {
        // The chart is rebuilt before the summary text. Each call replaces whatever the chart
        // showed before.
        super.setData(data);
        setChartData(data);
        // A missing maximum, or one equal to the minimum as a string, shows a single value: min
        // 36.8 with max 36.8 gives 36.8℃, while min 36.5 with max 37.2 gives 36.5~37.2℃. "36.8"
        // and "36.80" count as different.
        if (data.getMaxTemperature() == null
                || TextUtils.isEmpty(data.getMaxTemperature())
                || data.getMaxTemperature().equals(data.getMinTemperature())) {
            tvData.setText(data.getMinTemperature() + "℃");
        } else {
            tvData.setText(data.getMinTemperature() + "~" + data.getMaxTemperature() + "℃");
        }
    }

    /**
     * Builds one candle per record from min to max and installs it as the chart's only data.
     */
    private void setChartData(QueryTemperatureRecordBean.DataBean data) {
        tvNoData.setVisibility(View.GONE);
        CandleData cd_devices = new CandleData();

        ArrayList<CandleEntry> yVals = new ArrayList<>();

        for (int i = 0; i < data.getTemperatureRecord().size(); i++) {
            QueryTemperatureRecordBean.DataBean.TemperatureRecordBean bean = data.getTemperatureRecord().get(i);
            // With a maximum present, shadow high and open take maxTemp, while shadow low and
            // close take minTemp, so the body spans the range. minTemp must parse as a float in
            // every record; maxTemp may be null or empty.
            if (bean.getMaxTemp() != null && !TextUtils.isEmpty(bean.getMaxTemp())) {
                if ("1".equals(type)) {
                    yVals.add(new CandleEntry(Integer.parseInt(bean.getAutoTime()) + 1
                            , Float.parseFloat(bean.getMaxTemp())
                            , Float.parseFloat(bean.getMinTemp())
                            , Float.parseFloat(bean.getMaxTemp())
                            , Float.parseFloat(bean.getMinTemp()), bean.getAutoTime(), 0));
                } else if ("2".equals(type)) {
                    yVals.add(new CandleEntry(DateUtil.getWeekIndex(bean.getAutoTime(), "yyyy-MM-dd") + 1
                            , Float.parseFloat(bean.getMaxTemp())
                            , Float.parseFloat(bean.getMinTemp())
                            , Float.parseFloat(bean.getMaxTemp())
                            , Float.parseFloat(bean.getMinTemp()), bean.getAutoTime(), 0));
                } else if ("3".equals(type)) {
                    yVals.add(new CandleEntry(DateUtil.getDayIndex(bean.getAutoTime(), "yyyy-MM-dd")
                            , Float.parseFloat(bean.getMaxTemp())
                            , Float.parseFloat(bean.getMinTemp())
                            , Float.parseFloat(bean.getMaxTemp())
                            , Float.parseFloat(bean.getMinTemp()), bean.getAutoTime(), 0));
                } else if ("4".equals(type)) {
                    yVals.add(new CandleEntry(DateUtil.getMonthIndex(bean.getAutoTime(), "yyyy-MM") + 1
                            , Float.parseFloat(bean.getMaxTemp())
                            , Float.parseFloat(bean.getMinTemp())
                            , Float.parseFloat(bean.getMaxTemp())
                            , Float.parseFloat(bean.getMinTemp()), bean.getAutoTime(), 0));
                }
            } else {
                // Without a maximum, all four values are minTemp, giving a flat candle at that
                // reading.
                if ("1".equals(type)) {
                    yVals.add(new CandleEntry(Integer.parseInt(bean.getAutoTime()) + 1
                            , Float.parseFloat(bean.getMinTemp())
                            , Float.parseFloat(bean.getMinTemp())
                            , Float.parseFloat(bean.getMinTemp())
                            , Float.parseFloat(bean.getMinTemp()), bean.getAutoTime(), 0));
                } else if ("2".equals(type)) {
                    yVals.add(new CandleEntry(DateUtil.getWeekIndex(bean.getAutoTime(), "yyyy-MM-dd") + 1
                            , Float.parseFloat(bean.getMinTemp())
                            , Float.parseFloat(bean.getMinTemp())
                            , Float.parseFloat(bean.getMinTemp())
                            , Float.parseFloat(bean.getMinTemp()), bean.getAutoTime(), 0));
                } else if ("3".equals(type)) {
                    yVals.add(new CandleEntry(DateUtil.getDayIndex(bean.getAutoTime(), "yyyy-MM-dd")
                            , Float.parseFloat(bean.getMinTemp())
                            , Float.parseFloat(bean.getMinTemp())
                            , Float.parseFloat(bean.getMinTemp())
                            , Float.parseFloat(bean.getMinTemp()), bean.getAutoTime(), 0));
                } else if ("4".equals(type)) {
                    yVals.add(new CandleEntry(DateUtil.getMonthIndex(bean.getAutoTime(), "yyyy-MM") + 1
                            , Float.parseFloat(bean.getMinTemp())
                            , Float.parseFloat(bean.getMinTemp())
                            , Float.parseFloat(bean.getMinTemp())
                            , Float.parseFloat(bean.getMinTemp()), bean.getAutoTime(), 0));
                }
            }
        }

        CandleDataSet set1 = new CandleDataSet(yVals, "");
        set1.setShadowColor(Color.DKGRAY);
        // day and month views keep the default bar space
        if ("2".equals(type)) {
            set1.setBarSpace(0.35f);
        } else if ("4".equals(type)) {
            set1.setBarSpace(0.25f);
        }
        set1.setDrawValues(true);
        set1.setShowCandleBar(true);
        set1.setValueTextSize(10f);
        set1.setHighLightColor(Color.parseColor("#379FFF"));

        // The chart is a CombinedChart, so the candle data must be wrapped in CombinedData;
        // invalidate then redraws with it.
        cd_devices.addDataSet(set1);

        CombinedData data1 = new CombinedData();
        data1.setData(cd_devices);

        chart.setData(data1);
        chart.invalidate();
    }

    @Override
    public void clearData() {
        super.clearData();
        // Shows the no-data overlay and a zero summary in place of the temperature range.
        tvNoData.setVisibility(View.VISIBLE);
        tvData.setText("0.00℃");
    }
}
