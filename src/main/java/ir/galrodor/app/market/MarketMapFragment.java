/*
 * Shows nearby or favorite markets of one category as markers on a Google map, with a ViewPager of
 * market pages below it. Setup waits for the view: initView creates the MarketPresenter and a
 * child SupportMapFragment, and onMapReady starts either the location request or the favorite
 * load. Presenter results come back through MarketContract.View. Each non-empty response adds
 * markers, and for page 0 it first clears the map and builds a new pager adapter. Tapping a marker
 * selects the matching pager page, swiping a page animates the camera to that market, and tapping
 * an info window opens the market's details.
 */
package ir.galrodor.app.market;

import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.rey.material.widget.ProgressView;

import ir.galrodor.app.Constants;
import ir.galrodor.app.IntentManager;
import ir.galrodor.app.R;
import ir.galrodor.app.pojo.MarketFavoriteResponse;
import ir.galrodor.app.pojo.MarketModel;
import ir.galrodor.app.pojo.MarketNearbyResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MarketMapFragment extends Fragment implements MarketContract.View, Observer, GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Bundle key shared by newInstance and onViewCreated.
     */
    private static String LOAD_FAV_KEY = "loadFavorite";

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.pvLoading)
    ProgressView pvLoading;
    Unbinder unbinder;

    private MarketPresenter marketPresenter;

    private MarketMapAdapter adapter;

    private GoogleMap mGoogleMap;

    /**
     * Last location from setLocation, or DEFAULT_LOCATION once completeLocation finds GPS off.
     */
    private LatLng mLatLng;

    private LocationManager locationManager;

    private boolean loadFavorite = false;

    /**
     * Every marker added since the last clearMap.
     */
    private ArrayList<Marker> mMarkers = new ArrayList<>();

    /**
     * Marker id to its market, read by onInfoWindowClick.
     */
    HashMap<String, MarketModel> markerTable = new HashMap<>();

    /**
     * Marker id to the index its market had in the list passed to addMarketOnMap; onMarkerClick
     * uses that index as the pager page.
     */
    HashMap<String, Integer> markerPosition = new HashMap<>();

    /**
     * List the pager adapter reads for both its count and its pages.
     */
    private List<MarketModel> marketModels;

    private int categoryId;

    /**
     * Page sent with searchMarket in update; nothing shown here changes it from 0.
     */
    private int page = 0;

    public static MarketMapFragment newInstance(boolean loadFavorite, int categoryId) {

        Bundle args = new Bundle();
        args.putBoolean(LOAD_FAV_KEY, loadFavorite);
        args.putInt("categoryId", categoryId);
        MarketMapFragment fragment = new MarketMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_map, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null){
            loadFavorite = bundle.getBoolean(LOAD_FAV_KEY);
            categoryId = bundle.getInt("categoryId");
        }
        ((View) fl.getParent()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    initView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        // Until this line runs, marketPresenter is null, which update guards against.
        marketPresenter = new MarketPresenter(this, getActivity());

        SupportMapFragment supportMapFragment = new SupportMapFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl, supportMapFragment);
        fragmentTransaction.commit();
        // getMapAsync calls onMapReady once the map is ready, and the first load starts there.
        supportMapFragment.getMapAsync(this);

        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each market's lat and lng are strings; they must parse as numbers or this
                // listener throws.
                MarketModel item = marketModels.get(position);
                animateCameraMap(new LatLng(Double.parseDouble(item.lat), Double.parseDouble(item.lng)));
                super.onPageSelected(position);
            }
        });
        // Gap in pixels between pager pages.
        vp.setPageMargin(20);
    }

    /**
     * move the camera to params location
     * @param location LatLng
     */
    private void moveCameraMap(LatLng location) {
        // Jumps to the location without animation, at zoom 15; before onMapReady, mGoogleMap is
        // null and the exception is only printed.
        try{
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * add effect and animate move the map
     * @param location LatLng
     */
    private void animateCameraMap(LatLng location) {
        try{
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 15));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        // The presenter is unsubscribed here as well as in onDestroyView.
        if (marketPresenter != null)
            marketPresenter.unsubscribe();
        super.onDetach();
    }

    /**
     * unbinds the views and cancels the presenter's running tasks
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (marketPresenter != null)
            marketPresenter.unsubscribe();
    }

    @Override
    public void showProgress() {
        pvLoading.start();
    }

    @Override
    public void hideProgress() {
        pvLoading.stop();
    }

    @Override
    public void showError(Throwable t) {

    }

    @Override
    public void hideError() {

    }

    @Override
    public void setMarketList(MarketNearbyResponse marketListResponse, int page) {
        try {
            // Only a successful, non-empty response changes anything; on page 0 the first market
            // gives the camera position.
            if (marketListResponse.success == 1 && marketListResponse.result != null && marketListResponse.result.size() > 0) {
                MarketModel marketModel = marketListResponse.result.get(0);
                LatLng latLng = new LatLng(Double.parseDouble(marketModel.lat), Double.parseDouble(marketModel.lng));
                this.marketModels = marketListResponse.result;
                // Page 0 removes the old markers and creates a new adapter over the list just
                // stored; other pages add to the list and refresh the pager.
                if (page == 0) {
                    clearMap();
                    vp.setAdapter(adapter = new MarketMapAdapter(getChildFragmentManager()));
                    moveCameraMap(latLng);
                } else {
                    marketModels.addAll(marketListResponse.result);
                    adapter.notifyDataSetChanged();
                }
                // Markers are added only for this response's markets, after the pager has been
                // updated.
                addMarketOnMap(marketListResponse.result);
            }
        } catch (Exception e) {
            // Before a first page there is no list to add to.
            if (adapter != null) {
                marketModels.addAll(marketListResponse.result);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setFavoriteMarketList(MarketFavoriteResponse marketFavoriteResponse, int page) {
        // A response that arrives before the map is ready is dropped.
        if (mGoogleMap == null)
            return;
        // Same replace-or-append handling as setMarketList, but without a catch, so a coordinate
        // string that fails to parse throws to the caller.
        if (marketFavoriteResponse.success == 1 && marketFavoriteResponse.result != null && marketFavoriteResponse.result.markets.size() > 0) {
            MarketModel marketModel = marketFavoriteResponse.result.markets.get(0);
            LatLng latLng = new LatLng(Double.parseDouble(marketModel.lat), Double.parseDouble(marketModel.lng));
            this.marketModels = marketFavoriteResponse.result.markets;
            if (page == 0) {
                clearMap();
                vp.setAdapter(adapter = new MarketMapAdapter(getChildFragmentManager()));
                moveCameraMap(latLng);
            } else {
                this.marketModels.addAll(marketFavoriteResponse.result.markets);
                adapter.notifyDataSetChanged();
            }
            addMarketOnMap(marketFavoriteResponse.result.markets);
        }
    }

    /**
     * A first page replaces the markets: the old markers go, with their entries in both tables.
     */
    private void clearMap() {
        mGoogleMap.clear();
        mMarkers.clear();
        markerTable.clear();
        markerPosition.clear();
    }

    /**
     * Adding Markers of Markets on Map.
     * @param markets List of MarketModel, model of market
     */
    private void addMarketOnMap(List<MarketModel> markets) {
        try{
            // Looping through all the markers
            int i = 0;
            // Positions count from 0 within markets. A market whose coordinates fail to parse
            // stops the loop, and the markers added before it stay.
            for (MarketModel m : markets){
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.title(m.name)
                        .position(new LatLng(Double.parseDouble(m.lat), Double.parseDouble(m.lng)))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker));
                Marker marker = mGoogleMap.addMarker(markerOptions);
                mMarkers.add(marker);
                markerTable.put(marker.getId(), m);
                markerPosition.put(marker.getId(),i);
                i++;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setLocation(LatLng location) {
        mLatLng = location;
    }

    @Override
    public void completeLocation(boolean gpsEnabled) {
        if (mGoogleMap == null)
            return;
        // The camera moves before anything loads: to the stored location, or else to
        // DEFAULT_LOCATION.
        moveCameraMap(mLatLng != null ? mLatLng : Constants.DEFAULT_LOCATION);
        if (gpsEnabled) {
            // With no stored location, the request is sent with 0,0 coordinates.
            if (mLatLng == null)
                marketPresenter.loadMarketsNearby(categoryId, 0, 0, 0);
            else
                marketPresenter.loadMarketsNearby(categoryId, mLatLng.latitude, mLatLng.longitude, 0);
        } else {
            // Storing the default here makes later filter calls use it too.
            mLatLng = Constants.DEFAULT_LOCATION;
            marketPresenter.loadMarketsNearby(categoryId, mLatLng.latitude, mLatLng.longitude, 0);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Before initView has run there is no presenter, so the notification is ignored.
        if (marketPresenter == null)
            return;
        if (arg == null) {
            marketPresenter.requestCurrentLocation();
        } else if (arg instanceof String) {
            marketPresenter.searchMarket(page, arg.toString());
        } else {
            // Unlike the list screen, a missing location falls back to DEFAULT_LOCATION rather
            // than 0,0; the Observable must be a MarketObservable.
            marketPresenter.filter(categoryId, ((MarketObservable) o).filters, (mLatLng != null ? mLatLng : Constants.DEFAULT_LOCATION).latitude, (mLatLng != null ? mLatLng : Constants.DEFAULT_LOCATION).longitude);
        }
    }

    /**
     * event for click on a market marker in the map
     * @param marker Marker
     * @return boolean
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // A marker with no recorded position leaves the pager alone. Returning true consumes the
        // tap, so the map skips its default marker behaviour.
        if (markerPosition.get(marker.getId()) != null)
            vp.setCurrentItem(markerPosition.get(marker.getId()));
        return true;
    }

    /**
     * event for when the map is ready
     * @param googleMap GoogleMap
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mGoogleMap = googleMap;
        // setMyLocationEnabled needs a location permission granted beforehand; otherwise it throws
        // a SecurityException.
        mGoogleMap.setMyLocationEnabled(true);
        mGoogleMap.getUiSettings().setAllGesturesEnabled(true);

        // The first load starts only once the map exists.
        if (!loadFavorite)
            marketPresenter.requestCurrentLocation();
        else
            marketPresenter.loadFavoriteMarketList(0);

        mGoogleMap.setOnMarkerClickListener(this);
        mGoogleMap.setOnInfoWindowClickListener(this);
    }

    /**
     * when user click on info window
     * @param marker Marker
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        // The marker must have been added by addMarketOnMap since the last clearMap, or item is
        // null.
        MarketModel item = markerTable.get(marker.getId());

        IntentManager.openDetailBusiness(item.id, item.name, item.address, item.picture, String.valueOf(item.is_favorite), categoryId + "", item.code,item.credit_percent);
    }

    /**
     * Pages are built from the fragment's marketModels field, so replacing or extending that list
     * and then calling notifyDataSetChanged changes what the pager shows.
     */
    class MarketMapAdapter extends FragmentStatePagerAdapter {

        MarketMapAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return marketModels.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives its market and the category id as a string.
            return MapItemFragment.newInstance(marketModels.get(position), String.valueOf(categoryId));
        }

        @Override
        public int getItemPosition(Object object) {
            return 1;
        }
    }
}
