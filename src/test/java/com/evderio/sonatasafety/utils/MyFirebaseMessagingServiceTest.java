/*
 * Drives MyFirebaseMessagingService directly with pushed message bodies and checks each outcome. A
 * help text opens SafetyAlertActivity once per MessageID, or becomes a DANGER broadcast while that
 * screen is open. Notices are stored in the local database, and web messages also post a
 * notification. Activation notices set "checkServerNotification", and incomplete or missing bodies
 * change nothing. The static helpers help and push are shared with AzureNotificationHandlerTest,
 * so both delivery paths parse the same text.
 */
package com.evderio.sonatasafety.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evderio.sonatasafety.caretakeralert.SafetyAlertActivity;
import com.evderio.sonatasafety.home.beans.NotificationBeanList;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The notification table the service writes lives in the database that createDataBase
        // prepares.
        new Helper(app).createDataBase(); // as the splash screen does at start
        prefs = app.getSharedPreferences("USER_DETAILS", Context.MODE_PRIVATE);
        // A guardian-only install, as in the hub receiver test.
        prefs.edit().putString("onlycaretaker", "true").commit();
        SafetyAlertActivity.isAlive = false;
    }

    /** A wearer's alarm as the push service delivers it: one field a line, ending in "sHelp". */
    static String help(String id, String lat, String lon) {
        // Fields in order are the name after "Help Me !", then phone, latitude, longitude, message
        // id and image URL, one per line; the tests compare each extra against these values.
        return "Help Me !Asha\nPhoneNumber:9845012345\nLatitude:" + lat + "\nLongitude:" + lon
                + "\nMessageID:" + id + "\nImageURL:asha.png\nsHelp";
    }

    /** Starts the service with one pushed message, as the push stand-in does. */
    static void push(String body) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        // A null body leaves the extra out entirely, which is how malformedMessagesAreDropped
        // sends a message with no body.
        if (body != null) {
            intent.putExtra("body", body);
        }
        // startCommand(0, 1) uses start id 1 and delivers one message per call.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Opens a fresh Helper on each call, so the rows the service wrote are read back from the
     * database file.
     */
    private List<NotificationBeanList> stored() throws Exception {
        Helper helper = new Helper(app);
        helper.openDataBase();
        return helper.getNotificationList();
    }

    @Test
    public void helpOpensAlertScreenOncePerMessageId() {
        push(help("m1", "12.97", "77.59"));

        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(SafetyAlertActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals("Asha", alert.getStringExtra("name"));
        assertEquals("9845012345", alert.getStringExtra("number"));
        assertEquals("12.97", alert.getStringExtra("latitude"));
        assertEquals("77.59", alert.getStringExtra("longitude"));
        assertEquals("asha.png", alert.getStringExtra("imageUrl"));
        // The handled id is kept as lastdangerid; the next message with id m1 compares equal and
        // is ignored.
        assertEquals("m1", prefs.getString("lastdangerid", ""));

        // The same alarm again (it comes by more than one channel) opens nothing more.
        push(help("m1", "12.97", "77.59"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // A different id, m2, opens the screen again.
        push(help("m2", "12.97", "77.59"));
        assertEquals(SafetyAlertActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpWhileAlertScreenIsOpenSendsItsPosition() {
        SafetyAlertActivity.isAlive = true;
        push(help("m3", "13.01", "77.61"));

        // The broadcast list is in send order, so its last entry is the one this message caused.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent danger = sent.get(sent.size() - 1);
        assertEquals("DANGER", danger.getAction());
        assertEquals("13.01", danger.getStringExtra("latitude"));
        assertEquals("77.61", danger.getStringExtra("longitude"));
        assertEquals("m3", prefs.getString("lastdangerid", ""));
    }

    @Test
    public void noticesAreStoredAndWebMessagesNotified() throws Exception {
        push("accepted|Ravi|P1|9845054321");
        push("{\"web\":{\"Message\":\"Service update\"}}");

        List<NotificationBeanList> rows = stored();
        assertEquals(2, rows.size());
        // The web message pushed second is row 0; the pipe notice yields message, name and id from
        // its first three fields.
        assertEquals("Service update", rows.get(0).getMessage());
        assertEquals("accepted", rows.get(1).getMessage());
        assertEquals("Ravi", rows.get(1).getName());
        assertEquals("P1", rows.get(1).getId());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification must carry the web message text, read back from the shadow
        // NotificationManager.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Service update", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void activationNoticesSetServerFlag() {
        push("You have been Activated");
        assertEquals("true", prefs.getString("checkServerNotification", ""));
        push("You have been Deactivated");
        // Deactivated sets the same flag to "false", so the flag follows the latest notice.
        assertEquals("false", prefs.getString("checkServerNotification", ""));
    }

    @Test
    public void malformedMessagesAreDropped() throws Exception {
        // This help text lacks the phone and position lines; neither it nor the null push that
        // follows may open a screen, record an id or store a row.
        push("Help Me !Asha\nMessageID:m9\nsHelp");
        push(null);

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", prefs.getString("lastdangerid", ""));
        assertTrue(stored().isEmpty());
    }
}
