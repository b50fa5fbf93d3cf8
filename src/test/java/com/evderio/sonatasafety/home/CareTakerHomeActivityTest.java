/*
 * Tests the home screen of CareTakerHomeActivity for both roles, which the onlycaretaker
 * preference chooses, under Robolectric with the in-process BackendServer running. A guardian sees
 * their profile, is refused the Test and Map tabs, and is offered PAIR. A wearer sees the User
 * role, has the watch service started and can open the map. A third test unpairs a watch, which
 * the server records as inactive and the app records by clearing the stored device name.
 * AsyncTasks run inline, and their results are delivered when the main looper idles.
 */
package com.evderio.sonatasafety.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.register.ConnectWatchActivity;
import com.evderio.sonatasafety.register.MyProfileActivity;
import com.evderio.sonatasafety.utils.OfflineOnline;
import com.evderio.sonatasafety.utils.WatchListner;

import backend.BackendServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CareTakerHomeActivityTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Starts the backend server before any screen opens, so the unpair request has a server to
        // reach.
        BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("USER_DETAILS", Context.MODE_PRIVATE);
        // Tasks run on the calling thread, and only their callbacks on the main looper wait for an
        // idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void guardianHomeShowsProfileAndTabs() throws Exception {
        File photo = new File(app.getFilesDir(), "me.png");
        // The file's bytes do not matter; the check below compares only the path the shown bitmap
        // was created from.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // An empty userDeviceName means no watch is paired, so the label reads PAIR and the Test
        // tab is refused.
        prefs.edit().putString("onlycaretaker", "true").putString("userName", "Ravi").putString("image", photo.getPath())
                .putString("userDeviceName", "").putString("userMobile", "9845054321").commit();
        CareTakerHomeActivity activity = Robolectric.buildActivity(CareTakerHomeActivity.class).setup().get();

        assertEquals("Ravi", ((TextView) activity.findViewById(R.id.vT_aha_personName)).getText().toString());
        assertEquals("Role : Guardian", ((TextView) activity.findViewById(R.id.vT_ams_role)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.vI_ams_personImage)).getDrawable()).getBitmap();
        assertEquals(photo.getPath(), shadowOf(shown).getCreatedFromPath());
        // A guardian gets the OfflineOnline service; a wearer gets WatchListner first, as the next
        // test shows.
        assertEquals(OfflineOnline.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Test and Map are refused to a guardian: a toast, and nothing at all.
        activity.findViewById(R.id.vI_tbb_testWhite).performClick();
        assertEquals("No watch is paired with this app.", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.vI_tbb_mapWhite).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.vI_ams_editImage).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyProfileActivity.class.getName(), edit.getComponent().getClassName());
        // The profile screen is told that this is not the first time it is opened.
        assertEquals("false", edit.getStringExtra("FirstTime"));

        TextView pair = activity.findViewById(R.id.vT_aha_pair_unpair);
        assertEquals("PAIR", pair.getText().toString());
        pair.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConnectWatchActivity.class.getName(), next.getComponent().getClassName());
        // With no watch paired, PAIR opens ConnectWatchActivity as a first-time pairing and
        // finishes this home screen.
        assertEquals("true", next.getStringExtra("firstTime"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wearerHomeStartsWatchServiceAndOpensMap() {
        // onlycaretaker set to false, together with a device name, makes this the wearer's home.
        prefs.edit().putString("onlycaretaker", "false").putString("userDeviceName", "SONATA: a111_2222").commit();
        CareTakerHomeActivity activity = Robolectric.buildActivity(CareTakerHomeActivity.class).setup().get();

        assertEquals("Role : User", ((TextView) activity.findViewById(R.id.vT_ams_role)).getText().toString());
        // Started services are read in start order, so WatchListner must come before
        // OfflineOnline.
        assertEquals(WatchListner.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(OfflineOnline.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        activity.findViewById(R.id.vI_tbb_mapWhite).performClick();
        assertEquals(MapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpairDeactivatesOnServerAndForgetsWatch() throws Exception {
        // The server user has the same id and watch as the prefs, so the unpair request finds it
        // and marks it inactive.
        BackendServer.User user = new BackendServer.User();
        user.id = "unpair-1";
        user.watchId = "SONATA: u111_2222";
        BackendServer.start().users.put(user.id, user);
        prefs.edit().putString("onlycaretaker", "true").putString("UserId", "unpair-1")
                .putString("userDeviceName", "SONATA: u111_2222").commit();
        CareTakerHomeActivity activity = Robolectric.buildActivity(CareTakerHomeActivity.class).setup().get();

        TextView pair = activity.findViewById(R.id.vT_aha_pair_unpair);
        assertEquals("UNPAIR", pair.getText().toString());
        pair.performClick();
        // The unpair result arrives on the main looper; idling lets it clear the prefs and show
        // the dialog.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(user.active);
        // The device name is set to an empty string rather than removed, so the null default is
        // not returned.
        assertEquals("", prefs.getString("userDeviceName", null));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("UNPAIR SUCCESSFULL", shadowOf(dialog).getTitle().toString());
    }
}
