/*
 * Robolectric tests of the blood sugar screens. They cover the monthly table in
 * BloodSugarFromActivity, its history list, the details of one reading, and the threshold settings
 * that decide whether a value counts as low, normal or high. setUp signs in doctor 1001 and draws
 * a fresh noteId. reading inserts a type "2" healthRecords row under that noteId and records its
 * id by value text in ids, so tests can check which record a tap opened. The table draws itself,
 * so its contents are checked by drawing it onto a Recorder canvas and tapping where a value was
 * drawn.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.BloodSugarDetailsActivity;
import com.torrano.doctor.ui.activity.BloodSugarFromActivity;
import com.torrano.doctor.ui.activity.BloodSugarSetActivity;
import com.torrano.doctor.ui.activity.BloodSugarSettingActivity;
import com.torrano.doctor.ui.fragment.BloodSugarFromFragment;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Blood sugar: the month table, the history, one reading and the thresholds that colour them. */
@RunWith(RobolectricTestRunner.class)
public class HealthBloodSugarTest {
    private Store store;
    private String noteId;
    /**
     * Maps a reading's value text to its record id. Two readings with the same value would
     * overwrite each other, so each test uses distinct values.
     */
    private final Map<String, String> ids = new HashMap<>();

    @Before
    public void setUp() {
        store = AppRun.start().store();
        SPHelper.put("id", "1001");
        Constant.id = "1001";
        // an archive of its own, with the default thresholds 7.0 / 10.0 / 3.9
        noteId = store.nextId();
    }

    /**
     * slot goes into valueOne as the time-of-day slot, and the tests expect slot 5 to show as
     * after lunch. slot also becomes the hour of autoTime behind a leading zero, which forms a
     * two-digit hour only for slots 0 to 9.
     */
    private void reading(String day, int slot, String value) {
        JsonObject r = new JsonObject();
        String id = store.nextId();
        r.addProperty("id", id);
        r.addProperty("noteId", noteId);
        r.addProperty("type", "2");
        r.addProperty("valueOne", slot);
        // valueTwo holds the bare number and valueThree the same number with its unit, as the
        // history list shows it.
        r.addProperty("valueTwo", value);
        r.addProperty("valueThree", value + "mmol/L");
        r.addProperty("createTime", day + " 08:00:00");
        r.addProperty("autoTime", day + " 0" + slot + ":00:00");
        store.insert("healthRecords", r);
        ids.put(value, id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Records what a view draws: texts with their place, and the bitmaps drawn into cells. */
    private static final class Recorder extends Canvas {
        /**
         * Entries are appended in draw order: {text, x, y} from drawText and {bitmap} from
         * drawBitmap. Only these two overloads are recorded.
         */
        final List<Object[]> drawn = new ArrayList<>();

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            drawn.add(new Object[]{text, x, y});
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            drawn.add(new Object[]{bitmap});
        }

        /** The bitmap drawn under a cell's text, or null. */
        Bitmap iconOf(String text) {
            // A cell's icon counts only when it was drawn immediately before the text, and the
            // first drawn match of the text decides.
            for (int i = 0; i < drawn.size(); i++) {
                if (text.equals(drawn.get(i)[0])) {
                    return i > 0 && drawn.get(i - 1)[0] instanceof Bitmap ? (Bitmap) drawn.get(i - 1)[0] : null;
                }
            }
            // A text that was never drawn fails the test, because null is reserved for a text
            // drawn without an icon.
            throw new AssertionError("not drawn: " + text);
        }

        /**
         * Returns the x and baseline y passed to drawText for the first match of the text.
         */
        float[] placeOf(String text) {
            for (Object[] d : drawn) {
                if (text.equals(d[0])) {
                    return new float[]{(Float) d[1], (Float) d[2]};
                }
            }
            throw new AssertionError("not drawn: " + text);
        }
    }

    private static Bitmap icon(BloodSugarFromFragment f, String name) throws Exception {
        // The fragment's private Bitmap fields are read by name, so drawn icons can be compared by
        // identity with assertSame.
        Field field = BloodSugarFromFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Bitmap) field.get(f);
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up use the same point and are 50 ms apart, so the table receives a tap at one
        // place.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.advance(100);
    }

    @Test
    public void monthTableColoursEachReadingAndOpensIt() throws Exception {
        // Five readings in March. Against the limits, 8.3 and 12.1 are high, 3.2 is low, and 6.5
        // and 9.4 are normal.
        reading("2024-03-05", 2, "6.5");
        reading("2024-03-05", 3, "9.4");
        reading("2024-03-06", 2, "8.3");
        reading("2024-03-06", 5, "12.1");
        reading("2024-03-07", 8, "3.2");
        // a blood sugar message in the chat opens the month it was sent in
        FragmentActivity a = Robolectric.buildActivity(BloodSugarFromActivity.class, new Intent()
                .putExtra("userId", "2002").putExtra("noteId", noteId).putExtra("time", "2024-03")).setup().get();
        // Worked shares: 2 of 5 high gives 40%, 1 of 5 low gives 20%, and 2 of 5 normal gives 40%.
        assertTrue(AppRun.waitFor(() -> "40%".equals(text(a, R.id.tv_height))));
        assertEquals("20%", text(a, R.id.tv_low));
        assertEquals("40%", text(a, R.id.tv_normal));
        // The time extra chooses which month the table opens on.
        assertEquals("2024年3月", text(a, R.id.tv_time));

        BloodSugarFromFragment f = (BloodSugarFromFragment) a.getSupportFragmentManager()
                .findFragmentByTag("BloodSugarFromFragment");
        View table = a.findViewById(R.id.table);
        Recorder canvas = new Recorder();
        // The table is measured 1080 px wide with unbounded height, so every row is laid out and
        // drawn in one pass.
        table.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        table.layout(0, 0, 1080, table.getMeasuredHeight());
        table.draw(canvas);
        // one row per day of March, the newest first
        assertEquals("31", canvas.drawn.stream().filter(d -> d[0] instanceof String).skip(15).findFirst().get()[0]);
        // 6.5 is in a before-meal slot and under 7.0.
        assertSame(icon(f, "normal"), canvas.iconOf("6.5"));
        // after a meal the upper limit is 10.0, before it 7.0
        assertSame(icon(f, "normal"), canvas.iconOf("9.4"));
        // 8.3 is in the same slot as 6.5 and exceeds 7.0, while 12.1 in slot 5 exceeds 10.0.
        assertSame(icon(f, "high"), canvas.iconOf("8.3"));
        assertSame(icon(f, "high"), canvas.iconOf("12.1"));
        // 3.2 is under the 3.9 lower limit.
        assertSame(icon(f, "low"), canvas.iconOf("3.2"));

        float[] cell = canvas.placeOf("8.3");
        // The tap lands 4 px above the text baseline, inside the cell of 8.3, and must open that
        // reading by its stored id.
        tap(table, cell[0], cell[1] - 4);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(BloodSugarDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ids.get("8.3"), detail.getStringExtra("id"));

        // rl_right moves one month forward. April has no readings, so the high share drops to 0%.
        AppRun.click(a.findViewById(R.id.rl_right));
        assertTrue(AppRun.waitFor(() -> "2024年4月".equals(text(a, R.id.tv_time))));
        assertEquals("0%", text(a, R.id.tv_height));

        AppRun.click(a.findViewById(R.id.rl_sugar_history));
        RecyclerView history = a.findViewById(R.id.rv_shape);
        // The history lists all five readings, not only the shown month's.
        assertTrue(AppRun.waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 5));
        // An AT_MOST height of 4000 lets the list lay out its rows, so child 0 exists to read and
        // click.
        history.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        history.layout(0, 0, 1080, history.getMeasuredHeight());
        // The first row is 3.2, the reading on the latest day, so the list runs newest first.
        assertEquals("3.2mmol/L", ((TextView) history.getChildAt(0).findViewById(R.id.tv_value_three)).getText().toString());
        history.getChildAt(0).performClick();
        assertEquals(ids.get("3.2"), shadowOf(a).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void aTableBackInFrontReloadsItsOwnArchive() {
        ActivityController<BloodSugarFromActivity> first = Robolectric.buildActivity(BloodSugarFromActivity.class,
                new Intent().putExtra("userId", "2002").putExtra("noteId", noteId).putExtra("time", "2024-03")).setup();
        assertTrue(AppRun.settle());
        assertEquals("0%", text(first.get(), R.id.tv_height));
        // 12.1 in slot 5 is high, and as the only reading it makes 100%.
        reading("2024-03-06", 5, "12.1");
        first.pause().stop();
        // another patient's table opens over it, and is closed again
        ActivityController<BloodSugarFromActivity> second = Robolectric.buildActivity(BloodSugarFromActivity.class,
                new Intent().putExtra("userId", "2003").putExtra("noteId", store.nextId()).putExtra("time", "2024-03")).setup();
        assertTrue(AppRun.settle());
        second.pause().stop().destroy();
        first.restart().start().resume();
        assertTrue(AppRun.waitFor(() -> "100%".equals(text(first.get(), R.id.tv_height))));
    }

    @Test
    public void theTableGoesNoFurtherThanThisMonth() {
        FragmentActivity a = Robolectric.buildActivity(BloodSugarFromActivity.class, new Intent()
                .putExtra("type", "2").putExtra("userId", "2002").putExtra("noteId", noteId)).setup().get();
        Calendar now = Calendar.getInstance();
        String thisMonth = now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月";
        assertTrue(AppRun.waitFor(() -> "0%".equals(text(a, R.id.tv_height))));
        assertEquals(thisMonth, text(a, R.id.tv_time));
        // Moving past the current month is refused with a toast, and the month label stays
        // unchanged.
        AppRun.click(a.findViewById(R.id.rl_right));
        assertEquals("已经到最近时间了", ShadowToast.getTextOfLatestToast());
        assertEquals(thisMonth, text(a, R.id.tv_time));
    }

    @Test
    public void readingDetailShowsItsLevelAndOpensTheThresholds() {
        // 12.1 in the after-lunch slot is above the 10.0 after-meal limit, so it shows as high.
        reading("2024-03-06", 5, "12.1");
        Activity a = Robolectric.buildActivity(BloodSugarDetailsActivity.class,
                new Intent().putExtra("id", ids.get("12.1"))).setup().get();
        assertTrue(AppRun.waitFor(() -> "血糖偏高".equals(text(a, R.id.tv_sugar_level))));
        // The details screen puts two spaces between value and unit, while the settings screen
        // uses one.
        assertEquals("12.1  mmol/L", text(a, R.id.tv_sugar_value));
        assertEquals("午餐后", text(a, R.id.tv_record_sugar_point));
        // The target range pairs the 3.9 lower limit with the after-meal upper limit of 10.
        assertEquals("3.9~10mmol/L", text(a, R.id.tv_sugar_target));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_sugar_level).getVisibility());
        AppRun.click(a.findViewById(R.id.rl_set));
        Intent setting = shadowOf(a).getNextStartedActivity();
        assertEquals(BloodSugarSettingActivity.class.getName(), setting.getComponent().getClassName());
        // The settings screen is handed the reading's archive id.
        assertEquals(noteId, setting.getStringExtra("noteId"));
    }

    @Test
    public void doctorSetsAThreshold() {
        Activity setting = Robolectric.buildActivity(BloodSugarSettingActivity.class,
                new Intent().putExtra("noteId", noteId)).setup().get();
        // With no bloodSettings row for the archive, the default limits show.
        assertTrue(AppRun.waitFor(() -> "7.0 mmol/L".equals(text(setting, R.id.tv_no_food_sugar))));
        assertEquals("3.9 mmol/L", text(setting, R.id.tv_sugar_down));
        AppRun.click(setting.findViewById(R.id.rl_no_food_sugar));
        Activity set = AppRun.next(setting);
        assertTrue(set instanceof BloodSugarSetActivity);
        assertEquals("7.0 mmol/L", text(set, R.id.tv_sugar_value));
        assertTrue(AppRun.waitFor(() -> "空腹及餐前血糖上限".equals(text(set, R.id.tv_sugar_range))));

        // the picker opens on 12.5
        AppRun.click(set.findViewById(R.id.tv_sugar_change));
        // Confirming the picker without moving it saves the value it opened on.
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.btn_yes).performClick();
        assertTrue(AppRun.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("12.5  mmol/L", text(set, R.id.tv_sugar_value));
        // The saved value lands under val1 in this archive's bloodSettings row, which is the
        // fasting and before-meal upper limit edited here.
        assertEquals("12.5", store.find("bloodSettings", "noteId", noteId).get("val1").getAsString());
    }

    @Test
    public void thresholdsRefuseWhatCannotBeSet() {
        // the server refuses a lower limit above the upper ones, and the doctor is told why
        Activity set = Robolectric.buildActivity(BloodSugarSetActivity.class, new Intent()
                .putExtra("bloodSugar", "3.9 mmol/L").putExtra("type", "val3").putExtra("noteId", noteId)).setup().get();
        // type val3 selects the lower limit. Confirming the picker's opening value is expected to
        // be refused.
        AppRun.click(set.findViewById(R.id.tv_sugar_change));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(AppRun.waitFor(() -> "低血糖值需小于空腹和餐后血糖值".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal, the shown value is unchanged and no bloodSettings row has been
        // written.
        assertEquals("3.9 mmol/L", text(set, R.id.tv_sugar_value));
        assertNull(store.find("bloodSettings", "noteId", noteId));

        // without an archive nothing can be set
        Activity setting = Robolectric.buildActivity(BloodSugarSettingActivity.class, new Intent()).setup().get();
        // An intent without a noteId makes the settings screen show the error toast as soon as it
        // opens.
        assertTrue(AppRun.waitFor(() -> "数据异常，无法设置".equals(ShadowToast.getTextOfLatestToast())));
        // Clearing the toasts proves the row click below produces a toast of its own.
        ShadowToast.reset();
        AppRun.click(setting.findViewById(R.id.rl_sugar_down));
        assertEquals("数据异常，无法设置", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(setting).getNextStartedActivity());
    }
}
