// Stand-in for Google Play services' ResultCallback (play-services-base): Play services is an app that
// these machines lack, and the served client AARs are AndroidX-based.
package com.google.android.gms.common.api;

import android.support.annotation.NonNull;

public interface ResultCallback<R> {
    void onResult(@NonNull R result);
}
