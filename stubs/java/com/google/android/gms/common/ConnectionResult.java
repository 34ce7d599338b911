// Stand-in for Google Play services' ConnectionResult (play-services-base): Play services is an app that
// these machines lack, and the served client AARs are AndroidX-based.
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;
}
