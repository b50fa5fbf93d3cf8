/*
 * Drives the wearer's alarm screen end to end under Robolectric: a wearer profile, two synced
 * guardians and a GPS fix are set up, a watch press opens UserSafetyAlertActivity, and the texts
 * it sends are checked in the shadow SmsManager and the TriggerAlarm table. Those texts are then
 * fed back as incoming SMS, so the guardian side's reaction (SafetyAlertActivity or a SAFE
 * broadcast) is checked as well. UserSafetyAlertActivity.isAlarmOn and isActivityAlive are static
 * flags that outlive a single screen, so tests read them after each lifecycle step.
 * SafetyAlertActivity.isAlive is reset in setUp for the same reason.
 */
package com.evderio.sonatasafety.useralert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.caretakeralert.SafetyAlertActivity;
import com.evderio.sonatasafety.home.StopWatchActivity;
import com.evderio.sonatasafety.register.MyProfileActivity;
import com.evderio.sonatasafety.utils.Helper;
import com.evderio.sonatasafety.utils.WatchListner;
import com.evderio.sonatasafety.utils.WatchListnerTest;

import backend.BackendServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UserSafetyAlertActivityTest {

    /**
     * Wearer number used both as the registered mobile and as the sender of the rebuilt incoming
     * SMS, so the guardian side sees the alert come from the same number.
     */
    static final String WEARER = "+919845012345";
    Application app;

    /** A wearer, two guardians in the local database and a GPS fix. */
    @Before
    public void setUp() throws Exception {
        // Runs WatchListnerTest's own setUp first and borrows its static app and prefs, so the
        // watch-service setup it performs is in place before this class adds its data.
        new WatchListnerTest().setUp();
        app = WatchListnerTest.app;
        WatchListnerTest.prefs.edit().putString("userName", "Asha").putString("userMobile", WEARER).commit();
        Helper helper = new Helper(app);
        helper.createDataBase();
        // Both guardians are SYNCED with status "1"; the alarm test expects exactly one
        // TriggerAlarm row for each, in this order.
        helper.insertCaretaker("11", "Ravi", "+919845000001", "1", "SYNCED");
        helper.insertCaretaker("12", "Meera", "+919845000002", "1", "SYNCED");
        SafetyAlertActivity.isAlive = false;
        // Location permissions and an enabled GPS provider let the screen read the last known fix
        // set below; the 12.5 and 77.25 values reappear in the location label and the SMS text.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.5);
        fix.setLongitude(77.25);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Text of the most recent single-part SMS recorded by ShadowSmsManager; the alarm test checks
     * that the message fits one part, so this record holds the whole message.
     */
    static String lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
    }

    /** The guardian's phone receiving the text: one SMS-DELIVER PDU built from the submitted one. */
    void receiveSms(String text) {
        // Reuses the standard 3GPP SMS-SUBMIT encoding of the text addressed to WEARER and
        // reshapes it into an SMS-DELIVER, so the receiver decodes exactly the characters the
        // wearer's phone sent.
        byte[] submit = SmsMessage.getSubmitPdu(null, WEARER, text, false).encodedMessage;
        // Octet 2 of the SUBMIT PDU is the destination length in digits, packed two per octet
        // after a type octet at index 3; for WEARER's 12 digits this is 4 + 13 / 2 = 10, the index
        // just past the address.
        int addressEnd = 4 + (submit[2] + 1) / 2;
        // Bits 3 and 4 of the first octet give the validity-period format, which decides how many
        // octets sit between the coding-scheme octet and the user-data length.
        int vpf = (submit[0] >> 3) & 3;
        // Skips the protocol identifier and data coding scheme, then 1 validity octet for relative
        // format, none for format 0 and 7 otherwise; with format 0 and addressEnd 10, userData is
        // 12, the user-data length octet.
        int userData = addressEnd + 2 + (vpf == 2 ? 1 : vpf == 0 ? 0 : 7);
        byte[] head = {0x00, 0x04};
        byte[] stamp = {0x42, 0x10, 0x10, 0x21, 0x43, 0x00, 0x00};
        // DELIVER length: 2 leading octets, the address block, the two copied identifier and
        // coding octets, a 7-octet timestamp, then the user-data length and data; the SUBMIT's
        // message reference and validity period are left out.
        byte[] pdu = new byte[2 + (addressEnd - 2) + 2 + 7 + (submit.length - userData)];
        System.arraycopy(head, 0, pdu, 0, 2);
        // Copying from index 2 keeps the address at the same positions, so the wearer's number
        // becomes the sender address of the DELIVER.
        System.arraycopy(submit, 2, pdu, 2, addressEnd - 2);
        System.arraycopy(submit, addressEnd, pdu, addressEnd, 2);
        System.arraycopy(stamp, 0, pdu, addressEnd + 2, 7);
        // User data starts at addressEnd + 9 because the 7 stamp octets follow the 2 octets copied
        // at addressEnd.
        System.arraycopy(submit, userData, pdu, addressEnd + 9, submit.length - userData);
        // The broadcast carries the PDU array and the "3gpp" format the way the platform's
        // SMS_RECEIVED intent does; idling the main looper lets the registered receivers run
        // before the caller asserts.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<String> sentTo() {
        // Opens the app database read-only by its path, so it sees what the activity committed
        // without going through Helper.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("TitanSafety.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT sentTo, through, mode FROM TriggerAlarm", null);
        String[] rows = new String[c.getCount()];
        while (c.moveToNext()) {
            // Each row joins sentTo, through and mode with single spaces and is stored at its
            // cursor position, so the list keeps the table's row order; an empty table yields an
            // empty list.
            rows[c.getPosition()] = c.getString(0) + " " + c.getString(1) + " " + c.getString(2);
        }
        c.close();
        db.close();
        return Arrays.asList(rows);
    }

    /** The wearer registers on the profile screen with a 120x120 photo from the gallery. */
    void registerWithPhoto() throws Exception {
        File photo = new File(app.getFilesDir(), "asha.jpg");
        // Writes a black 120x120 JPEG to app storage; its width is what the guardian's alert
        // screen must later show in place of its placeholder.
        ImageIO.write(new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        BackendServer.start();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Runs AsyncTasks on the calling thread, so the profile save and its upload finish before
        // performClick returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent open = new Intent(app, MyProfileActivity.class).putExtra("FirstTime", "true")
                .putExtra("DName", WatchListnerTest.PAIRED_WATCH).putExtra("DAddress", "11:22:33:44:55:66");
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, open).setup().get();
        // The photo tap starts a picker activity; receiveResult answers that started intent with
        // RESULT_OK and the file URI, as the gallery would.
        profile.findViewById(R.id.vI_amp_photo).performClick();
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        ((EditText) profile.findViewById(R.id.vE_amp_name)).setText("Asha");
        ((EditText) profile.findViewById(R.id.vE_amp_mobile)).setText(WEARER);
        ((EditText) profile.findViewById(R.id.vE_amp_email)).setText("asha@mail.test");
        profile.findViewById(R.id.vB_amp_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops activities started by registration, so the test's next getNextStartedActivity
        // returns the alarm screen.
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void alarmSendsHelpToEachGuardianWithThePosition() throws Exception {
        registerWithPhoto();
        // The watch service reports a press; the intent it starts is used to build the alarm
        // screen, so the screen gets the same extras it would get on a device.
        WatchListnerTest.press(WatchListnerTest.start(), "1234", "0898");
        UserSafetyAlertActivity activity = Robolectric.buildActivity(UserSafetyAlertActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        assertTrue(UserSafetyAlertActivity.isAlarmOn);
        assertTrue(UserSafetyAlertActivity.isActivityAlive);
        assertEquals("Location : 12.5, 77.25", ((TextView) activity.findViewById(R.id.vT_ausa_location)).getText().toString());
        // One TriggerAlarm row for each guardian, in insertion order, once the screen has been set
        // up.
        assertEquals(Arrays.asList("+919845000001 sms sent", "+919845000002 sms sent"), sentTo());
        assertTrue(lastSms().startsWith("Help Me !Asha\nPhoneNumber:" + WEARER + "\nLatitude:12.5\nLongitude:77.25\nMessageID:"));
        // calculateLength's first element is the number of SMS parts; 1 means the whole help
        // message goes as a single text, which lastSms relies on.
        assertEquals(1, SmsMessage.calculateLength(lastSms(), false)[0]);

        // The guardian's phone reads it and opens its alert screen.
        receiveSms(lastSms());
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(SafetyAlertActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals("Asha", alert.getStringExtra("name"));
        assertEquals(WEARER, alert.getStringExtra("number"));
        assertEquals("12.5", alert.getStringExtra("latitude"));
        assertEquals("77.25", alert.getStringExtra("longitude"));
        // The image URL the receiver passes on must match the one stored in prefs at registration.
        assertEquals(WatchListnerTest.prefs.getString("imageUrl", null), alert.getStringExtra("imageUrl"));

        // Its alert screen shows the wearer's photo, loaded from the backend.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.alarm),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The media info registered just above gives the raw alarm sound a 60000 ms duration so
        // the alert screen can prepare it; circularimage is where the wearer's photo appears.
        ImageView photo = Robolectric.buildActivity(SafetyAlertActivity.class, alert).setup().get().findViewById(R.id.circularimage);
        // Polls up to 100 times, 50 ms apart (about 5 s), while the drawable is still 48 pixels
        // wide, idling the main looper each time so the backend download can post its bitmap.
        for (int i = 0; i < 100 && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 48; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A width of 120 shows the bitmap came from the uploaded photo.
        assertEquals(120, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void safeSendsSafeAndShowsStopWatch() throws Exception {
        // Built with no intent, so setUp's data alone drives the alarm sent during setup.
        ActivityController<UserSafetyAlertActivity> controller = Robolectric.buildActivity(UserSafetyAlertActivity.class).setup();
        // Clears activities started during setup, so the next started intent is the one caused by
        // Safe.
        shadowOf(app).clearNextStartedActivities();
        controller.get().findViewById(R.id.vT_ausa_safe).performClick();

        assertFalse(UserSafetyAlertActivity.isAlarmOn);
        assertTrue(controller.get().isFinishing());
        // Four rows: the two written when the screen came up (the third test shows setup writes
        // two) and one more per guardian for Safe.
        assertEquals(4, sentTo().size());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(StopWatchActivity.class.getName(), next.getComponent().getClassName());

        // The guardian's phone reads it as the Safe message.
        receiveSms(lastSms());
        // The Safe text reaches the receiver as a broadcast rather than a started screen, so the
        // last broadcast intent is the one read.
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent safe = broadcasts.get(broadcasts.size() - 1);
        assertEquals("SAFE", safe.getAction());
        assertEquals("Asha", safe.getStringExtra("name"));
        assertEquals(WEARER, safe.getStringExtra("mobile"));
        assertEquals("12.5", safe.getStringExtra("Co-ordinate"));

        // While the watch still reports the press, it raises no new alarm.
        controller.destroy();
        WatchListner service = WatchListnerTest.start();
        WatchListnerTest.press(service, "1234", "0898");
        assertNull(shadowOf(app).getNextStartedActivity());

        // Built from the intent that Safe started, so StopWatchActivity gets that intent's extras.
        ActivityController<StopWatchActivity> stop = Robolectric.buildActivity(StopWatchActivity.class, next).setup();
        assertEquals("The alert message has been generated successfully",
                ((TextView) stop.get().findViewById(R.id.vT_asw_alerttext)).getText().toString());
        stop.destroy();
        Thread check = ReflectionHelpers.getField(stop.get(), "hThread"); // its 6-second check ends with it
        // Waits up to one second for the thread to end; the assertion fails if destroy did not
        // stop it.
        check.join(1000);
        assertFalse(check.isAlive());
    }

    @Test
    public void screenBroughtBackWhileAlarmIsOnSendsNothingNew() {
        // The first screen sends the alarm during setup and clears isActivityAlive when destroyed.
        ActivityController<UserSafetyAlertActivity> first = Robolectric.buildActivity(UserSafetyAlertActivity.class).setup();
        first.destroy();
        assertFalse(UserSafetyAlertActivity.isActivityAlive);

        // A second screen opened while isAlarmOn is still true writes no TriggerAlarm row, so the
        // count stays at the two from the first.
        Robolectric.buildActivity(UserSafetyAlertActivity.class).setup();
        assertTrue(UserSafetyAlertActivity.isAlarmOn);
        assertEquals(2, sentTo().size());
    }
}
