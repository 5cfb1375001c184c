/*
 * Opens the team screen for the team of seeded doctor 1001 and checks its member list as a tree.
 * setUp reads that team's id from the store and puts the doctor id in both SPHelper and Constant.
 * row builds a fresh row view from the adapter, and names collects every row's name, so rows can
 * be checked without laying out the ListView. Clicking a member that has children shows or hides
 * them below it.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torrano.doctor.ui.activity.TeamActivity;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The doctor's team as a tree of members, opened from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class HealthTeamTest {
    private String teamId;

    @Before
    public void setUp() {
        // The team id comes from seeded doctor 1001, so the screen asks for a team that exists.
        teamId = AppRun.start().store().find("doctors", "id", "1001").get("teamId").getAsString();
        SPHelper.put("id", "1001");
        Constant.id = "1001";
    }

    private static View row(ListView lv, int position) {
        // A null convertView makes the adapter inflate a new row each time, so no check depends on
        // a recycled view.
        return lv.getAdapter().getView(position, null, lv);
    }

    private static List<String> names(ListView lv) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = lv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(((TextView) row(lv, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }

    @Test
    public void teamTreeOpensOneLevelAtATime() {
        Activity a = Robolectric.buildActivity(TeamActivity.class, new Intent().putExtra("teamId", teamId)).setup().get();
        TextView name = a.findViewById(R.id.tv_team);
        assertTrue(AppRun.waitFor(() -> "张明心血管团队".equals(name.getText().toString())));
        ListView lv = a.findViewById(R.id.lv_team_member);
        // At first only the head of the team shows, with its title, its certified mark and an
        // expand arrow.
        assertEquals(1, lv.getAdapter().getCount());
        View head = row(lv, 0);
        assertEquals("主任医师", ((TextView) head.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals(View.VISIBLE, head.findViewById(R.id.tv_authentication).getVisibility());
        assertEquals(View.VISIBLE, head.findViewById(R.id.iv_expand).getVisibility());

        // Expanding the head adds its two direct members below it, in the order shown.
        lv.performItemClick(null, 0, 0);
        assertEquals(java.util.Arrays.asList("张明", "刘洋", "周敏"), names(lv));
        // a member without children has no arrow; an uncertified one no mark
        assertEquals(View.INVISIBLE, row(lv, 1).findViewById(R.id.iv_expand).getVisibility());
        assertEquals(View.GONE, row(lv, 2).findViewById(R.id.tv_authentication).getVisibility());

        // Row 2 has a child of its own, which is inserted after it at the end of the list.
        // Clicking the head again collapses the whole tree, grandchild included, back to one row.
        lv.performItemClick(null, 2, 2);
        assertEquals(java.util.Arrays.asList("张明", "刘洋", "周敏", "吴婷"), names(lv));
        lv.performItemClick(null, 0, 0);
        assertEquals(1, lv.getAdapter().getCount());
    }

    @Test
    public void withoutATeamNothingIsAsked() {
        // With no teamId extra, the screen shows a data-error toast.
        Robolectric.buildActivity(TeamActivity.class, new Intent()).setup();
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
    }
}
