/*
 * Wraps the system LocationManager to hand back a last known location for a provider. When the
 * provider is enabled, getLocation also registers this object for updates, at most once a minute
 * or every 10 metres, and onLocationChanged then keeps the location field current.
 * clearLocationData must be called to unregister it. When the provider is disabled, the result
 * comes from whichever provider the default criteria pick.
 */
package com.evderio.sonatasafety.customs;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class AppLocationService implements LocationListener {
 
    protected LocationManager locationManager;
    Location location;
 
    private static final long MIN_DISTANCE_FOR_UPDATE = 10;
    /**
     * 1000 * 60 * 1 = 60000 ms, the minimum gap between the updates requested in getLocation.
     */
    private static final long MIN_TIME_FOR_UPDATE = 1000 * 60 * 1;

    public AppLocationService(Context context) {
 
        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
    }
 
    public Location getLocation(String provider) {
    	
        if (locationManager.isProviderEnabled(provider)) {
            locationManager.requestLocationUpdates(provider,
                    MIN_TIME_FOR_UPDATE, MIN_DISTANCE_FOR_UPDATE, this);
            if (locationManager != null) {
                // Read right after registering, so it may be null when the provider has nothing
                // yet; later locations arrive only through onLocationChanged.
                location = locationManager
                        .getLastKnownLocation(provider);
                return location;
            }
        }
		// This is reached only when the given provider is disabled. The value returned below is
		// the best provider's last fix.
		Criteria criteria=new Criteria();		
		// Passing false lets getBestProvider return a disabled provider too, so provider1 may be
		// one that yields no recent location.
		String provider1=locationManager.getBestProvider(criteria, false);	
		location=locationManager.getLastKnownLocation(provider1);
        if (locationManager != null) {
            location = locationManager
                    .getLastKnownLocation(provider1);
            return location;
        }
 
        return null;
    }
 
    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }
 
    @Override
    public void onProviderDisabled(String s) {
    }
 
    @Override
    public void onProviderEnabled(String s) {
    }
 
    @Override
    public void onStatusChanged(String s, int i, Bundle b) {
    }
 
    /**
     * Unregisters the listener added in getLocation; without this, updates keep arriving and the
     * LocationManager keeps a reference to this object.
     */
    public void clearLocationData() {
        if (locationManager != null) {
            locationManager.removeUpdates(AppLocationService.this);
        }
    }
 
}
