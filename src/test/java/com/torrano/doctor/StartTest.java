/*
 * Robolectric tests of where app launch leads. Each test calls AppRun.start() in setUp, passes a
 * saved phone (or null for none) to AppRun.welcome and checks the type of activity that comes
 * back. The seeded phone 13800000001 leads to MainActivity for doctor 1001, 13800000003 leads to
 * the registration wizard, and no phone or an unknown one leads to login.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.torrano.doctor.ui.activity.LoginActivity;
import com.torrano.doctor.ui.activity.MainActivity;
import com.torrano.doctor.ui.activity.RegisterAuthenticationActivity;
import com.torrano.doctor.ui.fragment.GroupingFragment;
import com.torrano.doctor.ui.fragment.MineFragment;
import com.torrano.doctor.ui.fragment.PatientFragment;
import com.torrano.doctor.ui.fragment.ShoppingFragment;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** App start and auto-login: the welcome screen decides where the doctor lands. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Only the side effects of AppRun.start() are needed here; its return value is not used.
     */
    @Before
    public void setUp() {
        AppRun.start();
    }

    @Test
    public void withoutSavedPhoneGoesToLogin() {
        assertTrue(AppRun.welcome(null) instanceof LoginActivity);
    }

    @Test
    public void savedPhoneLogsInSavesTheDoctorAndOpensEveryTab() {
        // An auto-login must save doctor 1001's id, name and token to preferences, set the
        // department name in Constant and reach the NIM LOGINED state.
        Activity main = AppRun.welcome("13800000001");
        assertTrue(main instanceof MainActivity);
        assertEquals("1001", SPHelper.getString("id", ""));
        assertEquals("张明", SPHelper.getString("name", ""));
        assertEquals("tok-1001", SPHelper.getString("token", ""));
        assertEquals("心内科", Constant.departNm);
        assertTrue(AppRun.waitFor(() -> NIMClient.getStatus() == StatusCode.LOGINED));

        // Each bottom-tab click must leave the fragment with that tag visible. The last assertion
        // checks that showing the mine tab hides the patient tab.
        FragmentActivity activity = (FragmentActivity) main;
        assertTrue(shown(activity, "PatientFragment") instanceof PatientFragment);
        AppRun.click(main.findViewById(R.id.rl_grouping));
        assertTrue(shown(activity, "GroupingFragment") instanceof GroupingFragment);
        AppRun.click(main.findViewById(R.id.rl_shopping));
        assertTrue(shown(activity, "ShoppingFragment") instanceof ShoppingFragment);
        AppRun.click(main.findViewById(R.id.rl_mine));
        assertTrue(shown(activity, "MineFragment") instanceof MineFragment);
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("PatientFragment").isVisible());
    }

    /**
     * Finds the fragment by tag and fails with the tag as the message if it is missing or hidden.
     * It returns the fragment so the caller can check its type.
     */
    private static Fragment shown(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag, fragment != null && fragment.isVisible());
        return fragment;
    }

    @Test
    public void doctorUnderReviewGoesToTheRegistrationWizard() {
        // The seeded doctor with this phone is sent to RegisterAuthenticationActivity rather than
        // MainActivity.
        assertTrue(AppRun.welcome("13800000003") instanceof RegisterAuthenticationActivity);
    }

    @Test
    public void unknownPhoneGoesToLogin() {
        assertTrue(AppRun.welcome("13900000000") instanceof LoginActivity);
    }
}
