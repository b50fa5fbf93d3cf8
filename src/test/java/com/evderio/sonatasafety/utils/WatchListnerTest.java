package com.evderio.sonatasafety.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.evderio.sonatasafety.caretaker.MyCaretakerActivity;
import com.evderio.sonatasafety.home.StopWatchActivity;
import com.evderio.sonatasafety.home.TestTriggerActivity;
import com.evderio.sonatasafety.register.MyProfileActivity;
import com.evderio.sonatasafety.useralert.UserSafetyAlertActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WatchListnerTest {

    /** The paired watch, as ConnectWatchActivity stores it. */
    public static final String PAIRED_WATCH = "SONATA: 1234";
    /** The service marker WatchListner looks for, as the code writes it. */
    static final String MARKER = "534f4e415441";

    public static Application app;
    public static SharedPreferences prefs;

    /** A wearer with a paired watch, Bluetooth LE on, no screen open. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("USER_DETAILS", Context.MODE_PRIVATE);
        prefs.edit().putString("onlycaretaker", "false").putString("userDeviceName", PAIRED_WATCH).commit();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        TestTriggerActivity.isActivityAlive = false;
        UserSafetyAlertActivity.isActivityAlive = false;
        UserSafetyAlertActivity.isAlarmOn = false;
        MyCaretakerActivity.isAlive = false;
        MyProfileActivity.isAlive = false;
    }

    /** The service as the system starts it. */
    public static WatchListner start() {
        return Robolectric.buildService(WatchListner.class).create().startCommand(0, 1).get();
    }

    /**
     * The host's part: one advertisement handed to the scan callback. Manufacturer data: the
     * marker, the watch id, two status bytes and the voltage in millivolts.
     */
    public static void press(WatchListner service, String watchId, String millivolts) {
        String hex = "0fff" + MARKER + watchId + "0111" + millivolts;
        byte[] record = new byte[hex.length() / 2];
        for (int i = 0; i < record.length; i++) {
            record[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        service.onLeScan(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"), -60, record);
    }

    @Test
    public void pressOfPairedWatchOpensTheAlarm() {
        WatchListner service = start();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().contains(service));

        press(service, "1234", "0898");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UserSafetyAlertActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(prefs.getString("lastTriggeredTime", "").isEmpty());
        assertTrue(StopWatchActivity.watchTriggerStatus);
    }

    @Test
    public void advertisementTooShortForTheStatusIsIgnored() {
        prefs.edit().putString("userDeviceName", "SONATA: 0111").commit();
        press(start(), "", ""); // the marker and four digits only

        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pressOfAnotherWatchIsIgnored() {
        WatchListner service = start();
        press(service, "5678", "0898");

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", prefs.getString("lastTriggeredTime", ""));
    }

    @Test
    public void pressWhileTheAlarmIsOpenOpensNoSecondOne() {
        WatchListner service = start();
        UserSafetyAlertActivity.isActivityAlive = true;
        press(service, "1234", "0898");

        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pressDuringTheTestIsSentAsTestWithTheVoltage() {
        WatchListner service = start();
        TestTriggerActivity.isActivityAlive = true;
        press(service, "1234", "0898");

        assertNull(shadowOf(app).getNextStartedActivity());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent test = sent.get(sent.size() - 1);
        assertEquals("TEST", test.getAction());
        assertEquals("2200", test.getStringExtra("voltage"));
    }

    @Test
    public void deactivatedUserIsToldInsteadOfAlarm() {
        prefs.edit().putString("checkServerNotification", "false").commit();
        WatchListner service = start();
        press(service, "1234", "0898");

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("You are De-Activated by the Admin/User. Please contact your Admin..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guardianGetsNoForegroundNotification() {
        prefs.edit().putString("onlycaretaker", "true").commit();
        WatchListner service = start();

        assertNull(shadowOf(service).getLastForegroundNotification());
    }
}
