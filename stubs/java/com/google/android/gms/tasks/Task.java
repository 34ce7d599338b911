// Stand-in for Google Play services' Task (play-services-tasks): Play services is an app that these
// machines lack, and the served client AARs are AndroidX-based. The stand-in's tasks are complete when
// they are made; their listeners are still called later, on the main thread.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {

    private final TResult result;
    private final Exception exception;

    /**
     * A task that succeeded with result, or, when exception is not null, failed with it.
     */
    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public TResult getResult() {
        if (exception != null)
            throw new RuntimeException(exception);
        return result;
    }

    /**
     * Calls the listener on the main thread, unless the activity has been destroyed by then.
     */
    public Task<TResult> addOnCompleteListener(final Activity activity, final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isDestroyed())
                    listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
