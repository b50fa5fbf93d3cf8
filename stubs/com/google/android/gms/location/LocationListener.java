/* Stand-in for Play services' fused LocationListener (Play services needs its APK): hears each
   location the stand-in FusedLocationApi passes on. */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
