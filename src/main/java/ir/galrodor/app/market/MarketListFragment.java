/*
 * Shows nearby or favorite markets for one category in a RecyclerView, fed page by page by a
 * MarketPresenter that it creates in onViewCreated and that calls back through
 * MarketContract.View. In nearby mode it first asks the presenter for the location, which returns
 * through setLocation and then completeLocation, and that loads page 0; in favorite mode it loads
 * page 0 at once. Swipe-to-refresh reloads page 0, the endless scroll listener loads further
 * pages, and the Observer update runs a new location request, a search or a filter. Results for
 * page 0 replace the list and the adapter, and later pages are appended to the shared marketModels
 * list.
 */
package ir.galrodor.app.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.maps.model.LatLng;

import obterix.mre.eramframework.UiComponent.EndlessRecyclerViewScrollListener;
import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.Constants;
import ir.galrodor.app.R;
import ir.galrodor.app.pojo.MarketFavoriteResponse;
import ir.galrodor.app.pojo.MarketModel;
import ir.galrodor.app.pojo.MarketNearbyResponse;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MarketListFragment extends Fragment implements MarketContract.View, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, Observer {
    /**
     * Bundle key shared by newInstance and onViewCreated; categoryId uses a literal key in both
     * places.
     */
    private static String LOAD_FAV_KEY = "loadFavorite";
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.txtGpsError)
    TextView txtGpsError;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.stateView)
    FLStateLayout stateView;
    Unbinder unbinder;
    /**
     * Page sent with searchMarket in update.
     */
    int page = 0;

    private MarketPresenter marketPresenter;

    private MarketAdapter adapter;

    /**
     * Backing list handed to the adapter; later pages go into this same list, so the list and the
     * adapter must change together. It is null until the first non-empty result, and again after
     * showError.
     */
    private List<MarketModel> marketModels;

    private boolean loadFavorite;

    /**
     * Last location from setLocation; while it is null, every request sends 0,0 as coordinates.
     */
    private LatLng latLng;

    /**
     * Only used when the fragment has no arguments; when arguments exist, a missing categoryId key
     * reads as 0.
     */
    private int categoryId = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_list_business, container, false);
        unbinder = ButterKnife.bind(this, v);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            loadFavorite = bundle.getBoolean(LOAD_FAV_KEY);
            categoryId = bundle.getInt("categoryId");
        }
        txtGpsError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableGps();
            }
        });

        // The presenter exists only from here on, so enableGps and the listeners below depend on
        // onViewCreated having run.
        marketPresenter = new MarketPresenter(this, getActivity());

        // Nearby mode waits for the location result, which arrives in completeLocation; favorite
        // mode needs no location and loads page 0 directly.
        if (!loadFavorite)
            marketPresenter.requestCurrentLocation();
        else
            marketPresenter.loadFavoriteMarketList(0);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull always reloads page 0, which the result setters treat as replacing the list; they
        // also stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (!loadFavorite) {
                if(latLng == null)
                    marketPresenter.loadMarketsNearby(categoryId, 0, 0, 0);
                else
                    marketPresenter.loadMarketsNearby(categoryId, latLng.latitude, latLng.longitude, 0);
            } else {
                marketPresenter.loadFavoriteMarketList(0);
            }
        });

        // The cast relies on the LinearLayoutManager set in onCreateView, and the host activity
        // must be MainActivity or the cast below throws. The listener's page number is passed to
        // the presenter unchanged.
        rv.addOnScrollListener(new EndlessRecyclerViewScrollListener((LinearLayoutManager) rv.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // A list that a search or a filter replaced has no next page to load here.
                if(page == 1 || ((MainActivity) getActivity()).fromSearch)
                    return;
                if (!loadFavorite) {
                    if(latLng == null)
                        marketPresenter.loadMarketsNearby(categoryId, 0, 0, page);
                    else
                        marketPresenter.loadMarketsNearby(categoryId, latLng.latitude, latLng.longitude, page);
                } else {
                    marketPresenter.loadFavoriteMarketList(page);
                }
            }
        });

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Hands GPS enabling to the presenter; the error text and the disabled-GPS dialog both call
     * it.
     */
    public void enableGps() {
        marketPresenter.enableGps();
    }

    /**
     * Both values are read back in onViewCreated.
     */
    public static MarketListFragment newInstance(boolean loadFavorite, int categoryId) {
        Bundle args = new Bundle();
        args.putBoolean(LOAD_FAV_KEY, loadFavorite);
        args.putInt("categoryId", categoryId);
        MarketListFragment fragment = new MarketListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     *  manage google play services request
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LocationSettingsStates.fromIntent(data);
        // Only the location-settings request is handled: on OK the GPS error text hides, on cancel
        // it shows, and other result codes leave it as it is.
        if (requestCode == MarketPresenter.REQUEST_LOCATION) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    txtGpsError.setVisibility(View.GONE);
                    break;
                case Activity.RESULT_CANCELED:
                    txtGpsError.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound views to null, so any view access after this point fails; the
        // presenter is told to unsubscribe here as well.
        unbinder.unbind();
        if (marketPresenter != null)
            marketPresenter.unsubscribe();
    }

    @Override
    public void showProgress() {
        // After onDestroyView stateView is null; the catch turns that into a printed stack trace
        // instead of a crash.
        try{
            stateView.setStatus(FLStateLayout.Status.loading);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        try{
            // The state shows complete only when the list holds at least one market; an empty or
            // null list is shown as the error state.
            if (marketModels != null && marketModels.size() != 0)
                stateView.setStatus(FLStateLayout.Status.complete);
            else
                stateView.setStatus(FLStateLayout.Status.error);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showError(Throwable t) {
        // This reads the field page, not a response page. That field stays 0, so every error
        // clears the list and refreshes the adapter. The adapter goes too, so a page that arrives
        // next starts a new list instead of appending to none.
        if (page == 0) {
            marketModels = null;
            if (adapter != null)
                adapter.notifyDataSetChanged();
            adapter = null;
        }
    }

    @Override
    public void hideError() {

    }

    @Override
    public void setMarketList(MarketNearbyResponse marketListResponse, int page) {
        try{
            // Example: with 10 markets shown and 5 arriving for page 3, insertAt is 10 and items
            // 10 to 14 are announced as inserted.
            if (marketListResponse.success == 1 && marketListResponse.result != null && marketListResponse.result.size() > 0){
                rv.setVisibility(View.VISIBLE);
                // Page 0, or any page that arrives before an adapter exists, replaces the list and
                // builds a new adapter.
                if (adapter == null || page == 0) {
                    marketModels = marketListResponse.result;
                    rv.setAdapter(adapter = new MarketAdapter(marketModels, categoryId));
                } else {
                    int insertAt = marketModels.size();
                    marketModels.addAll(marketListResponse.result);
                    adapter.notifyItemRangeInserted(insertAt, marketModels.size() - insertAt);
                }
            }else if (page == 0 && marketListResponse.result.size() == 0){
                rv.setVisibility(View.GONE);
            }
        }catch (Exception e){
            Log.d("ErrorResponse", "setMarketList: " +e);
            rv.setVisibility(View.GONE);
        }

        // Runs whatever the outcome, so the refresh spinner stops even after an empty or failed
        // response.
        swipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void setLocation(LatLng location) {
        latLng = location;
    }

    @Override
    public void completeLocation(boolean gpsEnabled) {
        // The location from setLocation is used if there is one; otherwise the coordinates are
        // sent as 0,0.
        if (gpsEnabled){
            txtGpsError.setVisibility(View.GONE);
            if(latLng == null)
                marketPresenter.loadMarketsNearby(categoryId, 0, 0, 0);
            else
                marketPresenter.loadMarketsNearby(categoryId, latLng.latitude, latLng.longitude, 0);
        }else{
            // With GPS off, the user is offered to turn it on, and the list still loads around
            // Constants.DEFAULT_LOCATION without waiting for the user's choice.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(R.string.alert_gps_disable).setTitle(R.string.title_gps);
            builder.setNegativeButton("روشن کردن", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    enableGps();
                }
            });
            // This button only dismisses the dialog.
            builder.setPositiveButton("بستن", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
            marketPresenter.loadMarketsNearby(categoryId, Constants.DEFAULT_LOCATION.latitude, Constants.DEFAULT_LOCATION.longitude, 0);
        }
    }

    @Override
    public void setFavoriteMarketList(MarketFavoriteResponse marketFavoriteResponse, int page) {
        // Same replace-or-append rule as setMarketList, but with no catch, so a null result
        // throws. An empty response leaves the list as it was.
        if (marketFavoriteResponse.success == 1 && marketFavoriteResponse.result.markets != null && marketFavoriteResponse.result.markets.size() > 0){
            if (adapter == null || page == 0) {
                marketModels = marketFavoriteResponse.result.markets;
                rv.setAdapter(adapter = new MarketAdapter(marketModels, categoryId));
            } else {
                int insertAt = marketModels.size();
                marketModels.addAll(marketFavoriteResponse.result.markets);
                adapter.notifyItemRangeInserted(insertAt, marketModels.size() - insertAt);
            }
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // When the Google API connection fails, the user is sent to the system location settings.
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * A null argument restarts the location request, and a String is a search text. Any other
     * argument is a filter change whose filters are read from the Observable, which must then be a
     * MarketObservable.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg == null) {
            marketPresenter.requestCurrentLocation();
        } else if (arg instanceof String) {
            marketPresenter.searchMarket(page, arg.toString());
        } else {
            // Without a location, the filter is sent with 0,0.
            if(latLng != null) {
                marketPresenter.filter(categoryId, ((MarketObservable) o).filters, latLng.latitude, latLng.longitude);
            }else{
                marketPresenter.filter(categoryId, ((MarketObservable) o).filters, 0, 0);
            }
        }
    }
}
