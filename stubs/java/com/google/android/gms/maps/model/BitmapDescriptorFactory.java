// Stand-in for Google Play services' BitmapDescriptorFactory (play-services-maps): the map renderer lives
// in the Google Play services app, which these machines lack, and the served client AARs are AndroidX-based.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
