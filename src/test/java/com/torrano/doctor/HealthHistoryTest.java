/*
 * Drives the blood-pressure history screen against records seeded in the test store. setUp starts
 * the app, selects seeded doctor 1001 and takes a fresh note id. pressure adds one record per day
 * under that note. The test opens the screen and reads the first page, then uses two private
 * SmartRefreshLayout members, through reflection, to load the rest and to see whether loading can
 * go on.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.RecordDetailsActivity;
import com.torrano.doctor.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The history of one measure (body shape, blood pressure, blood fat), twenty rows a page. */
@RunWith(RobolectricTestRunner.class)
public class HealthHistoryTest {
    private Store store;
    private String noteId;

    @Before
    public void setUp() {
        store = AppRun.start().store();
        Constant.id = "1001";
        noteId = store.nextId();
    }

    /**
     * Adds one type-1 record for the given day of March 2024. The top value is 120 plus the day,
     * so day 25 gives 145/80mmHg, which lets the test tell the rows apart by their text.
     */
    private void pressure(int day) {
        JsonObject r = new JsonObject();
        r.addProperty("id", store.nextId());
        r.addProperty("noteId", noteId);
        r.addProperty("type", "1");
        r.addProperty("valueOne", String.valueOf(120 + day));
        r.addProperty("valueTwo", "80");
        r.addProperty("valueThree", (120 + day) + "/80mmHg");
        String time = String.format("2024-03-%02d 07:30:00", day);
        r.addProperty("createTime", time);
        r.addProperty("autoTime", time);
        store.insert("healthRecords", r);
    }

    /** The user pulls the list up past its end. */
    private static void pullUp(SmartRefreshLayout layout) throws Exception {
        // loadmoreNow is private to SmartRefreshLayout, so it is reached by reflection; calling it
        // directly replaces the drag gesture.
        Method m = SmartRefreshLayout.class.getDeclaredMethod("loadmoreNow");
        m.setAccessible(true);
        m.invoke(layout);
    }

    private static boolean canLoadMore(SmartRefreshLayout layout) throws Exception {
        // Reads the layout's private load-more flag. The screen clears it once a page comes back
        // short of twenty.
        Field f = SmartRefreshLayout.class.getDeclaredField("enableLoadmore");
        f.setAccessible(true);
        return f.getBoolean(layout);
    }

    @Test
    public void pressureHistoryPagesUntilItsEnd() throws Exception {
        // Twenty-five records make one full page of 20 and a short second page of 5.
        for (int day = 1; day <= 25; day++) {
            pressure(day);
        }
        Activity a = Robolectric.buildActivity(RecordDetailsActivity.class,
                new Intent().putExtra("type", "1").putExtra("noteId", noteId)).setup().get();
        assertEquals("血压详情", ((TextView) a.findViewById(R.id.tv_base_title)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.rv_shape);
        SmartRefreshLayout refresh = a.findViewById(R.id.sl_refresh);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 20));
        // The first page was full, so load-more is still enabled.
        assertTrue(canLoadMore(refresh));
        // Without a window the RecyclerView has no size. It is measured 1080 wide and at most 8000
        // tall, then laid out by hand, so that its child views exist.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        // Child 0 is the day-25 record, the latest one, so the list runs newest first.
        View newest = rv.getChildAt(0);
        assertEquals("血压", ((TextView) newest.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("145/80mmHg", ((TextView) newest.findViewById(R.id.tv_value_three)).getText().toString());

        pullUp(refresh);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 25));
        // the last page was short: there is nothing more to load
        assertFalse(canLoadMore(refresh));
    }
}
