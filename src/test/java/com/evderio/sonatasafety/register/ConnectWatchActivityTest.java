/*
 * Tests ConnectWatchActivity. It scans for BLE advertisements and lists only records whose hex
 * contains MARKER. Tapping a listed watch either opens MyProfileActivity on a first run, or saves
 * the watch and opens TestTriggerActivity later on. setUp declares BLE support and makes
 * AsyncTasks run inline. advertise() feeds one advertisement to the single scan callback the
 * activity registered, and row() asks the adapter for a row view. Further tests cover the skip
 * link, the settings popup with its two target screens, and the end of scanning once the screen is
 * destroyed.
 */
package com.evderio.sonatasafety.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.home.SettingActivity;
import com.evderio.sonatasafety.home.SettingControlActivity;
import com.evderio.sonatasafety.home.TestTriggerActivity;

import java.math.BigInteger;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ConnectWatchActivityTest {

    /** The hex run the activity's own list filter and label code search a record's hex for. */
    private static final String MARKER = "534f4e415441";

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("USER_DETAILS", Context.MODE_PRIVATE);
        // Declares BLE support on the shadow package manager, so a feature check made by the
        // activity passes.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // AsyncTask bodies run synchronously on submission. Their results still arrive through the
        // main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * A scan record as the activity reads it: it turns the bytes into hex with BigInteger and takes
     * the eight hex digits after the marker as the watch id. Flags, then one data field.
     */
    private static byte[] record(String afterMarker) {
        // The hex string starts with "02", so its first byte has the top bit clear. toByteArray
        // therefore returns exactly the bytes written, with no added sign byte and no dropped
        // leading byte.
        return new BigInteger("0201060bff" + afterMarker, 16).toByteArray();
    }

    private ActivityController<ConnectWatchActivity> start(String firstTime) {
        Intent intent = new Intent(app, ConnectWatchActivity.class).putExtra("firstTime", firstTime);
        // setup() takes the activity through create, start and resume, which is where its scan
        // gets registered.
        return Robolectric.buildActivity(ConnectWatchActivity.class, intent).setup();
    }

    private ConnectWatchActivity open(String firstTime) {
        return start(firstTime).get();
    }

    /** The device's part: hands one advertisement to the scan callback the activity registered. */
    private void advertise(String address, byte[] scanRecord) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Fetches the registered scan callback from the shadow adapter. The device object comes
        // from the address, so repeated calls with the same address refer to the same watch.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(adapter.getRemoteDevice(address), -60, scanRecord);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(ConnectWatchActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.vL_acw_watchesList);
        // Passing a null convertView makes the adapter build a fresh row. This works even when the
        // ListView has not laid out any children.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void firstRunListsWatchAndOpensProfile() {
        ConnectWatchActivity activity = open("true");
        // Three advertisements: a marked watch, a record without the marker, and the first watch
        // again. Only one row must result, so unmarked records are filtered out and a repeated
        // address is not listed twice.
        advertise("AA:BB:CC:DD:EE:01", record(MARKER + "12ab34cd"));
        advertise("AA:BB:CC:DD:EE:02", record("0102030405060708090a0b"));
        advertise("AA:BB:CC:DD:EE:01", record(MARKER + "12ab34cd"));

        ListAdapter adapter = ((ListView) activity.findViewById(R.id.vL_acw_watchesList)).getAdapter();
        assertEquals(1, adapter.getCount());
        View row = row(activity, 0);
        String label = ((TextView) row.findViewById(R.id.device_name)).getText().toString();
        // The label ends with ": " followed by the first four hex digits after the marker, here
        // "12ab". The name passed on is the label plus "_" and the next four digits, here "34cd".
        assertTrue(label, label.endsWith(": 12ab"));
        assertEquals("AA:BB:CC:DD:EE:01", ((TextView) row.findViewById(R.id.device_address)).getText().toString());

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(label + "_34cd", next.getStringExtra("DName"));
        assertEquals("AA:BB:CC:DD:EE:01", next.getStringExtra("DAddress"));
        assertEquals("true", next.getStringExtra("FirstTime"));
        // On a first run the watch is handed to the profile screen but is not saved to
        // preferences.
        assertNull(prefs.getString("userDeviceName", null));
    }

    @Test
    public void laterPairingSavesWatchAndOpensTest() {
        ConnectWatchActivity activity = open("false");
        advertise("AA:BB:CC:DD:EE:03", record(MARKER + "9f0e1122"));

        String label = ((TextView) row(activity, 0).findViewById(R.id.device_name)).getText().toString();
        row(activity, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // On a later pairing, the label plus "_1122" and the address are saved before
        // TestTriggerActivity opens.
        assertEquals(label + "_1122", prefs.getString("userDeviceName", ""));
        assertEquals("AA:BB:CC:DD:EE:03", prefs.getString("userDeviceaddress", ""));
        assertEquals(TestTriggerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingTheScreenEndsTheScan() {
        // The controller runs the whole lifecycle through destroy. The clock is then advanced past
        // the rescan interval, so a rescan posted before destroy would have fired by now.
        start("true").pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31)); // past the 30 s rescan
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void skipOpensProfileWithoutWatch() {
        ConnectWatchActivity activity = open("true");
        activity.findViewById(R.id.vT_acw_skip).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyProfileActivity.class.getName(), next.getComponent().getClassName());
        // Skipping passes empty strings, not missing extras, for both the watch name and the
        // address.
        assertEquals("", next.getStringExtra("DName"));
        assertEquals("", next.getStringExtra("DAddress"));
    }

    @Test
    public void settingsPopupOpensInstructionsAndControls() {
        ConnectWatchActivity activity = open("true");
        activity.findViewById(R.id.vI_tbt_notification).performClick();
        // The settings icon opens an AlertDialog whose two entries start the instruction and
        // control screens.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.popup_tv1).performClick();
        Intent instructions = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), instructions.getComponent().getClassName());
        dialog.findViewById(R.id.popup_tv2).performClick();
        Intent controls = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingControlActivity.class.getName(), controls.getComponent().getClassName());

        // Each target screen is built from the intent that was actually started, and its back
        // image must finish it.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, instructions).setup().get();
        setting.findViewById(R.id.backimage).performClick();
        assertTrue(setting.isFinishing());
        SettingControlActivity control = Robolectric.buildActivity(SettingControlActivity.class, controls).setup().get();
        control.findViewById(R.id.backimage).performClick();
        assertTrue(control.isFinishing());
    }
}
