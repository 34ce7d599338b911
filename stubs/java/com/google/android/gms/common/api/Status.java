// Stand-in for Google Play services' Status (play-services-base): Play services is an app that these
// machines lack, and the served client AARs are AndroidX-based.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

/**
 * A status code and, when the user can fix the problem, the screen that lets them.
 */
public final class Status {

    private final int statusCode;
    private final Intent resolution;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, Intent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Starts the resolution screen, whose result reaches the activity with requestCode; does
     * nothing when there is none.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (resolution != null)
            activity.startActivityForResult(resolution, requestCode);
    }
}
