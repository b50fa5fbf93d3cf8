/*
 * Feeds messages to the guardian app through the broadcast path the notification hub uses, after
 * CareTakerHomeActivity has registered the handler, and checks what each kind of message produces.
 * A help message opens the alert screen, or becomes a DANGER broadcast when that screen is already
 * open. Notices are stored, activation sets a flag and shows a toast, and deactivation opens a
 * pop-up for a wearer. Help texts come from MyFirebaseMessagingServiceTest.help, so both push
 * paths are tested on the same text, and the "lastdangerid" preference is what turns a repeated
 * message id into a no-op.
 */
package com.evderio.sonatasafety.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.evderio.sonatasafety.caretakeralert.SafetyAlertActivity;
import com.evderio.sonatasafety.home.CareTakerHomeActivity;
import com.evderio.sonatasafety.home.beans.NotificationBeanList;
import com.evderio.sonatasafety.register.MyPopUp;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AzureNotificationHandlerTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new Helper(app).createDataBase(); // as the splash screen does at start
        prefs = app.getSharedPreferences("USER_DETAILS", Context.MODE_PRIVATE);
        // onlycaretaker "true" makes this a guardian-only install; userMobile matches the last
        // field of the rejected notice used below.
        prefs.edit().putString("onlycaretaker", "true").putString("userDeviceName", "")
                .putString("userMobile", "9845054321").commit();
        // Static flag, reset so a value left by another test does not route help messages to the
        // DANGER path.
        SafetyAlertActivity.isAlive = false;
        // The guardian's home registers the handler for the hub's messages.
        Robolectric.buildActivity(CareTakerHomeActivity.class).setup();
        // Clears any activity the home screen started, so each test's first getNextStartedActivity
        // is caused by a hub message.
        shadowOf(app).clearNextStartedActivities();
    }

    /** One message from the hub, as the push service hands it to the app. */
    private void hub(String message) {
        // The c2dm RECEIVE action with the app's package as category is how the handler registered
        // by the home screen is reached; idling the main looper runs it before the caller asserts.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("message", message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void helpOpensAlertScreenOncePerMessageId() {
        hub(MyFirebaseMessagingServiceTest.help("h1", "12.97", "77.59"));

        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(SafetyAlertActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals("Asha", alert.getStringExtra("name"));
        assertEquals("12.97", alert.getStringExtra("latitude"));
        assertEquals("asha.png", alert.getStringExtra("imageUrl"));

        // The same id, h1, now starts nothing because it equals the stored lastdangerid.
        hub(MyFirebaseMessagingServiceTest.help("h1", "12.97", "77.59"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void helpWhileAlertScreenIsOpenSendsItsPosition() {
        // With the alert screen marked open, the help message goes to it as a broadcast instead of
        // opening a second screen, and its id is still recorded.
        SafetyAlertActivity.isAlive = true;
        hub(MyFirebaseMessagingServiceTest.help("h3", "13.01", "77.61"));

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent danger = sent.get(sent.size() - 1);
        assertEquals("DANGER", danger.getAction());
        assertEquals("13.01", danger.getStringExtra("latitude"));
        assertEquals("h3", prefs.getString("lastdangerid", ""));
    }

    @Test
    public void noticesAreStoredAndActivationSetsServerFlag() throws Exception {
        // Pipe-separated notice; its first field becomes the stored message and its third the id.
        hub("rejected|2026/01/01 10:00|P1|9845054321");
        Helper helper = new Helper(app);
        helper.openDataBase();
        List<NotificationBeanList> rows = helper.getNotificationList();
        assertEquals(1, rows.size());
        assertEquals("rejected", rows.get(0).getMessage());
        assertEquals("P1", rows.get(0).getId());

        hub("{\"web\":{\"Message\":\"Maintenance tonight\"}}");
        // The JSON notice's web.Message text is stored and comes back first, ahead of the earlier
        // rejected notice.
        assertEquals("Maintenance tonight", helper.getNotificationList().get(0).getMessage());

        hub("You have been Activated");
        assertEquals("true", prefs.getString("checkServerNotification", ""));
        assertEquals("You are Activated by the Admin/User.", ShadowToast.getTextOfLatestToast());

        // A wearer who is deactivated sees the notice until Ok.
        prefs.edit().putString("onlycaretaker", "false").commit();
        // With onlycaretaker now "false", the deactivation notice starts MyPopUp instead of only
        // setting a flag.
        hub("You have been Deactivated");
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(MyPopUp.class.getName(), notice.getComponent().getClassName());
        MyPopUp popUp = Robolectric.buildActivity(MyPopUp.class, notice).setup().get();
        // Pressing the dialog's positive button and then idling must finish the pop-up.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popUp.isFinishing());
    }

    @Test
    public void malformedHelpIsDropped() {
        // The PhoneNumber, Latitude and Longitude lines are absent, so nothing opens and
        // lastdangerid keeps its default.
        hub("Help Me !Asha\nMessageID:h9\nsHelp");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", prefs.getString("lastdangerid", ""));
    }
}
