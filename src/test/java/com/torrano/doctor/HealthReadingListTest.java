/*
 * Walks the temperature, heart-rate and ECG screens over readings seeded under one note and one
 * user. reading writes one row to a named table, with an equipment id only for source "2". rows
 * waits until a RecyclerView reaches a row count and lays it out, so its children can be read.
 * text reads a TextView found under any view. Each test starts on a list screen, clicks a row,
 * takes the started activity from AppRun.next and checks what that screen shows.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonObject;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.ECGActivity;
import com.torrano.doctor.ui.activity.HealthHeartBeatRecordActivity;
import com.torrano.doctor.ui.activity.HealthHeartBeatRecordDayActivity;
import com.torrano.doctor.ui.activity.HealthHeartBeatRecordInfoActivity;
import com.torrano.doctor.ui.activity.HealthHeartEcgRecordActivity;
import com.torrano.doctor.ui.activity.HealthTempRecordActivity;
import com.torrano.doctor.ui.activity.HealthTempRecordDayActivity;
import com.torrano.doctor.ui.activity.HealthTempRecordInfoActivity;
import com.torrano.doctor.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The temperature and heart-rate readings by day, one reading, and the ECG records with their trace. */
@RunWith(RobolectricTestRunner.class)
public class HealthReadingListTest {
    private Store store;
    private String noteId;
    private String userId;

    @Before
    public void setUp() {
        store = AppRun.start().store();
        Constant.id = "1001";
        noteId = store.nextId();
        userId = store.nextId();
    }

    /**
     * The value goes under the given field name, so this one helper fills both the temperatures
     * table (with "temperature") and the heartRates table (with "heartRate").
     */
    private void reading(String table, String field, String day, String time, String value, String source) {
        JsonObject r = new JsonObject();
        r.addProperty("id", store.nextId());
        r.addProperty("noteId", noteId);
        r.addProperty("userId", userId);
        r.addProperty(field, value);
        r.addProperty("date", day);
        r.addProperty("time", time);
        r.addProperty("source", source);
        // Only source "2" carries an equipment id; every other source stores an empty one, which
        // the heart-rate test expects to hide the serial-number view.
        r.addProperty("equipmentId", "2".equals(source) ? "DEV-0042" : "");
        store.insert(table, r);
    }

    /**
     * Waits until the adapter exists and holds exactly count rows. It then measures the list 1080
     * wide and at most 4000 tall and lays it out, since a RecyclerView creates its child views
     * only during layout.
     */
    private static RecyclerView rows(Activity a, int id, int count) {
        RecyclerView rv = a.findViewById(id);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count));
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void temperatureDaysReadingsAndOneReading() {
        // Two readings on 2 May and one on 1 May give two day rows. The 2 May row shows its lowest
        // and highest value, 36.5~37.3℃.
        reading("temperatures", "temperature", "2024-05-01", "08:00", "36.6", "2");
        reading("temperatures", "temperature", "2024-05-02", "20:05", "37.3", "2");
        reading("temperatures", "temperature", "2024-05-02", "07:10", "36.5", "2");
        Activity list = Robolectric.buildActivity(HealthTempRecordActivity.class,
                new Intent().putExtra("noteId", noteId).putExtra("userId", userId)).setup().get();
        RecyclerView days = rows(list, R.id.rv_temp, 2);
        assertEquals("36.5~37.3℃", text(days.getChildAt(0), R.id.tv_temp_value));
        // Row 0 is 2 May, so the days run newest first. The date shows with slashes, though it is
        // stored with dashes.
        assertEquals("2024/05/02", text(days.getChildAt(0), R.id.tv_day_time));

        days.getChildAt(0).performClick();
        Activity day = AppRun.next(list);
        assertTrue(day instanceof HealthTempRecordDayActivity);
        assertEquals("2024/05/02", text(day.getWindow().getDecorView(), R.id.tv_base_title));
        // Within a day the readings run by time, earliest first: 07:10 comes before 20:05, even
        // though the 20:05 reading was inserted first.
        RecyclerView readings = rows(day, R.id.rv_temp, 2);
        assertEquals("36.5℃", text(readings.getChildAt(0), R.id.tv_temp_value));
        assertEquals("07:10", text(readings.getChildAt(0), R.id.tv_day_time));

        // Row 1 is the 20:05 reading of 37.3 from source "2". Its detail therefore shows the
        // source-2 label and the equipment id DEV-0042.
        readings.getChildAt(1).performClick();
        Activity info = AppRun.next(day);
        assertTrue(info instanceof HealthTempRecordInfoActivity);
        View root = info.getWindow().getDecorView();
        // The detail screen loads its reading after it opens, so the test waits for the value
        // before checking the other fields.
        assertTrue(AppRun.waitFor(() -> "37.3".equals(text(root, R.id.tv_temp_num))));
        assertEquals("智柔", text(root, R.id.tv_type));
        assertEquals("DEV-0042", text(root, R.id.tv_sn));
        assertEquals("2024-05-02", text(root, R.id.tv_day_time));
        assertEquals("20:05", text(root, R.id.tv_time));
    }

    @Test
    public void heartRateDaysReadingsAndAManualReading() {
        // A source-1 reading of 74 at 09:30 and a source-2 reading of 68 at 21:00, on one day,
        // give the single range row 68~74次/分.
        reading("heartRates", "heartRate", "2024-05-02", "09:30", "74", "1");
        reading("heartRates", "heartRate", "2024-05-02", "21:00", "68", "2");
        Activity list = Robolectric.buildActivity(HealthHeartBeatRecordActivity.class,
                new Intent().putExtra("noteId", noteId).putExtra("userId", userId)).setup().get();
        RecyclerView days = rows(list, R.id.rv_temp, 1);
        assertEquals("68~74次/分", text(days.getChildAt(0), R.id.tv_temp_value));
        days.getChildAt(0).performClick();
        Activity day = AppRun.next(list);
        assertTrue(day instanceof HealthHeartBeatRecordDayActivity);
        RecyclerView readings = rows(day, R.id.rv_temp, 2);
        // Row 0 is the 09:30 source-1 reading. It has no equipment id, so the serial-number view
        // is gone and the source shows as manual entry.
        readings.getChildAt(0).performClick();
        Activity info = AppRun.next(day);
        assertTrue(info instanceof HealthHeartBeatRecordInfoActivity);
        View root = info.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> "74".equals(text(root, R.id.tv_temp_num))));
        assertEquals("手动录入", text(root, R.id.tv_type));
        assertEquals(View.GONE, root.findViewById(R.id.tv_sn).getVisibility());
    }

    @Test
    public void ecgRecordOpensItsTrace() {
        // An ECG is stored in healthRecords as type 6. ecgStr holds the raw samples separated by
        // commas, and valueThree is the text the list shows.
        JsonObject ecg = new JsonObject();
        String id = store.nextId();
        ecg.addProperty("id", id);
        ecg.addProperty("noteId", noteId);
        ecg.addProperty("type", "6");
        ecg.addProperty("valueOne", "81");
        ecg.addProperty("valueThree", "81次/分");
        ecg.addProperty("autoTime", "2024-05-03 10:20:00");
        ecg.addProperty("createTime", "2024-05-03 10:20:00");
        ecg.addProperty("ecgStr", "0,500,1000,-250");
        store.insert("healthRecords", ecg);

        Activity list = Robolectric.buildActivity(HealthHeartEcgRecordActivity.class,
                new Intent().putExtra("noteId", noteId).putExtra("userId", userId)).setup().get();
        RecyclerView records = rows(list, R.id.rv_heart_ecg, 1);
        assertEquals("81次/分", text(records.getChildAt(0), R.id.tv_temp_value));
        assertEquals("2024-05-03 10:20:00", text(records.getChildAt(0), R.id.tv_day_time));

        records.getChildAt(0).performClick();
        Activity trace = AppRun.next(list);
        assertTrue(trace instanceof ECGActivity);
        LineChart chart = trace.findViewById(R.id.chart);
        assertTrue(AppRun.waitFor(() -> chart.getData() != null));
        assertEquals("81", text(trace.getWindow().getDecorView(), R.id.tv_heart_num));
        assertEquals("2024-05-03 10:20:00", text(trace.getWindow().getDecorView(), R.id.tv_time));
        // The four samples in ecgStr give four chart entries. The expected 1.144 for 500 and
        // -0.572 for -250 keep the samples' ratio of minus one half, so every sample is scaled by
        // the same factor.
        ILineDataSet samples = chart.getData().getDataSetByIndex(0);
        assertEquals(4, samples.getEntryCount());
        assertEquals(1.144f, samples.getEntryForIndex(1).getY(), 1e-4f);
        assertEquals(-0.572f, samples.getEntryForIndex(3).getY(), 1e-4f);
    }
}
