// Stand-in for Google Play services' Marker (play-services-maps): the map renderer lives in the Google
// Play services app, which these machines lack, and the served client AARs are AndroidX-based.
package com.google.android.gms.maps.model;

/**
 * A marker that GoogleMap.addMarker put on the map; its id is unique on that map.
 */
public final class Marker {

    private final String id;
    private final String title;
    private LatLng position;
    private String snippet;
    private float rotation;

    public Marker(String id, MarkerOptions options) {
        this.id = id;
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
