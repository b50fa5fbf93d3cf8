/* Stand-in for Google Maps' Marker (the Maps SDK needs the Play services APK): a marker on the
   stand-in GoogleMap. */
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
