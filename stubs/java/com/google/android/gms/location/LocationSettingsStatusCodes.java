// Stand-in for Google Play services' LocationSettingsStatusCodes (play-services-location): the fused
// location provider lives in the Google Play services app, which these machines lack, and the served
// client AARs are AndroidX-based.
package com.google.android.gms.location;

public final class LocationSettingsStatusCodes {

    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 6;
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
