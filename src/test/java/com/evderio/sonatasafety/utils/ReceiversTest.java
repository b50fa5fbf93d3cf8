package com.evderio.sonatasafety.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.home.BlueGpsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @Before
    public void setUp() {
        new WatchListnerTest().setUp();
    }

    /** The system delivering a broadcast to the receivers the manifest declares. */
    static void deliver(Intent intent) {
        WatchListnerTest.app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String nextStartedService() {
        Intent service = shadowOf(WatchListnerTest.app).getNextStartedService();
        return service == null ? null : service.getComponent().getClassName();
    }

    @Test
    public void bootAndAlarmRestartTheWatchListener() {
        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals("Sonata ACT Rebooted", ShadowToast.getTextOfLatestToast());
        assertEquals(WatchListner.class.getName(), nextStartedService());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) WatchListnerTest.app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(20000L, alarm.getIntervalMs());
        assertEquals(WatchListner.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        deliver(new Intent(WatchListnerTest.app, AlarmReceiver.class));
        assertEquals(WatchListner.class.getName(), nextStartedService());
    }

    @Test
    public void bluetoothTurnedOffIsTurnedBackOnForTheWearer() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);

        deliver(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));

        assertTrue(adapter.isEnabled());
        Intent shown = shadowOf(WatchListnerTest.app).getNextStartedActivity();
        assertEquals(BlueGpsActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("bluetooth", shown.getStringExtra("ShowAlert"));
        BlueGpsActivity screen = Robolectric.buildActivity(BlueGpsActivity.class, shown).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.vT_atest_KindlyTrigger)).getText().toString().contains("Bluetooth"));
    }

    @Test
    public void bluetoothOfAGuardianIsLeftOff() {
        WatchListnerTest.prefs.edit().putString("onlycaretaker", "true").commit();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);

        deliver(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));

        assertFalse(adapter.isEnabled());
        assertNull(shadowOf(WatchListnerTest.app).getNextStartedActivity());
    }

    @Test
    public void gpsTurnedOffOpensTheReminder() {
        LocationManager manager = (LocationManager) WatchListnerTest.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        deliver(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        assertNull(shadowOf(WatchListnerTest.app).getNextStartedActivity());

        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        deliver(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        assertEquals(BlueGpsActivity.class.getName(), shadowOf(WatchListnerTest.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void connectivityChangeTurnsWifiOn() {
        WifiManager wifi = (WifiManager) WatchListnerTest.app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);

        deliver(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        assertTrue(wifi.isWifiEnabled());
        assertNull(shadowOf(WatchListnerTest.app).getNextStartedActivity());
    }
}
