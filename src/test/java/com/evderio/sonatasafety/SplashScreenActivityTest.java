/*
 * Drives SplashScreenActivity under Robolectric. It checks where the splash routes for the stored
 * registeration and onlycaretaker values, that a new user's database file appears, how a denied
 * permission is handled and then recovered, and the GPS and offline prompts. The backend runs for
 * the whole class. Each test starts with every requested manifest permission granted and GPS on,
 * so only a test that changes them sees a prompt.
 */
package com.evderio.sonatasafety;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.evderio.sonatasafety.caretaker.MyCaretakerActivity;
import com.evderio.sonatasafety.home.CareTakerHomeActivity;
import com.evderio.sonatasafety.home.HomeActivity;
import com.evderio.sonatasafety.home.MainswipeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    private Application app;

    /**
     * Started once for the class, before any activity is built.
     */
    @BeforeClass
    public static void backend() throws Exception {
        backend.BackendServer.start();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Reads the permissions the manifest requests so all of them can be granted without a
        // prompt.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Stores both preferences, builds the splash, then takes the intent it started. The assert
     * checks that the splash finished itself after routing.
     */
    private Intent route(String registeration, String onlycaretaker) {
        app.getSharedPreferences("USER_DETAILS", Context.MODE_PRIVATE).edit()
                .putString("registeration", registeration).putString("onlycaretaker", onlycaretaker).commit();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Advances the main looper clock 1300 ms so the splash's delayed routing runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        // the screen it routes to opens
        Robolectric.buildActivity(activityClass(next), next).setup();
        return next;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Expects an explicit intent; a class missing from the classpath becomes an
            // AssertionError, a failure rather than an error.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void newUserGoesToTheIntroAndTheDatabaseIsCopied() {
        Intent next = route("notdone", "false");
        assertEquals(MainswipeActivity.class.getName(), next.getComponent().getClassName());
        // The named database file must exist in the app's database directory after the splash has
        // run.
        assertTrue(app.getDatabasePath("TitanSafety.sqlite").exists());
    }

    @Test
    public void halfRegisteredUserGoesToGuardians() {
        Intent next = route("half_done", "false");
        assertEquals(MyCaretakerActivity.class.getName(), next.getComponent().getClassName());
        // A half-registered user reaches guardians with skip "false", so guardians are asked for.
        assertEquals("false", next.getStringExtra("skip"));
    }

    @Test
    public void registeredUsersGoHomeByRole() {
        // Each route call rewrites both preferences and builds a fresh splash, so both roles fit
        // in one test.
        assertEquals(CareTakerHomeActivity.class.getName(), route("done", "true").getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), route("done", "false").getComponent().getClassName());
    }

    @Test
    public void aDeniedPermissionOpensTheAppDetails() {
        shadowOf(app).denyPermissions(android.Manifest.permission.SEND_SMS);
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        SplashScreenActivity splash = controller.get();
        // Delivers the prompt result directly, with request code 8695 and SEND_SMS denied, as the
        // system would after the user refuses.
        splash.onRequestPermissionsResult(8695, new String[]{android.Manifest.permission.SEND_SMS},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please grant all permissions", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // Even after the routing delay the splash is not finishing: a denial stops the routing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertFalse(splash.isFinishing());

        // Granted on the settings page; back on the splash it routes on as after a first grant.
        controller.pause().stop();
        shadowOf(app).grantPermissions(android.Manifest.permission.SEND_SMS);
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        // This test stores no registeration, so the route is the new user's intro.
        assertEquals(MainswipeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gpsOffAsksAndOfflineShowsTheBanner() {
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // A null active network stands for being offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Turn on your GPS", shadowOf(dialog).getTitle().toString());
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(SplashScreenActivity.NOTIFICATION_ID));
        // The banner is found through the design library's snackbar text id.
        TextView banner = splash.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Please turn on your Internet", banner.getText().toString());
    }
}
