// Stand-in for Google Play services' LocationSettingsResult (play-services-location): the fused location
// provider lives in the Google Play services app, which these machines lack, and the served client AARs
// are AndroidX-based.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

public final class LocationSettingsResult {

    private final Status status;

    LocationSettingsResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
