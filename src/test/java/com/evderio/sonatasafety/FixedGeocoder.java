package com.evderio.sonatasafety;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow for Geocoder: every instance answers with the addresses the test put here (Robolectric's
 * own shadow keeps its answer per instance, and the screens make their own Geocoder).
 */
@Implements(Geocoder.class)
public class FixedGeocoder {

    public static List<Address> addresses = new ArrayList<>();
    /** The thread of the latest lookup. */
    public static Thread thread;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        thread = Thread.currentThread();
        return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
    }
}
