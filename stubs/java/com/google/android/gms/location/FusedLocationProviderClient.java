// Stand-in for Google Play services' FusedLocationProviderClient (play-services-location): the fused
// location provider lives in the Google Play services app, which these machines lack, and the served
// client AARs are AndroidX-based. It answers from Android's own LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /**
     * The newest last known location of the enabled providers, or null when none has one; the task
     * fails with a SecurityException without the location permission.
     */
    public Task<Location> getLastLocation() {
        try {
            LocationServices.checkPermission(context);
        } catch (SecurityException e) {
            return new Task<>(null, e);
        }
        LocationManager locationManager = LocationServices.locationManager(context);
        Location newest = null;
        for (String provider : LocationServices.enabledProviders(locationManager)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime()))
                newest = location;
        }
        return new Task<>(newest, null);
    }
}
