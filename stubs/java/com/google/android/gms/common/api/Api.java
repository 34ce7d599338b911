// Stand-in for Google Play services' Api (play-services-base): Play services is an app that these
// machines lack, and the served client AARs are AndroidX-based.
package com.google.android.gms.common.api;

/**
 * An API that a GoogleApiClient is built for; the stand-in clients serve every one.
 */
public final class Api {
}
