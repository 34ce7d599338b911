// Stand-in for Google Play services' BitmapDescriptor (play-services-maps): the map renderer lives in the
// Google Play services app, which these machines lack, and the served client AARs are AndroidX-based.
package com.google.android.gms.maps.model;

/**
 * A marker icon, by its drawable resource; nothing draws it.
 */
public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
