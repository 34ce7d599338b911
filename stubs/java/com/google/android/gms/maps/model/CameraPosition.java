// Stand-in for Google Play services' CameraPosition (play-services-maps): the map renderer lives in the
// Google Play services app, which these machines lack, and the served client AARs are AndroidX-based.
package com.google.android.gms.maps.model;

/**
 * Where the camera looks (the map centre) and its zoom.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private LatLng target;
        private float zoom;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom);
        }
    }
}
