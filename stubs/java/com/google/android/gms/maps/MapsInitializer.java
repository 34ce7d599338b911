// Stand-in for Google Play services' MapsInitializer (play-services-maps): the map renderer lives in the
// Google Play services app, which these machines lack, and the served client AARs are AndroidX-based.
package com.google.android.gms.maps;

import android.content.Context;

/**
 * Nothing is loaded for this stand-in's maps, so there is nothing to initialize.
 */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
