/*
 * Tests MyProfileActivity's registration and edit flows against a local BackendServer, whose users
 * map the tests seed and inspect. setUp starts the server, grants phone-state permission with a
 * fixed device id, and makes AsyncTasks run inline. open() passes FirstTime and, optionally, the
 * watch name and address extras. save() fills the three fields, clicks save and drains the looper,
 * so the server reply is handled before the assertions run. Tests cover the role and preferences
 * after a first registration with and without a watch, editing an existing user, refusing a watch
 * held by another user, empty-field validation, and an OTP broadcast.
 */
package com.evderio.sonatasafety.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.caretaker.MyCaretakerActivity;
import com.evderio.sonatasafety.home.HomeActivity;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

    private BackendServer server;
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own server, so server.users holds only what that test seeds or
        // registers.
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("USER_DETAILS", Context.MODE_PRIVATE);
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        // Both the permission and a device id are set on the shadow telephony manager, so the
        // activity can read an id.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        // The registration task runs at once; its result is delivered when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * A null watch adds no DName or DAddress extras at all, as in the edit flow. An empty watch
     * adds both as empty strings. Any other value gets a fixed address.
     */
    private MyProfileActivity open(String firstTime, String watch) {
        Intent intent = new Intent(app, MyProfileActivity.class).putExtra("FirstTime", firstTime);
        if (watch != null) {
            intent.putExtra("DName", watch).putExtra("DAddress", watch.isEmpty() ? "" : "11:22:33:44:55:66");
        }
        return Robolectric.buildActivity(MyProfileActivity.class, intent).setup().get();
    }

    private void save(Activity activity, String name, String mobile, String email) {
        ((EditText) activity.findViewById(R.id.vE_amp_name)).setText(name);
        ((EditText) activity.findViewById(R.id.vE_amp_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.vE_amp_email)).setText(email);
        activity.findViewById(R.id.vB_amp_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstRegistrationWithWatch() {
        MyProfileActivity activity = open("true", "SONATA: a111_2222");
        save(activity, "Asha", "+919845012345", "asha@mail.test");

        BackendServer.User user = server.users.get(prefs.getString("UserId", ""));
        assertEquals("Asha", user.name);
        // Registering with a watch gives role "1" and stores "onlycaretaker" as "false". Without a
        // watch, the role is "0" and the flag is "true".
        assertEquals("1", user.role);
        assertEquals("SONATA: a111_2222", user.watchId);
        assertEquals("+919845012345", prefs.getString("userMobile", ""));
        assertEquals("asha@mail.test", prefs.getString("userEmail", ""));
        assertEquals("SONATA: a111_2222", prefs.getString("userDeviceName", ""));
        assertEquals("11:22:33:44:55:66", prefs.getString("userDeviceaddress", ""));
        assertEquals("false", prefs.getString("onlycaretaker", ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCaretakerActivity.class.getName(), next.getComponent().getClassName());
        // The caretaker screen receives skip "false" when a watch was registered.
        assertEquals("false", next.getStringExtra("skip"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstRegistrationWithoutWatchIsGuardianOnly() {
        MyProfileActivity activity = open("true", "");
        save(activity, "Ravi", "9845054321", "ravi@mail.test");

        assertEquals("0", server.users.get(prefs.getString("UserId", "")).role);
        assertEquals("true", prefs.getString("onlycaretaker", ""));
        assertEquals("true", shadowOf(activity).getNextStartedActivity().getStringExtra("skip"));
    }

    @Test
    public void editUpdatesProfileAndGoesHome() {
        // Seeds an existing user, and preferences point at that user, so open("false", null) edits
        // the profile instead of registering a new one.
        BackendServer.User old = new BackendServer.User();
        old.id = "9070";
        old.watchId = "SONATA: e111_2222";
        server.users.put(old.id, old);
        prefs.edit().putString("UserId", "9070").putString("userName", "Old")
                .putString("userDeviceName", "SONATA: e111_2222").putString("onlycaretaker", "false").commit();

        MyProfileActivity activity = open("false", null);
        // The name field is prefilled from the stored preferences.
        assertEquals("Old", ((EditText) activity.findViewById(R.id.vE_amp_name)).getText().toString());
        save(activity, "New", "9845011111", "new@mail.test");

        assertEquals("New", prefs.getString("userName", ""));
        assertEquals("New", server.users.get("9070").name);
        // After the edit, the server holds the new name and role "1", matching the stored watch.
        assertEquals("1", server.users.get("9070").role);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void watchOfAnotherUserIsRefused() {
        // Another user already holds the watch id this registration asks for.
        BackendServer.User owner = new BackendServer.User();
        owner.id = "9071";
        owner.watchId = "SONATA: r111_2222";
        server.users.put(owner.id, owner);

        MyProfileActivity activity = open("true", "SONATA: r111_2222");
        save(activity, "Mala", "9845022222", "mala@mail.test");

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Watch is already registered with other user"));
        // After the refusal, nothing about the new user is saved and no navigation happens.
        assertFalse(prefs.contains("UserId"));
        assertFalse(prefs.contains("userName"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyFieldIsNotSent() {
        // Counts the users first, so the test can show that no request created one.
        int users = server.users.size();
        MyProfileActivity activity = open("true", "SONATA: n111_2222");
        save(activity, "", "9845033333", "x@mail.test");

        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        assertEquals(users, server.users.size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otpWhileOpenFillsOtpPopup() {
        MyProfileActivity activity = open("true", "");
        // setPackage limits the broadcast to this app's own receivers. The six digits are expected
        // to be split three and three across the OTP popup's fields.
        app.sendBroadcast(new Intent("OTP").putExtra("OTP", "123456").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        Intent popup = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtppopupActivity.class.getName(), popup.getComponent().getClassName());
        OtppopupActivity otp = Robolectric.buildActivity(OtppopupActivity.class, popup).setup().get();
        assertEquals("123", ((EditText) otp.findViewById(R.id.vE_puotp_otpfirstthree)).getText().toString());
        assertEquals("456", ((EditText) otp.findViewById(R.id.vE_puotp_otpsecondthree)).getText().toString());
    }
}
