// Stand-in for Google Play services' MapView (play-services-maps): the map renderer lives in the Google
// Play services app, which these machines lack, and the served client AARs are AndroidX-based. This view
// draws nothing; it holds a GoogleMap from onCreate on and hands it to getMapAsync's callbacks.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The map is ready from here on; callbacks that asked before get it now.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (map == null)
            map = new GoogleMap(getContext());
        for (OnMapReadyCallback callback : waiting)
            deliver(callback);
        waiting.clear();
    }

    public void onResume() {
    }

    /**
     * Calls back on the main thread once the map is ready (after onCreate).
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null)
            waiting.add(callback);
        else
            deliver(callback);
    }

    private void deliver(final OnMapReadyCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
