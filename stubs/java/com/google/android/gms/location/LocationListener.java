// Stand-in for Google Play services' location LocationListener (play-services-location): the fused
// location provider lives in the Google Play services app, which these machines lack, and the served
// client AARs are AndroidX-based.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
