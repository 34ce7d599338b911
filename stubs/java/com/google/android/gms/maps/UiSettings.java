// Stand-in for Google Play services' map UiSettings (play-services-maps): the map renderer lives in the
// Google Play services app, which these machines lack, and the served client AARs are AndroidX-based.
package com.google.android.gms.maps;

/**
 * Keeps the settings; nothing is drawn or touched, so they change no behaviour.
 */
public final class UiSettings {

    private boolean allGesturesEnabled = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
