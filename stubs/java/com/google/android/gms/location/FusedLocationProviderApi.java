// Stand-in for Google Play services' FusedLocationProviderApi (play-services-location): the fused
// location provider lives in the Google Play services app, which these machines lack, and the served
// client AARs are AndroidX-based. It asks Android's own LocationManager for the updates.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> platformListeners = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /**
     * Every enabled provider sends its fixes to the listener, on the main thread, at most once per
     * the request's interval.
     */
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        if (!client.isConnected())
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        Context context = client.getContext();
        LocationServices.checkPermission(context);
        LocationManager locationManager = LocationServices.locationManager(context);
        android.location.LocationListener platformListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        };
        platformListeners.put(listener, platformListener);
        for (String provider : LocationServices.enabledProviders(locationManager))
            locationManager.requestLocationUpdates(provider, request.interval, 0, platformListener, Looper.getMainLooper());
        return new PendingResult<>(new Status(LocationSettingsStatusCodes.SUCCESS));
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        if (!client.isConnected())
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        android.location.LocationListener platformListener = platformListeners.remove(listener);
        if (platformListener != null)
            LocationServices.locationManager(client.getContext()).removeUpdates(platformListener);
        return new PendingResult<>(new Status(LocationSettingsStatusCodes.SUCCESS));
    }
}
