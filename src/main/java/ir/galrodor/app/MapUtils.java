/*
 * Map helpers built on Google Maps. animateMarker slides a Marker from its current position and
 * rotation to a target over one second, moving the position along a linear interpolator that
 * crosses the 180th meridian the short way and the rotation through computeRotation, which turns
 * the shorter way. moveAcceptedDriver runs that animation only when a map is present and index is
 * at least 1. The class also shows a dialog that leads to the location settings and checks whether
 * Google Play services are available.
 */
package ir.galrodor.app;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapUtils {
    /**
     * Request code passed to the Play services error dialog; the outcome of the user's fix returns
     * to the activity's onActivityResult under this code.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Does nothing when marker is null. The start position and rotation are captured once before
     * the animation starts, so every frame interpolates between fixed endpoints rather than from
     * the marker's already moved state.
     */
    public static void animateMarker(final LatLng finalPosition, final int rotation, final int DriverId, final Marker marker) {
        final float startRotation;
        final LatLng startPosition;

        if (marker != null) {
            startPosition = marker.getPosition();
            startRotation = marker.getRotation();

            final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearFixed();
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            // 1000 ms with a linear interpolator, so the animated fraction grows evenly from 0 to
            // 1.
            valueAnimator.setDuration(1000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        float v = animation.getAnimatedFraction();
                        LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, finalPosition);
                        marker.setPosition(newPosition);
                        // The snippet is set to the driver id on each frame.
                        marker.setSnippet(String.valueOf(DriverId));
                        marker.setRotation(computeRotation(v, startRotation, rotation));
                    } catch (Exception ex) {
                    }
                }
            });

            valueAnimator.start();
        }

    }

    public static void showSettingsLocation(final Context context) {
        // The context must be an Activity for the dialog to show. The positive button opens the
        // system location source settings; the negative one only dismisses.
        new AlertDialog.Builder(context)
                .setTitle("موقعیت مکانی")
                .setMessage("برای بهبود در ارائه خدمات لطفاً دسترسی به موقعیت مکانی خود را به نرم افزار ریپول بدهید")


                .setPositiveButton("فعال سازی", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent callGPSSettingIntent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(callGPSSettingIntent);
                    }
                })
                .setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void moveAcceptedDriver(Context context, GoogleMap mMap, int index, LatLng latLng, int rotation, int driverId, Marker driverMarker) {

        if (mMap != null) {

            // Index 0 and a null map do nothing; from index 1 on, the marker is animated to
            // latLng.
            if (index >= 1) {
                animateMarker(latLng, rotation, driverId, driverMarker);
            }
        }
    }

    /**
     * Computes the point a given fraction of the way from a to b.
     */
    private interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        class LinearFixed implements LatLngInterpolator {
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {

                // Latitude moves straight: fraction 0 gives a.latitude and 1 gives b.latitude.
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;

                // Take the shortest path across the 180th meridian.
                if (Math.abs(lngDelta) > 180) {
                    // Example: from longitude 170 to -170 the delta is -340, and adding 360 gives
                    // 20, so halfway is 180 instead of 0; LatLng folds longitudes past 180 back
                    // into range.
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }

    public boolean checkPlayServices(Activity activity) {
        // Returns true only on SUCCESS. For any other result the error dialog is shown when the
        // user can fix the problem, and false is returned either way.
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(activity, result,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }

            return false;
        }
        return true;
    }

    /**
     * Gives the angle at fraction between start and end, turning whichever way is shorter, in the
     * range [0, 360). Example: start 350, end 10 gives normalizeEnd -340 and normalizedEndAbs 20,
     * so it turns clockwise, and at fraction 0.5 the result is 360 % 360 = 0.
     */
    private static float computeRotation(float fraction, float start, float end) {
        float normalizeEnd = end - start; // rotate start to 0
        // Adding 360 before % keeps the value non-negative for differences down to -360, since
        // Java's % keeps the sign of the left operand.
        float normalizedEndAbs = (normalizeEnd + 360) % 360;

        float direction = (normalizedEndAbs > 180) ? -1 : 1; // -1 = anticlockwise, 1 = clockwise
        float rotation;
        if (direction > 0) {
            rotation = normalizedEndAbs;
        } else {
            rotation = normalizedEndAbs - 360;
        }

        float result = fraction * rotation + start;
        // Folds a result below 0 or at 360 and above back into [0, 360).
        return (result + 360) % 360;
    }
}
