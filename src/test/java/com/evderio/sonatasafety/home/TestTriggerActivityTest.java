/*
 * Tests how TestTriggerActivity and the WatchListner service interact through the static
 * isActivityAlive flag. While the flag is set, a press reported by the service opens TestActivity
 * with the reported voltage, saves that voltage, and raises no alarm. Once the flag is cleared by
 * leaving through a tab, the same press starts UserSafetyAlertActivity. A third test checks how a
 * saved critical voltage is shown on the trigger screen.
 */
package com.evderio.sonatasafety.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.useralert.UserSafetyAlertActivity;
import com.evderio.sonatasafety.utils.WatchListner;
import com.evderio.sonatasafety.utils.WatchListnerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TestTriggerActivityTest {

    @Before
    public void setUp() {
        // Shared setup that fills WatchListnerTest's static app and prefs fields.
        new WatchListnerTest().setUp();
    }

    @Test
    public void pressDuringTheTestOpensTheTestScreenAndNoAlarm() {
        ActivityController<TestTriggerActivity> controller = Robolectric.buildActivity(TestTriggerActivity.class).setup();
        assertTrue(TestTriggerActivity.isActivityAlive);
        // start() returns a running service, and press() feeds it one watch report with the given
        // arguments.
        WatchListner service = WatchListnerTest.start();

        WatchListnerTest.press(service, "1234", "0898");
        shadowOf(Looper.getMainLooper()).idle();

        Intent test = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        // The press yields the voltage "2200", which is passed as an extra and also saved to
        // preferences.
        assertEquals("2200", test.getStringExtra("voltage"));
        assertEquals("2200", WatchListnerTest.prefs.getString("voltage", ""));
        assertTrue(controller.get().isFinishing());

        // The watch keeps reporting the press while the test screen is shown: still no alarm.
        controller.destroy();
        WatchListnerTest.press(service, "1234", "0898");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestTriggerActivity.isActivityAlive);
        assertNull(shadowOf(WatchListnerTest.app).getNextStartedActivity());
    }

    @Test
    public void leavingByATabEndsTheTest() {
        ActivityController<TestTriggerActivity> controller = Robolectric.buildActivity(TestTriggerActivity.class).setup();
        // The home tab opens HomeActivity. The following destroy clears the flag, which ends the
        // test mode.
        controller.get().findViewById(R.id.vI_tbb_homeWhite).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
        assertFalse(TestTriggerActivity.isActivityAlive);

        // With the flag cleared, the same press is treated as a real alert.
        WatchListnerTest.press(WatchListnerTest.start(), "1234", "0898");
        assertEquals(UserSafetyAlertActivity.class.getName(),
                shadowOf(WatchListnerTest.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedCriticalVoltageShowsRedPercentage() {
        // A saved "1800" is expected to show 60% in red, with the level-5 drawable and the second
        // info text visible.
        WatchListnerTest.prefs.edit().putString("voltage", "1800").commit();
        TestTriggerActivity activity = Robolectric.buildActivity(TestTriggerActivity.class).setup().get();

        TextView percent = (TextView) activity.findViewById(R.id.vI_atest_batterypercent);
        assertEquals("60%", percent.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.battery_red), percent.getCurrentTextColor());
        assertEquals(R.drawable.battery_level_5,
                shadowOf(activity.findViewById(R.id.vI_atest_batteryStatus).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vT_atf_info2).getVisibility());
    }
}
