/*
 * Tests for ShowRoute, which takes a destination from the "Lat" and "Lon" string extras and hands
 * a route from the current position to the maps app. open() grants both location permissions,
 * builds the activity with a fixed destination and drains the main looper. Each test sets up the
 * shadow LocationManager before calling open(). One test checks the outgoing VIEW intent, that the
 * activity finishes, and that destroy unregisters every location listener. The other test turns
 * every provider off and checks that the activity stays open.
 */
package com.evderio.sonatasafety.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShowRouteTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    private ActivityController<ShowRoute> open() {
        // The permissions are granted before the activity is built, so any permission check made
        // during setup passes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // These values become the destination in the route URL: daddr=12.93,77.61.
        Intent intent = new Intent(app, ShowRoute.class).putExtra("Lat", "12.93").putExtra("Lon", "77.61");
        ActivityController<ShowRoute> controller = Robolectric.buildActivity(ShowRoute.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void asksMapsAppForRouteFromLastKnownPosition() {
        // GPS is enabled and given a last known fix. That fix becomes the route's start point,
        // saddr=12.9716,77.5946.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        ActivityController<ShowRoute> controller = open();
        ShowRoute activity = controller.get();

        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("http://maps.google.com/maps?saddr=12.9716,77.5946&daddr=12.93,77.61", route.getDataString());
        // Asserting the explicit component pins the hand-off to the maps activity, not to any
        // handler of a VIEW intent.
        assertEquals("com.google.android.maps.MapsActivity", route.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        controller.destroy();
        // After destroy, no location update listener may still be registered.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void withEveryProviderOffTheMapStays() {
        // Disables every provider the shadow manager reports, so the activity has no source of
        // position.
        for (String provider : locationManager.getAllProviders()) {
            shadowOf(locationManager).setProviderEnabled(provider, false);
        }
        ShowRoute activity = open().get();

        // With no fix, the activity does not finish and the map screen stays open.
        assertFalse(activity.isFinishing());
    }
}
