/*
 * Opens the inspection-report list over three seeded pictures, two on one date and one on another.
 * The list groups pictures by date, one row per date, each with a nested picture list. Clicking a
 * row or one of its pictures starts the viewer with the ids of that date's pictures and a start
 * position. The test checks this first in the raw intent, then on the viewer itself.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.HealthMyReportActivity;
import com.torrano.doctor.ui.activity.HealthMyReportPictureActivity;
import com.torrano.doctor.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.torrano.doctor.AppRun.laidOut;

/** Inspection reports by date, and the picture viewer they open. */
@RunWith(RobolectricTestRunner.class)
public class HealthReportTest {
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
     * Inserts one report picture under the test note and user, with an image address on the test
     * server's base URL. It returns the picture's id so the viewer's extras can be compared
     * against it.
     */
    private String picture(String day, String alias, int n) {
        JsonObject r = new JsonObject();
        String id = store.nextId();
        r.addProperty("id", id);
        r.addProperty("noteId", noteId);
        r.addProperty("userId", userId);
        r.addProperty("dateStr", day);
        r.addProperty("picture", store.baseUrl() + "static/report-" + n + ".png");
        r.addProperty("alias", alias);
        store.insert("inspectionReports", r);
        return id;
    }

    @Test
    public void reportsByDateOpenTheirPictures() {
        String blood = picture("2024-04-20", "血常规", 1);
        String liver = picture("2024-04-20", "肝功能", 2);
        picture("2024-02-11", "心电图", 3);
        Activity reports = Robolectric.buildActivity(HealthMyReportActivity.class,
                new Intent().putExtra("userId", userId).putExtra("noteId", noteId)).setup().get();
        RecyclerView rv = reports.findViewById(R.id.rv_my_report);
        // Three pictures on two dates make two rows.
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 2));
        // Row 0 is 20 April, so dates run newest first. Its nested list holds that date's two
        // pictures in insertion order.
        View newest = laidOut(rv).getChildAt(0);
        assertEquals("2024-04-20", ((TextView) newest.findViewById(R.id.tv_time)).getText().toString());
        RecyclerView pictures = newest.findViewById(R.id.rv_picture);
        assertEquals(2, pictures.getAdapter().getItemCount());
        laidOut(pictures);
        assertEquals("肝功能", ((TextView) pictures.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // a report opens on its first picture, a picture on itself
        newest.performClick();
        // Robolectric returns the intent from the row click and removes it from its
        // started-activity queue, so the next started activity is the one from the picture click.
        Intent first = shadowOf(reports).getNextStartedActivity();
        // The start position travels as the string "0", not as an int.
        assertEquals("0", first.getStringExtra("position"));
        assertEquals(Arrays.asList(blood, liver), first.getStringArrayListExtra("reportIdPaths"));
        pictures.getChildAt(1).performClick();
        Activity viewer = AppRun.next(reports);
        assertTrue(viewer instanceof HealthMyReportPictureActivity);
        ViewPager pager = viewer.findViewById(R.id.big_img_vp);
        assertEquals(2, pager.getAdapter().getCount());
        // The second picture was clicked, so the pager opens on item 1 of 2 and the icon view is
        // hidden.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, viewer.findViewById(R.id.img_icon).getVisibility());
    }
}
