// Stand-in for Google Play services' GoogleMap (play-services-maps): the map renderer lives in the Google
// Play services app, which these machines lack, and the served client AARs are AndroidX-based. This map
// draws nothing: it keeps its camera, markers, settings and listeners, and since no one can tap a map
// that is not drawn, a test or a run clicks a marker or its info window through clickMarker and
// clickInfoWindow.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        /**
         * Returns true when the click is handled; false lets the map centre on the marker and show
         * its info window.
         */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final Context context;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private int nextMarkerId;
    private Marker infoWindowMarker;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    GoogleMap(Context context) {
        this.context = context;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextMarkerId++, options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
        infoWindowMarker = null;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    /**
     * Nothing is drawn, so the camera arrives at once.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Nothing is drawn, so every map type looks the same.
     */
    public void setMapType(int type) {
    }

    /**
     * As on a phone, the my-location layer needs a granted location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled)
            LocationServices.checkPermission(context);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /**
     * The markers on the map, in the order they were added.
     */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /**
     * A tap on the marker: the listener gets it; unless it returns true, the camera centres on the
     * marker and its info window opens (when it has a title or snippet).
     */
    public void clickMarker(Marker marker) {
        if (!markers.contains(marker))
            return;
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker))
            return;
        cameraPosition = new CameraPosition(marker.getPosition(), cameraPosition.zoom);
        if (marker.getTitle() != null || marker.getSnippet() != null)
            infoWindowMarker = marker;
    }

    /**
     * A tap on the marker's info window, which reaches the listener only while that window is open.
     */
    public void clickInfoWindow(Marker marker) {
        if (marker == infoWindowMarker && markers.contains(marker) && onInfoWindowClickListener != null)
            onInfoWindowClickListener.onInfoWindowClick(marker);
    }
}
