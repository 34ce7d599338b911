// Stand-in for Google Play services' LocationRequest (play-services-location): the fused location
// provider lives in the Google Play services app, which these machines lack, and the served client AARs
// are AndroidX-based.
package com.google.android.gms.location;

/**
 * How often updates are wanted and how precise; the stand-in asks every enabled provider, every
 * interval.
 */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int priority = PRIORITY_HIGH_ACCURACY;
    long interval = 60 * 60 * 1000;
    long fastestInterval = interval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }
}
