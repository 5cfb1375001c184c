/*
 * Robolectric tests of the temperature and heart rate screens. Each is a ViewPager of day, week
 * and month pages, with a candle chart on each page. reading inserts one row into a given table
 * under the test's noteId and userId. readings places a low and a high value on this week's Monday
 * and Sunday and on this month's first and last day, so every period page has data relative to
 * today. page finds a page by a regex on its period label, candles waits for that page's chart
 * data, and assertLabels checks each candle's axis label against the hour or date in its entry
 * data.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.google.gson.JsonObject;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.HealthHeartEcgRecordActivity;
import com.torrano.doctor.ui.activity.HealthTempRecordActivity;
import com.torrano.doctor.ui.activity.HeartBeatActivity;
import com.torrano.doctor.ui.activity.TemperatureActivity;
import com.torrano.doctor.ui.view.MyCombinedChart;
import com.torrano.doctor.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The temperature and heart-rate charts: a candle per hour, weekday, day or month. */
@RunWith(RobolectricTestRunner.class)
public class HealthChartTest {
    /**
     * Indexed by DayOfWeek value minus one, so Monday maps to index 0 and Sunday to 6.
     */
    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private Store store;
    private String noteId;
    private String userId;

    @Before
    public void setUp() {
        store = AppRun.start().store();
        Constant.id = "1001";
        // Fresh ids for each test keep one test's rows off another's pages.
        noteId = store.nextId();
        userId = store.nextId();
    }

    private void reading(String table, String field, LocalDate day, String time, String value) {
        JsonObject r = new JsonObject();
        r.addProperty("id", store.nextId());
        r.addProperty("noteId", noteId);
        r.addProperty("userId", userId);
        // The value is stored under the field name passed in. date is the ISO form from
        // LocalDate.toString, and time is a separate hour and minute.
        r.addProperty(field, value);
        r.addProperty("date", day.toString());
        r.addProperty("time", time);
        r.addProperty("source", "2");
        r.addProperty("equipmentId", "TMP-0009");
        store.insert(table, r);
    }

    /** Readings on this week's Monday and Sunday and on the first and last day of this month. */
    private void readings(String table, String field, String low, String high) {
        LocalDate today = LocalDate.now();
        // previousOrSame returns today when today is Monday, so the week runs from this Monday to
        // the coming Sunday.
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        for (LocalDate day : new LocalDate[]{monday, monday.plusDays(6), today.withDayOfMonth(1),
                today.with(TemporalAdjusters.lastDayOfMonth())}) {
            // Each day gets the low value in the morning and the high one in the evening, so its
            // candle spans low to high.
            reading(table, field, day, "07:30", low);
            reading(table, field, day, "19:30", high);
        }
    }

    /** The page whose period label matches, among the pages the pager holds. */
    private static View page(Activity a, String label) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView time = pager.getChildAt(i).findViewById(R.id.tv_time);
            // String.matches needs the whole label to match the regex, so the day pattern does not
            // also match the shorter month label.
            if (time != null && time.getText().toString().matches(label)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + label);
    }

    private static CandleDataSet candles(View page) {
        MyCombinedChart chart = page.findViewById(R.id.chart);
        // Fails unless the chart's data appears, then returns the first candle set.
        assertTrue(AppRun.waitFor(() -> chart.getData() != null));
        CombinedData data = chart.getData();
        return data.getCandleData().getDataSetByIndex(0);
    }

    /** Every candle is labelled with the hour or day it stands for and lies on the axis. */
    private static void assertLabels(View page, boolean week) {
        MyCombinedChart chart = page.findViewById(R.id.chart);
        CandleDataSet set = candles(page);
        assertTrue(set.getEntryCount() > 0);
        XAxis x = chart.getXAxis();
        // The axis is computed from the set's x range before each candle is checked against the
        // axis maximum.
        x.calculate(set.getXMin(), set.getXMax(), 0f, 0f);
        for (int i = 0; i < set.getEntryCount(); i++) {
            CandleEntry e = set.getEntryForIndex(i);
            // An entry's data is either digits, meaning an hour, or an ISO date.
            String at = (String) e.getData();
            LocalDate day = at.matches("\\d+") ? null : LocalDate.parse(at);
            // Worked labels: data "07" expects 7时, a Monday date on a week page expects 周一, and
            // the first of a month on a day or month page expects 1日.
            String want = day == null ? Integer.parseInt(at) + "时"
                    : week ? WEEKDAYS[day.getDayOfWeek().getValue() - 1] : day.getDayOfMonth() + "日";
            assertEquals(at, want, x.getValueFormatter().getFormattedValue(e.getX()));
            assertTrue(at + " at " + e.getX(), e.getX() <= x.getAxisMaximum());
        }
    }

    @Test
    public void temperatureCandlesStandOverTheirOwnDay() {
        readings("temperatures", "temperature", "36.4", "37.2");
        // An extra reading timed today gives the day page an hour candle, even when today is none
        // of the four seeded days.
        reading("temperatures", "temperature", LocalDate.now(), "06:10", "36.8");
        Activity a = Robolectric.buildActivity(TemperatureActivity.class,
                new Intent().putExtra("noteId", noteId).putExtra("userId", userId)).setup().get();
        // The day page label has a four-digit year and two-digit month and day.
        assertLabels(page(a, "\\d{4}年\\d{2}月\\d{2}日"), false);

        AppRun.click(a.findViewById(R.id.tab2));
        View week = page(a, ".*~.*");
        assertLabels(week, true);
        // The week summary runs from the lowest to the highest reading, 36.4 to 37.2.
        assertEquals("36.4~37.2℃", ((TextView) week.findViewById(R.id.tv_data)).getText().toString());
        assertEquals(View.GONE, week.findViewById(R.id.tv_no_data).getVisibility());

        AppRun.click(a.findViewById(R.id.tab3));
        View month = page(a, "\\d{4}年\\d{2}月");
        assertLabels(month, false);

        // two months back there is nothing
        AppRun.click(month.findViewById(R.id.iv_left));
        AppRun.click(month.findViewById(R.id.iv_left));
        // The empty month shows the no-data marker and a zero temperature with two decimals.
        assertTrue(AppRun.waitFor(() -> month.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE));
        assertEquals("0.00℃", ((TextView) month.findViewById(R.id.tv_data)).getText().toString());

        AppRun.click(month.findViewById(R.id.tv_all));
        Intent all = shadowOf(a).getNextStartedActivity();
        // tv_all opens the full temperature record list for this archive.
        assertEquals(HealthTempRecordActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(noteId, all.getStringExtra("noteId"));
    }

    @Test
    public void heartRateCandlesStandOverTheirOwnDay() {
        readings("heartRates", "heartRate", "62", "88");
        // An afternoon reading today adds an hour candle to the day page.
        reading("heartRates", "heartRate", LocalDate.now(), "14:20", "75");
        Activity a = Robolectric.buildActivity(HeartBeatActivity.class,
                new Intent().putExtra("noteId", noteId).putExtra("userId", userId)).setup().get();
        assertLabels(page(a, "\\d{4}年\\d{2}月\\d{2}日"), false);
        AppRun.click(a.findViewById(R.id.tab2));
        View week = page(a, ".*~.*");
        assertLabels(week, true);
        // The week summary shows the heart rate as whole numbers, while the tapped marker in the
        // next test shows one decimal.
        assertEquals("62~88次/分", ((TextView) week.findViewById(R.id.tv_data)).getText().toString());
        AppRun.click(a.findViewById(R.id.tab3));
        assertLabels(page(a, "\\d{4}年\\d{2}月"), false);

        AppRun.click(week.findViewById(R.id.tv_ecg));
        // The ECG link on the week page opens the ECG record screen.
        Intent ecg = shadowOf(a).getNextStartedActivity();
        assertEquals(HealthHeartEcgRecordActivity.class.getName(), ecg.getComponent().getClassName());
    }

    @Test
    public void aTappedHeartRateCandleReadsInBeatsPerMinute() throws Exception {
        readings("heartRates", "heartRate", "62", "88");
        Activity a = Robolectric.buildActivity(HeartBeatActivity.class,
                new Intent().putExtra("noteId", noteId).putExtra("userId", userId)).setup().get();
        AppRun.click(a.findViewById(R.id.tab2));
        View week = page(a, ".*~.*");
        MyCombinedChart chart = week.findViewById(R.id.chart);
        CandleDataSet set = candles(week);
        assertTrue(set.getEntryCount() > 0 && chart.getWidth() > 0);
        // drawn on the screen, then a tap on the first candle of the week
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        // pixelX is not public, so it is reached by reflection on BarLineChartBase.
        Method pixelX = BarLineChartBase.class.getDeclaredMethod("pixelX", float.class);
        pixelX.setAccessible(true);
        float x = (Float) pixelX.invoke(chart, set.getEntryForIndex(0).getX());
        // The tap lands at the first candle's x and halfway down the chart.
        float y = chart.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The marker is held in the chart's private mMarker field and read by reflection to reach
        // its text.
        Field marker = Chart.class.getDeclaredField("mMarker");
        marker.setAccessible(true);
        TextView data = ((MarkerView) marker.get(chart)).findViewById(R.id.tv_marker_data);
        assertTrue(AppRun.waitFor(() -> data.length() > 0));
        // The marker shows the tapped candle's low and high with one decimal, so 62 and 88 become
        // 62.0~88.0.
        assertEquals("62.0~88.0次/分", data.getText().toString());
    }

    @Test
    public void aDayWithoutHeartReadingsShowsNoRate() {
        // No readings are inserted, so every page is empty.
        Activity a = Robolectric.buildActivity(HeartBeatActivity.class,
                new Intent().putExtra("noteId", noteId).putExtra("userId", userId)).setup().get();
        View day = page(a, "\\d{4}年\\d{2}月\\d{2}日");
        assertTrue(AppRun.waitFor(() -> day.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE
                && ((TextView) day.findViewById(R.id.tv_data)).length() > 0));
        // The empty day page still holds its chart, shows the no-data marker, and reports a rate
        // of zero.
        assertEquals("0次/分", ((TextView) day.findViewById(R.id.tv_data)).getText().toString());
        assertNotNull(day.findViewById(R.id.chart));
    }
}
