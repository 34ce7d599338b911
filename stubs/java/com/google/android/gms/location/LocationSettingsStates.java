// Stand-in for Google Play services' LocationSettingsStates (play-services-location): the fused location
// provider lives in the Google Play services app, which these machines lack, and the served client AARs
// are AndroidX-based.
package com.google.android.gms.location;

import android.content.Intent;

public final class LocationSettingsStates {

    private LocationSettingsStates() {
    }

    /**
     * The stand-in's resolution is the system's location settings screen, whose result carries no
     * states, so there are none to read.
     */
    public static LocationSettingsStates fromIntent(Intent intent) {
        return null;
    }
}
