/* Stand-in for Google Maps' OnMapReadyCallback (the Maps SDK needs the Play services APK, so no
   registry serves a usable one): told when MapFragment's map can be used. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
