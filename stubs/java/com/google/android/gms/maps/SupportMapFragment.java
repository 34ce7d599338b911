// Stand-in for Google Play services' SupportMapFragment (play-services-maps): the map renderer lives in
// the Google Play services app, which these machines lack, and the served client AARs are AndroidX-based.
// This support-library fragment shows a MapView stand-in, whose map is ready once the view is created.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private MapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapView(inflater.getContext());
        mapView.onCreate(savedInstanceState);
        for (OnMapReadyCallback callback : waiting)
            mapView.getMapAsync(callback);
        waiting.clear();
        return mapView;
    }

    /**
     * Calls back on the main thread once the fragment's map is ready.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (mapView == null)
            waiting.add(callback);
        else
            mapView.getMapAsync(callback);
    }
}
