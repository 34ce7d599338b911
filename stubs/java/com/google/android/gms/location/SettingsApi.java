// Stand-in for Google Play services' SettingsApi (play-services-location): the fused location provider
// lives in the Google Play services app, which these machines lack, and the served client AARs are
// AndroidX-based. It reads the settings from Android's own LocationManager.
package com.google.android.gms.location;

import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class SettingsApi {

    SettingsApi() {
    }

    /**
     * SUCCESS when a location provider is enabled; otherwise RESOLUTION_REQUIRED, resolved in the
     * system's location settings screen.
     */
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        Status status = LocationServices.enabledProviders(LocationServices.locationManager(client.getContext())).isEmpty()
                ? new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                : new Status(LocationSettingsStatusCodes.SUCCESS);
        return new PendingResult<>(new LocationSettingsResult(status));
    }
}
