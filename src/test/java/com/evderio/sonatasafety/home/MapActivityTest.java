/*
 * Robolectric tests of the map screen, run with both location permissions granted, GPS enabled and
 * the geocoder shadowed by FixedGeocoder. A fix reaches the activity in one of three ways: as the
 * last known location, through simulateLocation on the shadow LocationManager, or by a direct
 * onLocationChanged call. Each test then inspects the markers and camera of the GoogleMap obtained
 * through getMapAsync. Together they check that a fix arriving before the map exists is drawn
 * later, that a stopped screen ignores fixes until it resumes, and that the user's name, photo,
 * single marker and geocoded address all appear, with the address also saved to preferences.
 */
package com.evderio.sonatasafety.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evderio.sonatasafety.FixedGeocoder;
import com.evderio.sonatasafety.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FixedGeocoder.class)
public class MapActivityTest {

    /**
     * Set afresh in setUp for each test.
     */
    private Application app;
    private LocationManager locationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before any activity is built, so the activity's
        // location calls are permitted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled to match the provider that at() stamps on every fix it
        // builds.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Builds a GPS fix at the given coordinates, stamped with the current wall-clock time.
     */
    private static Location at(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Returns a one-element array because a Java lambda cannot assign to a local variable. The map
     * is delivered through the main looper, so the idle fills slot 0 before the array is returned.
     */
    private static GoogleMap[] map(MapActivity activity) {
        final GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.am_fragment)).getMapAsync(googleMap -> map[0] = googleMap);
        shadowOf(Looper.getMainLooper()).idle();
        return map;
    }

    @Test
    public void fixBeforeTheMapIsReadyIsDrawnOnceItIs() {
        // Only create() has run at this point, so the next fix arrives before start, resume and
        // visible.
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).create();
        controller.get().onLocationChanged(at(12.98, 77.60)); // the map is handed over later, on the main looper
        controller.start().resume().visible();
        GoogleMap map = map(controller.get())[0];
        // Exactly one marker at 12.98 shows that the early fix was kept and drawn once the map
        // arrived.
        assertEquals(1, map.getMarkers().size());
        assertEquals(12.98, map.getMarkers().get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void noUpdatesWhileTheScreenIsStopped() {
        // The last known location supplies the first marker as soon as setup() finishes.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(12.9716, 77.5946));
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        GoogleMap map = map(controller.get())[0];
        // After pause and stop, the simulated fix at 12.98 must leave the marker at the seeded
        // 12.9716.
        controller.pause().stop();
        shadowOf(locationManager).simulateLocation(at(12.98, 77.60));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12.9716, map.getMarkers().get(0).getPosition().latitude, 1e-9);

        // restart() comes before start() to follow the lifecycle after a stop. Idling then lets
        // the resumed screen settle before the 12.99 fix arrives and moves the marker.
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(locationManager).simulateLocation(at(12.99, 77.61));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12.99, map.getMarkers().get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void showsOwnPositionWithPhotoAndSavesAddress() throws Exception {
        // The three-byte file is referenced by the "image" preference, and the photo is later
        // expected as a BitmapDrawable in the fragment's view.
        File photo = new File(app.getFilesDir(), "me.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        SharedPreferences prefs = app.getSharedPreferences("USER_DETAILS", Context.MODE_PRIVATE);
        // "onlycaretaker" is stored as the string "false", not as a boolean.
        prefs.edit().putString("userName", "Asha").putString("image", photo.getPath()).putString("onlycaretaker", "false").commit();
        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, "12 MG Road, Bengaluru");
        // The shadow geocoder returns this one address. It is kept in a static field, so the value
        // stays set after this test ends.
        FixedGeocoder.addresses = Collections.singletonList(address);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(12.9716, 77.5946));

        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        // Polls at most 100 times, sleeping 10 ms and idling the main looper on each pass, which
        // gives roughly one second in total. The loop stops as soon as a non-empty address has
        // been saved.
        for (int i = 0; i < 100 && prefs.getString("address", "").isEmpty(); i++) { // looked up on a worker thread
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The geocoder shadow records the thread that called it, and that thread must not be the
        // test thread.
        assertNotSame(Thread.currentThread(), FixedGeocoder.thread);
        MapFragment fragment = (MapFragment) activity.getFragmentManager().findFragmentById(R.id.am_fragment);
        GoogleMap[] map = map(activity);

        assertEquals("Asha", ((TextView) activity.findViewById(R.id.vT_ams_personName)).getText().toString());
        assertEquals(1, map[0].getMarkers().size());
        LatLng marker = map[0].getMarkers().get(0).getPosition();
        assertEquals(12.9716, marker.latitude, 1e-9);
        assertEquals(77.5946, marker.longitude, 1e-9);
        assertEquals(12.9716, map[0].getCameraPosition().target.latitude, 1e-9);
        // The first child of the map fragment's view is expected to be an ImageView holding the
        // decoded photo.
        assertTrue(((ImageView) ((ViewGroup) fragment.getView()).getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        assertEquals("12 MG Road, Bengaluru", prefs.getString("address", ""));
        assertEquals("12 MG Road, Bengaluru", ((TextView) activity.findViewById(R.id.vT_amp_address)).getText().toString());

        // A later fix moves the one marker.
        shadowOf(locationManager).simulateLocation(at(12.98, 77.60));
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at one, so the later fix moved the existing marker instead of adding a
        // second one.
        assertEquals(1, map[0].getMarkers().size());
        assertEquals(12.98, map[0].getMarkers().get(0).getPosition().latitude, 1e-9);
    }
}
