package com.evderio.sonatasafety.caretakeralert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evderio.sonatasafety.FixedGeocoder;
import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.home.HomeActivity;
import com.evderio.sonatasafety.home.beans.NotificationBeanList;
import com.evderio.sonatasafety.utils.Helper;
import com.evderio.sonatasafety.utils.MyFirebaseMessagingService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;

import backend.BackendServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FixedGeocoder.class)
public class SafetyAlertActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new Helper(app).createDataBase(); // as the splash screen does at start
        app.getSharedPreferences("USER_DETAILS", Context.MODE_PRIVATE).edit().putString("onlycaretaker", "true").commit();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png);
        // The photo is stored as asha.png, which is the name that the imageUrl extra and the
        // pushed bodies refer to.
        BackendServer.start().documents.put("asha.png", png.toByteArray());
        // Registers the alarm resource with the shadow player, giving a length of 60000 ms and a
        // preparation delay of 0, so that the screen can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.alarm),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, "12 MG Road, Bengaluru");
        // Every geocoder lookup during a test returns this one address.
        FixedGeocoder.addresses = Collections.singletonList(address);
        // The photo for the marker is fetched at once; its result is delivered when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The alert screen as a "Help" message opens it. */
    private SafetyAlertActivity open() {
        // The coordinates go in as strings, as the Help message carries them.
        Intent intent = new Intent(app, SafetyAlertActivity.class).putExtra("name", "Asha").putExtra("number", "9845012345")
                .putExtra("latitude", "12.97").putExtra("longitude", "77.59").putExtra("imageUrl", "asha.png");
        SafetyAlertActivity activity = Robolectric.buildActivity(SafetyAlertActivity.class, intent).setup().get();
        // Idling delivers the photo task's result, which the task posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * getMapAsync hands over the map through a callback on the main looper. The one-element array
     * captures it, and the idle makes sure the callback has run before the value is read.
     */
    private GoogleMap map(SafetyAlertActivity activity) {
        final GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.fragment)).getMapAsync(googleMap -> map[0] = googleMap);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void push(String body) {
        // Starts the service with the body as an extra and runs one start command, then idles so
        // that the broadcasts and UI updates it posts are handled.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("body", body)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsWearerWithPositionAndPhotoAndSoundsAlarm() throws Exception {
        // CALL_PHONE is granted so that the call icon can start ACTION_CALL.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        SafetyAlertActivity activity = open();
        TextView location = activity.findViewById(R.id.vT_asa_location);
        // Polls up to 100 times at 50 ms, about five seconds in all, idling each time so that the
        // posted result of the lookup can land.
        for (int i = 0; i < 100 && location.getText().length() == 0; i++) { // the address is looked up on a worker thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Asha", text(activity.findViewById(R.id.vT_asa_personName)));
        // The location line shows the extras as passed, while the address line comes from the
        // fixed geocoder.
        assertEquals("Location : 12.97, 77.59", location.getText().toString());
        assertTrue(text(activity.findViewById(R.id.vT_asa_address)).contains("12 MG Road, Bengaluru"));
        GoogleMap map = map(activity);
        assertEquals(1, map.getMarkers().size());
        LatLng marker = map.getMarkers().get(0).getPosition();
        assertEquals(12.97, marker.latitude, 1e-9);
        assertEquals(77.59, marker.longitude, 1e-9);
        View mapView = activity.getFragmentManager().findFragmentById(R.id.fragment).getView();
        assertTrue(((ImageView) ((ViewGroup) mapView).getChildAt(0)).getDrawable() instanceof BitmapDrawable); // the photo, not icon_80
        Helper helper = new Helper(app);
        helper.openDataBase();
        List<NotificationBeanList> rows = helper.getNotificationList();
        assertEquals("I am in danger", rows.get(0).getMessage());
        assertEquals("Asha", rows.get(0).getName());

        // player_safety is a static field, so the test reads it from the class; it plays the alarm
        // resource until it is muted.
        assertTrue(SafetyAlertActivity.player_safety.isPlaying());
        assertEquals(R.raw.alarm, shadowOf(SafetyAlertActivity.player_safety).getSourceResId());
        activity.findViewById(R.id.vI_asa_mute).performClick();
        assertFalse(SafetyAlertActivity.player_safety.isPlaying());

        activity.findViewById(R.id.vI_asa_call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number gets a leading 0 in front of the ten digits from the extras, so
        // 9845012345 becomes tel:09845012345.
        assertEquals("tel:09845012345", call.getDataString());
        activity.findViewById(R.id.vI_asa_navigate).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The route uses the coordinates with six decimals, so 12.97 appears as 12.970000,
        // followed by the label (Help Me).
        assertEquals("http://maps.google.com/maps?daddr=12.970000,77.590000 (Help Me)", route.getDataString());
    }

    @Test
    public void laterHelpMovesMarkerButRepeatDoesNot() {
        // The last handled message id is m1, so the first push, with id m2, counts as new.
        app.getSharedPreferences("USER_DETAILS", Context.MODE_PRIVATE).edit().putString("lastdangerid", "m1").commit();
        GoogleMap map = map(open());

        // The body carries the name, number, coordinates, message id and photo name on separate
        // lines; a new id moves both the marker and the camera to 12.99, 77.61.
        push("Help Me !Asha\nPhoneNumber:9845012345\nLatitude:12.99\nLongitude:77.61\nMessageID:m2\nImageURL:asha.png\nsHelp");
        assertEquals(12.99, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(12.99, map.getCameraPosition().target.latitude, 1e-9);

        // The same id m2 arrives again, so the move to 13.10 is ignored and no second marker is
        // added.
        push("Help Me !Asha\nPhoneNumber:9845012345\nLatitude:13.10\nLongitude:77.70\nMessageID:m2\nImageURL:asha.png\nsHelp");
        assertEquals(1, map.getMarkers().size());
        assertEquals(12.99, map.getMarkers().get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void safeMessageShowsIAmSafePopupThatLeadsHome() {
        SafetyAlertActivity activity = open();

        // This body makes the service send a broadcast with action SAFE, which the stream below
        // finds.
        push(" \" I am safe \" \nName:Asha\nPhoneNumber:9845012345\nCo-ordinate:12.97,77.59\nTime:10:05\nMesageID:s1");
        // Android hands a receiver the activity that registered it; Robolectric hands it the base
        // context, which this screen's SAFE receiver can't use. Deliver the broadcast as Android does.
        Intent safe = shadowOf(app).getBroadcastIntents().stream().filter(i -> "SAFE".equals(i.getAction())).findFirst().get();
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(safe)) {
            receiver.onReceive(activity, safe);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The SAFE receiver opens a popup that names the wearer and quotes the message.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("Asha", text(popup.findViewById(R.id.vT_potp_personname)));
        assertTrue(text(popup.findViewById(R.id.vT_potp_msgtext)).contains("I am safe"));

        // The send icon in the popup stops the alarm, starts HomeActivity and finishes this
        // screen.
        popup.findViewById(R.id.vI_asa_Send).performClick();
        assertFalse(SafetyAlertActivity.player_safety.isPlaying());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
