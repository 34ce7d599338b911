// Stand-in for Google Play services' LocationSettingsRequest (play-services-location): the fused location
// provider lives in the Google Play services app, which these machines lack, and the served client AARs
// are AndroidX-based.
package com.google.android.gms.location;

/**
 * What SettingsApi checks; the stand-in's check only asks whether a location provider is enabled, so
 * the requests are not kept.
 */
public final class LocationSettingsRequest {

    private LocationSettingsRequest() {
    }

    public static final class Builder {

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
