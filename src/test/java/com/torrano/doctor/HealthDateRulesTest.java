package com.torrano.doctor;

import com.torrano.doctor.utils.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** The date rules the health charts rest on: the slot of a day and the week it falls in. */
@RunWith(RobolectricTestRunner.class)
public class HealthDateRulesTest {
    private Locale saved;

    @Before
    public void setUp() {
        // the app's users: weeks in this locale start on Sunday in the calendar
        saved = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
    }

    @After
    public void tearDown() {
        Locale.setDefault(saved);
    }

    @Test
    public void slotsOfADay() {
        assertEquals(0, DateUtil.getWeekIndex("2024-03-04", "yyyy-MM-dd"));
        assertEquals(6, DateUtil.getWeekIndex("2024-03-10", "yyyy-MM-dd"));
        assertEquals(31, DateUtil.getDayIndex("2024-03-31", "yyyy-MM-dd"));
        assertEquals(11, DateUtil.getMonthIndex("2024-12", "yyyy-MM"));
    }

    @Test
    public void aWeekRunsFromMondayToSunday() {
        assertEquals("2024-03-04", DateUtil.getMonDay("2024-03-04", "yyyy-MM-dd", "yyyy-MM-dd"));
        assertEquals("2024-03-04", DateUtil.getMonDay("2024-03-07", "yyyy-MM-dd", "yyyy-MM-dd"));
        // on a Sunday the chart still shows the week that ends that day
        assertEquals("2024-03-04", DateUtil.getMonDay("2024-03-10", "yyyy-MM-dd", "yyyy-MM-dd"));
        String label = "2024年03月04日~2024年03月10日";
        assertEquals("2024年02月26日", DateUtil.getPreMonDay(label, "yyyy年MM月dd日", "yyyy年MM月dd日"));
        assertEquals("2024年03月11日", DateUtil.getLastMonDay(label, "yyyy年MM月dd日", "yyyy年MM月dd日"));
    }
}
