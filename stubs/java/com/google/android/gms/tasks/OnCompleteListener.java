// Stand-in for Google Play services' OnCompleteListener (play-services-tasks): Play services is an app
// that these machines lack, and the served client AARs are AndroidX-based.
package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

public interface OnCompleteListener<TResult> {
    void onComplete(@NonNull Task<TResult> task);
}
