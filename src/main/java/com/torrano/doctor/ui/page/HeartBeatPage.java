/*
 * Shows heart-rate readings for one period as a candle chart, with type "1" to "4" choosing a day,
 * seven-day, month or year view by the date formats each branch uses. The constructor writes the
 * current period into tvTime, wires two text links to record screens and two arrows, then
 * configures the chart. Each arrow steps the period and asks the hosting HeartBeatActivity to
 * query again; the results come back through setData, which plots every record as a min-to-max
 * candle and writes the overall range. clearData shows the empty-state text instead. The type,
 * fixed at construction, selects the branch in the arrows, axis formatter, marker and entry
 * builder, so they share one x layout.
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
import com.torrano.doctor.ui.activity.HealthHeartBeatRecordActivity;
import com.torrano.doctor.ui.activity.HealthHeartEcgRecordActivity;
import com.torrano.doctor.ui.activity.HeartBeatActivity;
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

public class HeartBeatPage extends BasePage {

    private MyCombinedChart chart;
    private ImageView ivLeft;
    private ImageView ivRight;
    private TextView tvTime;
    private TextView tvNoData;

    /**
     * View selector "1" to "4"; any other value leaves tvTime unset, the x maximum unset and the
     * chart with no entries.
     */
    private String type;
    private TextView tvShowTime;

    private TextView tvData;
    /**
     * Both marker fields come from the marker view made in initChart and are rewritten by the
     * selection listener on every tap.
     */
    private TextView tvMarkerTime;
    private TextView tvMarkerData;
    private TextView tvAll;
    private TextView tvEcg;
    /**
     * Passed unchanged as the "noteId" and "userId" extras of both record screens.
     */
    private String mNoteId;
    private String mUserId;

    /**
     * 初始化页面
     * */
    public HeartBeatPage(Context context, String type, String userId, String noteId) {
        // The findViewById calls below read rootView, so they must follow this call.
        super(context, R.layout.page_hear_beat);
        this.type = type;
        this.mUserId = userId;
        this.mNoteId = noteId;

        chart = rootView.findViewById(R.id.chart);
        ivLeft = rootView.findViewById(R.id.iv_left);
        ivRight = rootView.findViewById(R.id.iv_right);
        tvTime = rootView.findViewById(R.id.tv_time);
        tvNoData = rootView.findViewById(R.id.tv_no_data);
        tvShowTime = rootView.findViewById(R.id.tv_show_time);
        tvData = rootView.findViewById(R.id.tv_data);


        tvAll = rootView.findViewById(R.id.tv_all);
        tvEcg = rootView.findViewById(R.id.tv_ecg);
        // Both links open their screen with the same two extras and differ only in the target
        // activity.
        tvEcg.setOnClickListener(v -> context.startActivity(new Intent(context,
                HealthHeartEcgRecordActivity.class).putExtra("noteId", mNoteId).putExtra("userId", mUserId)));
        tvAll.setOnClickListener(v -> context.startActivity(new Intent(context,
                HealthHeartBeatRecordActivity.class).putExtra("noteId", mNoteId).putExtra("userId", mUserId)));

        // Day view shows today; year and month views show the current year or month in the same
        // Chinese-suffixed style the arrows parse back.
        if ("1".equals(type)) {
            tvTime.setText(DateUtil.getCurren("yyyy年MM月dd日"));
        } else if ("2".equals(type)) {
            // Seven-day label: the start day comes from DateUtil.getMonDay on today, and the end
            // day is that start plus 6 days, joined by "~".
            tvTime.setText(DateUtil.getMonDay(DateUtil.getCurren("yyyy-MM-dd"), "yyyy-MM-dd", "yyyy年MM月dd日")
                    + "~" + DateUtil.subOraddTime(DateUtil.getMonDay(DateUtil.getCurren("yyyy-MM-dd"),
                    "yyyy-MM-dd", "yyyy-MM-dd"), 6, "yyyy-MM-dd", "yyyy年MM月dd日"));
        } else if ("3".equals(type)) {
            tvTime.setText(DateUtil.getCurren("yyyy年MM月"));
        } else if ("4".equals(type)) {
            tvTime.setText(DateUtil.getCurren("yyyy年"));
        }

        // tvShowTime mirrors tvTime here and again after every arrow step.
        tvShowTime.setText(tvTime.getText().toString());

        // The cast requires the page's context to be a HeartBeatActivity; any other context throws
        // ClassCastException on the first tap.
        ivLeft.setOnClickListener(v -> {
            if ("1".equals(type)) {
                // Steps back one day, then re-reads tvTime in yyyy-MM-dd form as the query date;
                // the first query argument is the type minus one (0 here).
                tvTime.setText(DateUtil.subOraddTime(tvTime.getText().toString(), -1, "yyyy年MM月dd日",
                        "yyyy年MM月dd日"));
                ((HeartBeatActivity)context).queryTemperatureRecord(0, DateUtil.changeDateFormat(tvTime.getText().toString(),
                        "yyyy年MM月dd日", "yyyy-MM-dd"), type);
            } else if ("2".equals(type)) {
                // The whole "start~end" label goes to DateUtil.getPreMonDay; the result and that
                // result plus 6 days rebuild the label, and getMonDay of the new label becomes the
                // query date.
                tvTime.setText(DateUtil.getPreMonDay(tvTime.getText().toString(), "yyyy年MM月dd日", "yyyy年MM月dd日") + "~" + DateUtil.subOraddTime(DateUtil.getPreMonDay(tvTime.getText().toString(),
                        "yyyy年MM月dd日",
                        "yyyy年MM月dd日"), 6, "yyyy年MM月dd日", "yyyy年MM月dd日"));
                ((HeartBeatActivity)context).queryTemperatureRecord(1, DateUtil.getMonDay(tvTime.getText().toString(),
                        "yyyy年MM月dd日", "yyyy-MM-dd"), type);
            } else if ("3".equals(type)) {
                // Steps back one month and queries with yyyy-MM.
                tvTime.setText(DateUtil.subOraddMonth(tvTime.getText().toString(), -1, "yyyy年MM月",
                        "yyyy年MM月"));
                ((HeartBeatActivity)context).queryTemperatureRecord(2, DateUtil.changeDateFormat(tvTime.getText().toString(),
                        "yyyy年MM月", "yyyy-MM"), type);
            } else if ("4".equals(type)) {
                // Steps back one year and queries with yyyy.
                tvTime.setText(DateUtil.subOraddYear(tvTime.getText().toString(), -1, "yyyy年", "yyyy年"));
                ((HeartBeatActivity)context).queryTemperatureRecord(3, DateUtil.changeDateFormat(tvTime.getText().toString(),
                        "yyyy年", "yyyy"), type);
            }
            // Runs after the branch so the mirror shows the new period; for an unknown type it
            // just copies the unchanged text.
            tvShowTime.setText(tvTime.getText().toString());
        });

        // Mirror of the left arrow, moving one unit forward; the week branch uses
        // DateUtil.getLastMonDay to find the next start day.
        ivRight.setOnClickListener(v -> {
            if ("1".equals(type)) {
                tvTime.setText(DateUtil.subOraddTime(tvTime.getText().toString(), 1, "yyyy年MM月dd日", "yyyy年MM月dd日"));
                ((HeartBeatActivity)context).queryTemperatureRecord(0, DateUtil.changeDateFormat(tvTime.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd"), "1");
            } else if ("2".equals(type)) {
                tvTime.setText(DateUtil.getLastMonDay(tvTime.getText().toString(), "yyyy年MM月dd日", "yyyy年MM月dd日") + "~" + DateUtil.subOraddTime(DateUtil.getLastMonDay(tvTime.getText().toString(), "yyyy年MM月dd日",
                        "yyyy年MM月dd日"), 6, "yyyy年MM月dd日", "yyyy年MM月dd日"));
                ((HeartBeatActivity) context).queryTemperatureRecord(1, DateUtil.getMonDay(tvTime.getText().toString(),
                        "yyyy年MM月dd日", "yyyy-MM-dd"), type);
            } else if ("3".equals(type)) {
                tvTime.setText(DateUtil.subOraddMonth(tvTime.getText().toString(), 1, "yyyy年MM月", "yyyy年MM月"));
                ((HeartBeatActivity)context).queryTemperatureRecord(2, DateUtil.changeDateFormat(tvTime.getText().toString(), "yyyy年MM月", "yyyy-MM"), type);
            } else if ("4".equals(type)) {
                tvTime.setText(DateUtil.subOraddYear(tvTime.getText().toString(), 1, "yyyy年", "yyyy年"));
                ((HeartBeatActivity)context).queryTemperatureRecord(3, DateUtil.changeDateFormat(tvTime.getText().toString(), "yyyy年", "yyyy"), type);
            }
            tvShowTime.setText(tvTime.getText().toString());
        });

        // Runs last, after the type and views are set, because the formatter and listener read
        // type.
        initChart(context);
    }

    /**
     * 初始化图表
     * */
    private void initChart(final Context context) {
        /***图表设置***/

        //不显示描述
        chart.getDescription().setEnabled(false);

        //白色背景
        chart.setBackgroundColor(Color.WHITE);

        //不显示网格背景
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setHighlightFullBarEnabled(false);

        // A single space hides the library's default no-data message; tvNoData is shown instead.
        chart.setNoDataText(" ");

        // 不可拖动缩放
        chart.setDragEnabled(false);
        // Dragging and double-tap zoom are off, so the x range stays fixed at the per-type bounds
        // set below.
        chart.setDragXEnabled(false);
        chart.setExtraTopOffset(30);
        chart.setDragYEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDrawBorders(true);
        chart.setBorderColor(Color.parseColor("#cccccc"));

        // Only candle data is ever supplied, so only the CANDLE layer draws.
        CombinedChart.DrawOrder[] orders = {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        };
        chart.setDrawOrder(orders);

        Legend legend = chart.getLegend();
        legend.setWordWrapEnabled(true);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);

        /***XY轴的设置***/
        XAxis xAxis;
        {
            // The visible value labels and grid lines are on the right axis. The left axis is turned
            // off below.
            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setDrawGridLines(true);
            rightAxis.setDrawAxisLine(false);
            rightAxis.setLabelCount(3);

            // With the left axis disabled, the right axis alone scales the y values.
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setDrawGridLines(false);
            leftAxis.setDrawLabels(false);
            leftAxis.setEnabled(false);

            xAxis = chart.getXAxis();
            //X轴显示位置
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Minimum 0 and granularity 1 keep every label at a whole slot; the day view's slot 0
            // is kept empty by the formatter.
            xAxis.setAxisMinimum(0f);
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(9);
            xAxis.enableGridDashedLine(10f, 5f, 0f);

            // Maxima match the largest x each view produces: hour 23 becomes 24, weekday index up
            // to 6 becomes 7, day of month up to 31, month index up to 11 becomes 12.
            if ("1".equals(type)) {
                xAxis.setAxisMaximum(24f);
            } else if ("2".equals(type)) {
                xAxis.setAxisMaximum(7f);
            } else if ("3".equals(type)) {
                xAxis.setAxisMaximum(31f);
            } else if ("4".equals(type)) {
                xAxis.setAxisMaximum(12f);
            }

            xAxis.setDrawGridLines(true);
            xAxis.setDrawAxisLine(false);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if ("1".equals(type)) {
                        // the hour sits one slot right, as in the week view
                        return (int) value < 1 ? "" : ((int) value - 1) + "时";
                    } else if ("2".equals(type)) {
                        // Undoes the +1 added when building week entries, so slot 1 maps to
                        // weekday index 0.
                        return DateUtil.getWeekByIndex((int) value - 1);
                    } else if ("3".equals(type)) {
                        // Day entries are not shifted, so the slot number is printed as the day.
                        return ((int) value) + "日";
                    } else if ("4".equals(type)) {
                        return ((int) value) + "月";
                    } else {
                        // Unknown types print the raw float, for example "3.0".
                        return value + "";
                    }
                }
            });

        }

        // The marker's two text views are captured once and written by the listener below.
        MyMarkerView mv = new MyMarkerView(context, R.layout.mymarkerview);
        tvMarkerTime = mv.findViewById(R.id.tv_marker_time);
        tvMarkerData = mv.findViewById(R.id.tv_marker_data);
        // 设置标记视图
        chart.setMarker(mv);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The cast holds because the chart only ever gets a CandleDataSet.
                CandleEntry entry = (CandleEntry) e;
                // The data object is the record's autoTime string attached when the entry was
                // built.
                String time = (String) entry.getData();
                if ("1".equals(type)) {
                    // Day view stores a bare hour index, so DateUtil turns it into display text;
                    // other views show the stored date string as is.
                    tvMarkerTime.setText(DateUtil.getHoursByIndex(time));
                } else {
                    tvMarkerTime.setText(time);
                }
                // close is the minimum and open the maximum, so min 60 and max 90 show as
                // "60.0~90.0次/分".
                tvMarkerData.setText(entry.getClose() + "~" + entry.getOpen() + "次/分");
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    @Override
    public void setData(QueryTemperatureRecordBean.DataBean bean) {
        // The chart and header are rebuilt from this bean on every call; nothing from an earlier
        // period is merged.
        super.setData(bean);

        setChartData(bean);

        // A range is shown only when a max exists and differs from the min: min "55", max "80"
        // gives "55~80次/分"; max "72" with min "72" gives "72次/分".
        if (bean.getMaxHeartRate() != null && !TextUtils.isEmpty(bean.getMaxHeartRate()) && !bean.getMinHeartRate().equals(bean.getMaxHeartRate())) {
            tvData.setText(bean.getMinHeartRate() + "~" + bean.getMaxHeartRate() + "次/分");
        } else {
            // Used when max is null, empty or equal to min.
            tvData.setText(bean.getMinHeartRate() + "次/分");
        }
    }

    /**
     * 设置图表数据
     */
    private void setChartData(QueryTemperatureRecordBean.DataBean bean) {
        /***蜡烛图(Candle)***/
        tvNoData.setVisibility(View.GONE);
        // Every call builds a new CandleData, replacing whatever the chart showed before.
        CandleData tempData = new CandleData();

        ArrayList<CandleEntry> tempValue = new ArrayList<>();

        // One entry per record; records whose type branch does not match add nothing.
        for (int i=0; i<bean.getHeartRateRecord().size(); i++) {
            QueryTemperatureRecordBean.DataBean.HeartRateRecordBean heartRateRecordBean = bean.getHeartRateRecord().get(i);

            // A record with no max becomes a flat candle with all four values at the min, so it
            // still marks its slot.
            if (heartRateRecordBean.getMaxHeart() == null || TextUtils.isEmpty(heartRateRecordBean.getMaxHeart())) {
                if ("1".equals(type)) {
                    // Hour view shifts x right by one: autoTime "8" lands at x 9, which the
                    // formatter labels "8时". A non-numeric autoTime or min throws
                    // NumberFormatException.
                    tempValue.add(new CandleEntry(Integer.parseInt(heartRateRecordBean.getAutoTime()) + 1, Float.parseFloat(heartRateRecordBean.getMinHeart()), Float.parseFloat(heartRateRecordBean.getMinHeart()), Float.parseFloat(heartRateRecordBean.getMinHeart()), Float.parseFloat(heartRateRecordBean.getMinHeart()), heartRateRecordBean.getAutoTime(), 1));
                } else if ("2".equals(type)) {
                    // Weekday index plus one, reversed by the formatter's minus one.
                    tempValue.add(new CandleEntry(DateUtil.getWeekIndex(heartRateRecordBean.getAutoTime(), "yyyy-MM-dd") + 1, Float.parseFloat(heartRateRecordBean.getMinHeart()), Float.parseFloat(heartRateRecordBean.getMinHeart()), Float.parseFloat(heartRateRecordBean.getMinHeart()), Float.parseFloat(heartRateRecordBean.getMinHeart()), heartRateRecordBean.getAutoTime(), 1));
                } else if ("3".equals(type)) {
                    // Day index is used as x unchanged.
                    tempValue.add(new CandleEntry(DateUtil.getDayIndex(heartRateRecordBean.getAutoTime(), "yyyy-MM-dd"), Float.parseFloat(heartRateRecordBean.getMinHeart()), Float.parseFloat(heartRateRecordBean.getMinHeart()), Float.parseFloat(heartRateRecordBean.getMinHeart()), Float.parseFloat(heartRateRecordBean.getMinHeart()), heartRateRecordBean.getAutoTime(), 1));
                } else if ("4".equals(type)) {
                    // Month index plus one, so index 0 sits at x 1, labelled "1月".
                    tempValue.add(new CandleEntry(DateUtil.getMonthIndex(heartRateRecordBean.getAutoTime(), "yyyy-MM") + 1, Float.parseFloat(heartRateRecordBean.getMinHeart()), Float.parseFloat(heartRateRecordBean.getMinHeart()), Float.parseFloat(heartRateRecordBean.getMinHeart()), Float.parseFloat(heartRateRecordBean.getMinHeart()), heartRateRecordBean.getAutoTime(), 1));
                }
            } else {
                if ("1".equals(type)) {
                    // Arguments after x are shadow high, shadow low, open, close, given as max,
                    // min, max, min, so the wick and body both span min to max: min 55 and max 80
                    // give a body from 80 down to 55.
                    tempValue.add(new CandleEntry(Integer.parseInt(heartRateRecordBean.getAutoTime()) + 1, Float.parseFloat(heartRateRecordBean.getMaxHeart()), Float.parseFloat(heartRateRecordBean.getMinHeart()), Float.parseFloat(heartRateRecordBean.getMaxHeart()), Float.parseFloat(heartRateRecordBean.getMinHeart()), heartRateRecordBean.getAutoTime(), 1));
                } else if ("2".equals(type)) {
                    tempValue.add(new CandleEntry(DateUtil.getWeekIndex(heartRateRecordBean.getAutoTime(), "yyyy-MM-dd") + 1, Float.parseFloat(heartRateRecordBean.getMaxHeart()), Float.parseFloat(heartRateRecordBean.getMinHeart()), Float.parseFloat(heartRateRecordBean.getMaxHeart()), Float.parseFloat(heartRateRecordBean.getMinHeart()), heartRateRecordBean.getAutoTime(), 1));
                } else if ("3".equals(type)) {
                    tempValue.add(new CandleEntry(DateUtil.getDayIndex(heartRateRecordBean.getAutoTime(), "yyyy-MM-dd"), Float.parseFloat(heartRateRecordBean.getMaxHeart()), Float.parseFloat(heartRateRecordBean.getMinHeart()), Float.parseFloat(heartRateRecordBean.getMaxHeart()), Float.parseFloat(heartRateRecordBean.getMinHeart()), heartRateRecordBean.getAutoTime(), 1));
                } else if ("4".equals(type)) {
                    tempValue.add(new CandleEntry(DateUtil.getMonthIndex(heartRateRecordBean.getAutoTime(), "yyyy-MM") + 1, Float.parseFloat(heartRateRecordBean.getMaxHeart()), Float.parseFloat(heartRateRecordBean.getMinHeart()), Float.parseFloat(heartRateRecordBean.getMaxHeart()), Float.parseFloat(heartRateRecordBean.getMinHeart()), heartRateRecordBean.getAutoTime(), 1));
                }
            }
        }

        // Empty label keeps the legend entry blank.
        CandleDataSet tempSet = new CandleDataSet(tempValue, "");
        tempSet.setShadowColor(Color.DKGRAY);

        // Week and year views set their own gap between candles; day and month views use the
        // library default.
        if ("2".equals(type)) {
            tempSet.setBarSpace(0.35f);
        } else if ("4".equals(type)) {
            tempSet.setBarSpace(0.25f);
        }
        // Each candle also prints its value above it.
        tempSet.setDrawValues(true);
        tempSet.setShowCandleBar(true);
        tempSet.setValueTextSize(10f);
        tempSet.setHighLightColor(Color.parseColor("#379FFF"));
        tempData.addDataSet(tempSet);

        // The combined wrapper holds only the candle data, matching the draw order set in
        // initChart.
        CombinedData data = new CombinedData();
        data.setData(tempData);

        // invalidate must follow setData so the new entries are drawn.
        chart.setData(data);
        //刷新
        chart.invalidate();
    }

    /**
     * Empty-state counterpart of setData.
     */
    @Override
    public void clearData() {
        super.clearData();

        // Shown until the next setData, whose setChartData hides it again.
        tvNoData.setVisibility(View.VISIBLE);
        // Header falls back to a zero rate when there is nothing to show.
        tvData.setText("0次/分");
    }
}
