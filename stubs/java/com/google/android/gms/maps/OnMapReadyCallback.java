// Stand-in for Google Play services' map callback (play-services-maps): the map renderer lives in the
// Google Play services app, which these machines lack, and the served client AARs are AndroidX-based.
package com.google.android.gms.maps;

/**
 * Receives the map once it is ready, on the main thread.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
