/*
 * Opens Google Maps with directions from the device's last known position to a destination passed
 * in as text extras. onCreate parses the extras "Lat" and "Lon" into lat and lon, then requests
 * the map fragment asynchronously. onMapReady stores the map and calls setUpMapNeeded, which picks
 * the best enabled provider, reads its last fix and registers this activity for updates. If a fix
 * exists, it launches the Maps app and finishes; with no provider or no fix, this map screen stays
 * open. onDestroy unregisters the listener.
 */
package com.evderio.sonatasafety.home;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.evderio.sonatasafety.R;

public class ShowRoute extends ActionBarActivity implements LocationListener, OnMapReadyCallback {

    /**
     * Set only in onMapReady; any method using it must not run before that callback.
     */
    private GoogleMap mMap;
    /**
     * Destination coordinates parsed from the launching intent.
     */
    private double lat;
    private double lon;
    LatLng latLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_route);

        Intent intent = getIntent();
        // Both extras must be numeric strings: a missing one makes parseDouble throw
        // NullPointerException, a malformed one NumberFormatException, and either fails onCreate.
        lat = Double.parseDouble(intent.getStringExtra("Lat"));
        lon = Double.parseDouble(intent.getStringExtra("Lon"));

        initializeMap();
    }

    public void initializeMap()
    {

        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // getMapAsync returns at once and later calls onMapReady on the main thread with the ready
        // map.
        mapFragment.getMapAsync(this);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        setUpMapNeeded();
    }

    // Hands the route from the last known position to the destination over to Google Maps.
    private void setUpMapNeeded() {
        double destination_lat = lat;
        double destination_lon = lon;
        // Turns on the my-location layer; this throws a SecurityException unless location
        // permission has been granted.
        mMap.setMyLocationEnabled(true);
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        // An empty Criteria puts no requirements on the provider, and true limits the choice to
        // enabled providers.
        String bestProvider = locationManager.getBestProvider(criteria, true);
        // With every provider off there is none, so no last known position either.
        if (bestProvider == null) {
            return;
        }

        Location location = locationManager
                .getLastKnownLocation(bestProvider);

        // Asks for updates every 20000 ms with 0 m minimum distance, until onDestroy. The listener
        // callbacks are empty, so the updates are never used.
        locationManager.requestLocationUpdates(bestProvider, 20000, 0, this);
        if (location != null) {
            String lati = String.valueOf(location.getLatitude());
            String lngi = String.valueOf(location.getLongitude());
            Log.e("Lat",""+lati);
            Log.e("Lon",""+lngi);
            String uri = "http://maps.google.com/maps?saddr=" + lati + "," + lngi
                    + "&daddr=" + destination_lat + "," + destination_lon;
            Log.e("URI:",uri);
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(uri));
            // Addresses the Maps activity by class name, so if that app is absent startActivity
            // throws ActivityNotFoundException instead of offering a chooser.
            intent.setClassName("com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity");
            startActivity(intent);
            finish();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    /**
     * Animates the camera to the given point at zoom 15; mMap must already have been set by
     * onMapReady.
     */
    private void mapzooming(Double lat, Double lng) {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(lat, lng)).zoom(15).build();
        mMap.animateCamera(CameraUpdateFactory
                .newCameraPosition(cameraPosition));
    }


    /**
     * These bodies exist only because the LocationListener interface requires them.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    public void setLocation()
    {

    }
}
