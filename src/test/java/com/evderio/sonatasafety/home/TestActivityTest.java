/*
 * Tests for TestActivity, the screen shown while a watch is being tested. setUp reuses
 * WatchListnerTest's shared setup, stores a user name, sets TestTriggerActivity's static alive
 * flag, grants location permissions and provides a network fix at 12.5, 77.25. FixedGeocoder
 * shadows geocoding and records the thread it ran on. open() builds the activity with a "voltage"
 * extra and drains the main looper. The first test checks the battery display, the low-battery
 * notification, the name, the location label and the map camera. The second test checks the stop
 * button's 12-second rule against "lastTriggeredTime" and that destroy clears the alive flag.
 */
package com.evderio.sonatasafety.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.evderio.sonatasafety.FixedGeocoder;
import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.utils.WatchListnerTest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FixedGeocoder.class)
public class TestActivityTest {

    /** A wearer in a test (the trigger screen was left for this one), with a network fix. */
    @Before
    public void setUp() {
        // Running WatchListnerTest's setup fills its static app and prefs fields, which this class
        // uses throughout.
        new WatchListnerTest().setUp();
        WatchListnerTest.prefs.edit().putString("userName", "Asha").commit();
        // This static flag is shared with TestTriggerActivity. It is set here as if the trigger
        // screen were still open, and the stop test checks that destroying TestActivity clears it.
        TestTriggerActivity.isActivityAlive = true;
        shadowOf(WatchListnerTest.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) WatchListnerTest.app.getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider is enabled, so the fix set below is the position the activity
        // can read.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(12.5);
        fix.setLongitude(77.25);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    /**
     * Builds and resumes TestActivity with the given voltage string, then runs all pending
     * main-looper work.
     */
    static ActivityController<TestActivity> open(String voltage) {
        Intent intent = new Intent(WatchListnerTest.app, TestActivity.class).putExtra("voltage", voltage);
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static String text(TestActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBatteryMapAndPlace() throws Exception {
        TestActivity activity = open("2200").get();
        // Polls up to 100 times at 10 ms intervals (about one second), idling the looper each
        // round. This lets the result from the worker thread reach the location label before the
        // assertions run.
        for (int i = 0; i < 100 && text(activity, R.id.vT_at_latlong).isEmpty(); i++) { // looked up on a worker thread
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The geocoder must have run on a thread other than the test's main thread.
        assertNotSame(Thread.currentThread(), FixedGeocoder.thread);

        TextView percent = (TextView) activity.findViewById(R.id.vI_ata_battery_percent);
        // A voltage of "2200" is expected to show 73% in yellow text, with the level-3 battery
        // drawable and a low-battery notification.
        assertEquals("73%", percent.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.common_yellow), percent.getCurrentTextColor());
        assertEquals(R.drawable.batterylevel_3,
                shadowOf(activity.findViewById(R.id.vI_ata_batteryStatus).getBackground()).getCreatedFromResId());
        Notification low = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(TestActivity.NOTIFICATION_ID);
        assertEquals("Your Sonata Watch Battery is Low", low.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        assertEquals("Asha", text(activity, R.id.vT_att_personName));
        assertEquals("Location : 12.5, 77.25", text(activity, R.id.vT_at_latlong));
        // A one-element array lets the anonymous callback store the map, because a captured local
        // variable must be effectively final.
        final GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.at_fragment)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        // Idling delivers onMapReady, which fills map[0]. Without it, the next line would read
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        // The camera target must equal the network fix within 1e-9 degrees.
        assertEquals(12.5, map[0].getCameraPosition().target.latitude, 1e-9);
        assertEquals(77.25, map[0].getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void stopLeadsHomeOnlyTwelveSecondsAfterTheLastPress() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // The last trigger is set to now. A stop tap this soon must start nothing and show the
        // instruction toast instead.
        WatchListnerTest.prefs.edit().putString("lastTriggeredTime", format.format(new Date())).commit();
        ActivityController<TestActivity> controller = open("2600");
        TestActivity activity = controller.get();

        activity.findViewById(R.id.vI_ata_stop).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please stop the watch by pressing the alert button of the watch continuously for 5 sec. Then wait for 10 seconds before tapping stop",
                ShadowToast.getTextOfLatestToast());

        // Moving the last trigger 20 seconds back puts it past the 12-second window, so the same
        // tap now opens HomeActivity.
        WatchListnerTest.prefs.edit().putString("lastTriggeredTime", format.format(new Date(System.currentTimeMillis() - 20000))).commit();
        activity.findViewById(R.id.vI_ata_stop).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
        // Destroying TestActivity ends the test mode by clearing the trigger screen's static flag.
        assertFalse(TestTriggerActivity.isActivityAlive);
    }
}
