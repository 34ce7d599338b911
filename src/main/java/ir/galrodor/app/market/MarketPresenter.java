/*
 * Runs a market screen: it loads nearby, favorite, searched and filtered market lists from the
 * REST service on IO threads and hands each result, error and progress state to the view on the
 * main thread. Every load observer goes into one CompositeDisposable, so unsubscribe cancels
 * whatever is still running. Position tracking starts at construction: a GoogleApiClient connects
 * and, once connected with coarse-location permission, streams updates into latLng.
 * getLastLocation then reports latLng to the view. enableGps uses a separate short-lived client
 * only to check whether high-accuracy location settings are met.
 */
package ir.galrodor.app.market;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.orhanobut.logger.Logger;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.filter.FilterModel;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.MarketFavoriteResponse;
import ir.galrodor.app.pojo.MarketNearbyResponse;

import java.util.HashMap;
import java.util.List;

public class MarketPresenter implements MarketContract.Presenter, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Receives every list, error, progress and location result produced here.
     */
    private final MarketContract.View mView;
    /**
     * Every load adds its observer here before subscribing, so unsubscribe can cancel requests
     * that are still in flight.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Request code passed to startResolutionForResult when the location-settings dialog is shown.
     */
    static final int REQUEST_LOCATION = 100;
    private Activity activity;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Set only when the fused client's cached last location is available.
     */
    protected Location mLastLocation;
    /**
     * Position reported to the view; written by onLocationChanged and getLastLocation, and still
     * null if neither has produced one.
     */
    private LatLng latLng;
    /**
     * True until getLastLocation first falls back to the fixed coordinates.
     */
    private boolean gpsCheck = true;
    private GoogleApiClient mGoogleApiClient;
    private LocationManager locationManager;
    private LocationRequest mLocationRequest;
    private Location locationLast;
    private String group_id;
    private String tokenSearch;
    boolean isShow = true;

    MarketPresenter(MarketContract.View view, Activity activity) {
        mView = view;
        compositeDisposable = new CompositeDisposable();
        // activity must be assigned before buildGoogleApiClient, which builds its client from this
        // field.
        this.activity = activity;
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Connection is asynchronous; location updates begin only later, in onConnected.
        buildGoogleApiClient();
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
    }



    @Override
    public void subscribe() {


    }

    /**
     * After dispose(), CompositeDisposable also disposes anything added later, so loads started
     * after unsubscribe never deliver. The location updates stop and the API client disconnects.
     */
    @Override
    public void unsubscribe() {
        if (compositeDisposable != null)
            compositeDisposable.dispose();
        // Updates can only be removed on a connected client; disconnect is called either way.
        if (mGoogleApiClient.isConnected())
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        mGoogleApiClient.disconnect();
    }


    /**
     * Checks whether high-accuracy location settings are met and, if the user can fix them, shows
     * the system dialog. The view must implement ConnectionCallbacks and
     * OnConnectionFailedListener, or the casts below throw ClassCastException. Showing the dialog
     * also requires AppLoader.getContext() to be an Activity.
     */
    void enableGps() {


        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(AppLoader.getContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) mView)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) mView).build();
        googleApiClient.connect();

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);


        // The outcome arrives later through the callback below, not as a return value.
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient,
                        builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                // The client was only needed for this check.
                googleApiClient.disconnect();
                final Status status = result.getStatus();
                // Only RESOLUTION_REQUIRED leads to any action; SUCCESS,
                // SETTINGS_CHANGE_UNAVAILABLE and any other code leave settings unchanged.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            status.startResolutionForResult((Activity) AppLoader.getContext(), REQUEST_LOCATION);
                        } catch (IntentSender.SendIntentException e) {
                            // A dialog that fails to launch is only printed, and nothing is
                            // reported to the view.
                            e.printStackTrace();
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        break;
                }
            }
        });
    }



    /**
     * Unlike the other loads, this one never calls showProgress, so the caller decides when
     * progress is shown. An error hides it, as in the other loads.
     */
    void loadMarketsNearby(int type, double latitude, double longitude, int page) {
        // The token is read when the request is built, so a token changed later does not affect
        // this request.
        Single<MarketNearbyResponse> nearbyResponseSingle = AppLoader.getInstance().getRestService().getMarketsNearby(AuthResponse.getToken(), type, latitude, longitude, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        DisposableSingleObserver<MarketNearbyResponse> singleObserver = new DisposableSingleObserver<MarketNearbyResponse>() {
            @Override
            public void onSuccess(MarketNearbyResponse marketNearbyResponse) {

                mView.setMarketList(marketNearbyResponse, page);
                mView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                mView.showError(e);
                mView.hideProgress();
            }
        };
        // Adding before subscribing lets unsubscribe cancel the request even while it is running.
        compositeDisposable.add(singleObserver);
        nearbyResponseSingle.subscribe(singleObserver);
    }

    /**
     * Shows progress, fetches one page of favorite markets and passes it to setFavoriteMarketList;
     * both success and error hide progress again.
     */
    void loadFavoriteMarketList(int page) {
        mView.showProgress();
        Single<MarketFavoriteResponse> marketFavoriteResponseSingle = AppLoader.getInstance().getRestService().getFavoriteMarket(AuthResponse.getToken(), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        DisposableSingleObserver<MarketFavoriteResponse> singleObserver = new DisposableSingleObserver<MarketFavoriteResponse>() {
            @Override
            public void onSuccess(MarketFavoriteResponse marketFavoriteResponse) {
                mView.setFavoriteMarketList(marketFavoriteResponse, page);
                mView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                mView.showError(e);
                mView.hideProgress();
            }
        };
        compositeDisposable.add(singleObserver);
        marketFavoriteResponseSingle.subscribe(singleObserver);

    }

    /**
     * A keyword containing "/" is sent as two parts: "a/b" sends "a" and "b", and "a/b/c" drops
     * "c". keyword must not be null. "a/" sends "a" and an empty second part, as the split keeps
     * trailing empty strings.
     */
    void searchMarket(int page, String keyword) {

        if (!keyword.contains("/")) {
            searchMarketWithoutGroup(page, keyword);

        } else {

            // A keyword containing "/" split with limit -1 always yields at least two parts, so
            // data[1] exists; "/x" sends an empty first part and "x".
            String[] data = keyword.split("/", -1);

            mView.showProgress();
            Single<MarketNearbyResponse> nearbyResponseSingle = AppLoader.getInstance().getRestService().searchMarket(AuthResponse.getToken(), data[0], data[1], page)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            DisposableSingleObserver<MarketNearbyResponse> singleObserver = new DisposableSingleObserver<MarketNearbyResponse>() {
                @Override
                public void onSuccess(MarketNearbyResponse nearbyResponse) {

                    mView.setMarketList(nearbyResponse, page);
                    mView.hideProgress();

                }

                @Override
                public void onError(Throwable e) {
                    mView.showError(e);
                    // The throwable's message may be null, and it is logged as it is.
                    Logger.d(e.getMessage());
                    mView.hideProgress();
                }
            };
            compositeDisposable.add(singleObserver);
            nearbyResponseSingle.subscribe(singleObserver);
        }
    }


    /**
     * getLastLocation never hides this progress; it only calls setLocation and completeLocation.
     */
    void requestCurrentLocation() {
        mView.showProgress();
        getLastLocation();
    }


    /**
     * The null check keeps one client per presenter even if this is called again. connect()
     * reports back through onConnected or onConnectionFailed.
     */
    protected synchronized void buildGoogleApiClient() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(activity).addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Only coarse permission is checked. Without it no updates are requested, and latLng comes
        // from getLastLocation alone.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.mLocationRequest = new LocationRequest();
            // Updates are requested about every 7 s, and accepted at most every 5 s when other
            // requests supply locations sooner.
            mLocationRequest.setInterval(7000);
            mLocationRequest.setFastestInterval(5000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(mLocationRequest);
            builder.build();


            // Updates arrive in onLocationChanged until unsubscribe removes them.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);


        }

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Failures are ignored, so latLng then depends only on getLastLocation.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * Reads the fused provider's cached location. The Activity-bound listener is removed when the
     * activity stops, so no callback reaches a stopped screen. Every completion reports latLng and
     * completeLocation(true), whatever branch was taken.
     */
    private void getLastLocation() {
        mFusedLocationClient.getLastLocation().addOnCompleteListener(activity, new OnCompleteListener<Location>() {
            @Override
            public void onComplete(@NonNull Task<Location> task) {
                // The result is null when the device has no cached location, for example just
                // after location was switched on.
                if (task.isSuccessful() && task.getResult() != null) {
                    mLastLocation = task.getResult();

                    latLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                } else {


                    // No last known location and GPS is off: fall back to a default position
                    if (!locationManager
                            .isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                        // The first fallback clears gpsCheck. Later calls reuse the same
                        // coordinates only while locationLast is null.
                        if (gpsCheck) {
                            gpsCheck = false;
                            latLng = new LatLng(36.2873745, 59.6147718);
                        } else {
                            if (locationLast == null && !gpsCheck) {
                                latLng = new LatLng(36.2873745, 59.6147718);
                            }
                        }
                    }

                }

                // latLng can be null here, and completeLocation still receives true.
                mView.setLocation(latLng);
                mView.completeLocation(true);
            }
        });
    }


    @Override
    public void onLocationChanged(Location location) {

        // Only stored; nothing is sent to the view here. It reaches the view when getLastLocation
        // finds no cached location while GPS is enabled.
        latLng = new LatLng(location.getLatitude(), location.getLongitude());


    }



    /**
     * Sends the whole keyword as a single search term; searchMarket uses this path for keywords
     * without "/". Results replace or extend the list through setMarketList with the given page.
     */
    void searchMarketWithoutGroup(int page, String keyword) {
        mView.showProgress();
        Single<MarketNearbyResponse> nearbyResponseSingle = AppLoader.getInstance().getRestService().searchMarket(AuthResponse.getToken(), keyword, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        DisposableSingleObserver<MarketNearbyResponse> singleObserver = new DisposableSingleObserver<MarketNearbyResponse>() {
            @Override
            public void onSuccess(MarketNearbyResponse nearbyResponse) {

                mView.setMarketList(nearbyResponse, page);
                mView.hideProgress();

            }

            @Override
            public void onError(Throwable e) {
                mView.showError(e);
                Logger.d(e.getMessage());
                mView.hideProgress();
            }
        };
        compositeDisposable.add(singleObserver);
        nearbyResponseSingle.subscribe(singleObserver);
    }


    /**
     * Turns the selected filters into fixed request parameters. The defaults are order "alphabet"
     * and "0" for each flag. filters must not be null, since it is iterated directly.
     */
    public void filter(Integer shopTypeId, List<FilterModel> filters, double latitude, double longitude) {

        mView.showProgress();

        String orderBy = "alphabet";
        String free_delivery = "0";
        String verbal_reference = "0";
        String have_discount = "0";


        for (FilterModel filterModel : filters) {

            // Any key containing "order" must also contain ":", or indexing [1] throws;
            // "order:price" gives "price", and "a:b:c" gives "b". If several order keys are
            // present, the last one wins.
            if (filterModel.key.contains("order")) {
                orderBy = filterModel.key.split(":")[1];
            } else {
                // Unrecognised keys are ignored, and a repeated flag key simply sets "1" again.
                switch (filterModel.key) {
                    case "free_delivery":

                        free_delivery = "1";
                        break;
                    case "verbal_reference":
                        verbal_reference = "1";

                        break;
                    case "have_discount":
                        have_discount = "1";

                        break;
                }
            }
        }


        Single<MarketNearbyResponse> nearbyResponseSingle = AppLoader.getInstance().getRestService()
                .filter
                        (AuthResponse.getToken(), shopTypeId, free_delivery, verbal_reference, have_discount, latitude, longitude, orderBy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        DisposableSingleObserver<MarketNearbyResponse> singleObserver = new DisposableSingleObserver<MarketNearbyResponse>() {
            @Override
            public void onSuccess(MarketNearbyResponse nearbyResponse) {

                // Filter results are always reported as page 0.
                mView.setMarketList(nearbyResponse, 0);
                mView.hideProgress();

            }

            @Override
            public void onError(Throwable e) {
                mView.showError(e);
                Logger.d(e.getMessage());
                mView.hideProgress();
            }
        };
        compositeDisposable.add(singleObserver);
        nearbyResponseSingle.subscribe(singleObserver);

    }

    /**
     * Same idea as filter, but without coordinates. Every non-order key is sent as key=1,
     * including keys that filter would ignore. No order is sent unless one is selected, and a
     * HashMap keeps only the last value for a repeated key. An order key without ":" throws on
     * [1].
     */
    public void filterWithoutLatLng(Integer shopTypeId, List<FilterModel> filters) {

        mView.showProgress();

        HashMap<String, String> params = new HashMap<>();

        for (FilterModel model : filters) {
            if (model.key.contains("order")) {
                params.put("order", model.key.split(":")[1]);
            } else {

                params.put(model.key, "1");
            }
        }



        Single<MarketNearbyResponse> nearbyResponseSingle = AppLoader.getInstance().getRestService()
                .filter
                        (AuthResponse.getToken(), shopTypeId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        DisposableSingleObserver<MarketNearbyResponse> singleObserver = new DisposableSingleObserver<MarketNearbyResponse>() {
            @Override
            public void onSuccess(MarketNearbyResponse nearbyResponse) {

                // Reported as page 0, like filter.
                mView.setMarketList(nearbyResponse, 0);
                mView.hideProgress();

            }

            @Override
            public void onError(Throwable e) {
                mView.showError(e);
                Logger.d(e.getMessage());
                mView.hideProgress();
            }
        };
        compositeDisposable.add(singleObserver);
        nearbyResponseSingle.subscribe(singleObserver);

    }


}
