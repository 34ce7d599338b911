/*
 * Shows a market's info page. It reads a market id and a group id from its arguments and asks an
 * InfoPresenter for the details once the view exists. setData then fills the address, weekly
 * timetable, delivery, today's hours, payment, contact and badge views from the response. A
 * MapView in the layout is started by hand and reports back through onMapReady; the map and the
 * response can arrive in either order, so the coordinates are kept in Lat and Lng and whichever
 * arrives second places the marker. onDestroyView releases the view bindings and the presenter's
 * subscription.
 */
package ir.galrodor.app.market.detailMarket.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.R;
import ir.galrodor.app.pojo.InfoMarketResponse;
import ir.galrodor.app.pojo.MarketModel;

import java.util.HashMap;

/**
 * Acts as the View for InfoPresenter and as the map-ready callback for its own MapView, so all
 * response handling and map setup meet in this one class.
 */
public class InfoMarketFragment extends Fragment implements InfoMarketContract.View, OnMapReadyCallback {

    /**
     * Bundle key shared by newInstance and onCreate; both must use the same string or the id comes
     * back null.
     */
    private static final String MARKET_ID_KEY = "MARKET_ID_KEY";
    private String marketId;
    View mView;
    GoogleMap mGoogleMap;
    /**
     * Boxed so that null means no successful response yet; onMapReady checks Lat for null to
     * decide whether a marker can be placed.
     */
    private Double Lat;
    private Double Lng;
    private String markerName;
    private InfoPresenter infoPresenter;
    @BindView(R.id.stateView)
    FLStateLayout stateView;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.txt_timeline)
    TextView txtTimeline;
    @BindView(R.id.txt_delivery_cost)
    TextView txtDeliveryCost;
    @BindView(R.id.txt_service_area)
    TextView txtServiceArea;
    @BindView(R.id.txt_minimum_order)
    TextView txtMinimumOrder;
    @BindView(R.id.txt_today_work_hours)
    TextView txtTodayWorkHours;
    @BindView(R.id.txt_pay)
    TextView txtPay;
    @BindView(R.id.txt_phoneNumber)
    TextView txt_phoneNumber;
    @BindView(R.id.txt_delivery_cost_title)
    TextView txtDeliveryCostTitle;
    @BindView(R.id.txt_service_area_title)
    TextView txtServiceAreaTitle;
    @BindView(R.id.txt_minimum_order_title)
    TextView txtMinimumOrderTitle;
    @BindView(R.id.txtPhoneNumTitle)
    TextView txtPhoneNumTitle;

    @BindView(R.id.viewDelivery)
    View viewDelivery;
    @BindView(R.id.viewServiceArea)
    View viewServiceArea;
    @BindView(R.id.viewMinimumOrder)
    View viewMinimumOrder;
    @BindView(R.id.viewPhoneNumber)
    View viewPhoneNumber;

    @BindView(R.id.txt_delivery_time_guarantee)
    TextView txtDeliveryTimeGuarantee;
    @BindView(R.id.txt_free_delivery)
    TextView txtFreeDelivery;
    @BindView(R.id.txt_have_discount)
    TextView txtHaveDiscount;
    @BindView(R.id.txtCapacity)
    TextView txtCapacity;
    @BindView(R.id.view1)
    View view1;
    Unbinder unbinder;
    MapView mMapView;
    private GoogleMap mMap;
    /**
     * Only compared against "10" in setData, where that value hides the three badge views.
     */
    private String groupId;
    public InfoMarketFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments marketId stays null and loadInfo is still called with null in
        // onViewCreated.
        if (getArguments() != null) {

            marketId = getArguments().getString(MARKET_ID_KEY);
            groupId = getArguments().getString("groupId");

        }
    }

    /**
     * Creates the fragment with its ids in the arguments Bundle rather than in fields, so onCreate
     * can read them back each time the fragment is created from those arguments.
     */
    public static InfoMarketFragment newInstance(String marketId ,String groupId) {
        InfoMarketFragment fragment = new InfoMarketFragment();
        Bundle args = new Bundle();
        args.putString(MARKET_ID_KEY, marketId);
        args.putString("groupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_info_market, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound views; the layout root is also
        // kept in mView for the MapView lookup.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A new presenter is made for each view and the request starts before the map is set up,
        // so setData may run before or after onMapReady.
        infoPresenter = new InfoPresenter(this);
        infoPresenter.loadInfo(marketId);
        mMapView = mView.findViewById(R.id.map);
        if (mMapView != null) {
            // The MapView gets these lifecycle calls by hand, with null instead of the saved
            // state, and is resumed at once so getMapAsync can deliver the map to onMapReady.
            mMapView.onCreate(null);
            mMapView.onResume();
            mMapView.getMapAsync(this);
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound before the presenter is unsubscribed.
        unbinder.unbind();
        infoPresenter.unsubscribe();
    }






    @Override
    public void showProgress() {
        stateView.setStatus(FLStateLayout.Status.loading);
    }

    @Override
    public void hideProgress() {
        stateView.setStatus(FLStateLayout.Status.complete);
    }

    /**
     * Fills every info view from one response, in a fixed order: coordinates and address first,
     * then delivery, today's hours, payment, contact, badges, the badge divider, capacity and the
     * tab title.
     */
    @Override
    public void setData(InfoMarketResponse model) {
        // Any other success value leaves every view as it was and Lat null, so no marker is ever
        // placed.
        if (model.success == 1) {
            // parseDouble throws NumberFormatException on text that is not a number, and
            // NullPointerException on null, before any view is filled.
            Lat = Double.parseDouble(model.result.lat);
            Lng = Double.parseDouble(model.result.lng);
            markerName = model.result.name;
            txtAddress.setText(model.result.address);
            txtTimeline.setText(getAllWorkTime(model.result.timeline));
            // The marker and camera are set here when onMapReady has already stored the map before
            // this response arrives, and in onMapReady otherwise.
            if (mGoogleMap != null) {

                mGoogleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(Double.parseDouble(model.result.lat),Double.parseDouble(model.result.lng)))
                        .title(""));

                final CameraPosition cameraPosition = CameraPosition.builder().target(new LatLng(Double.parseDouble(model.result.lat),Double.parseDouble(model.result.lng))).zoom(15.0f).build();
                mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }

            // Only the exact string "1" shows the nine delivery views (title, value and view for
            // cost, service area and minimum order); any other value hides all nine.
            if (model.result.have_delivery.equals("1")) {
                txtDeliveryCostTitle.setVisibility(View.VISIBLE);
                txtDeliveryCost.setVisibility(View.VISIBLE);
                viewDelivery.setVisibility(View.VISIBLE);
                txtServiceAreaTitle.setVisibility(View.VISIBLE);
                txtServiceArea.setVisibility(View.VISIBLE);
                viewServiceArea.setVisibility(View.VISIBLE);
                txtMinimumOrderTitle.setVisibility(View.VISIBLE);
                txtMinimumOrder.setVisibility(View.VISIBLE);
                viewMinimumOrder.setVisibility(View.VISIBLE);
                // Built before the check even when it is not used. For from "5000" and to "8000"
                // the text is 5000, the currency word, the connector, 8000 and the currency word
                // again.
                String deliveryCost = model.result.delivery_cost.from + " " + "تومان" + " تا " + model.result.delivery_cost.to + " " + "تومان";
                // The fixed free-delivery label is used only when both ends are exactly "0"; a
                // range such as "0" to "3000" still shows the full range.
                if (model.result.delivery_cost.from.equals("0") && model.result.delivery_cost.to.equals("0")) {
                    txtDeliveryCost.setText("رایگان");
                } else {
                    txtDeliveryCost.setText(deliveryCost);
                }
                txtServiceArea.setText(model.result.service_area);
                // Minimum order takes its currency word from the string resource, unlike the
                // delivery range, which uses an inline literal.
                txtMinimumOrder.setText(model.result.minimum_order + " " + getString(R.string.toman));


            } else {
                txtDeliveryCost.setVisibility(View.GONE);
                txtDeliveryCostTitle.setVisibility(View.GONE);
                viewDelivery.setVisibility(View.GONE);
                txtServiceArea.setVisibility(View.GONE);
                txtServiceAreaTitle.setVisibility(View.GONE);
                viewServiceArea.setVisibility(View.GONE);
                txtMinimumOrderTitle.setVisibility(View.GONE);
                txtMinimumOrder.setVisibility(View.GONE);
                viewMinimumOrder.setVisibility(View.GONE);
            }


            String todayWorkTime;
            // Each shift counts as closed when its from equals its to, so the day shows the closed
            // label only when all three shifts are closed.
            if (model.result.today_work_hours.morning.from.equals(model.result.today_work_hours.morning.to) && model.result.today_work_hours.noon.from.equals(model.result.today_work_hours.noon.to) && model.result.today_work_hours.night.from.equals(model.result.today_work_hours.night.to)) {
                todayWorkTime = " تعطیل ";
            } else {
                // Closed shifts become a single space and open shifts use the Time object's own
                // toString. With morning open, noon closed and night open, the text is the morning
                // text, a space, a space, then the night text.
                todayWorkTime = (model.result.today_work_hours.morning.from.equals(model.result.today_work_hours.morning.to) ? " " : model.result.today_work_hours.morning.toString() + " ") +
                        (model.result.today_work_hours.noon.from.equals(model.result.today_work_hours.noon.to) ? " " : model.result.today_work_hours.noon.toString() + " ") +
                        (model.result.today_work_hours.night.from.equals(model.result.today_work_hours.night.to) ? " " : model.result.today_work_hours.night.toString());
            }
            txtTodayWorkHours.setText(todayWorkTime);

            txtPay.setText(model.result.pay_type_string);
            // The phone number is shown only for show_contact "1"; with any other value its title,
            // value and view are hidden and its text is not set.
            if (!model.result.show_contact.equals("1")) {
                txt_phoneNumber.setVisibility(View.GONE);
                txtPhoneNumTitle.setVisibility(View.GONE);
                viewPhoneNumber.setVisibility(View.GONE);

            } else {
                txt_phoneNumber.setVisibility(View.VISIBLE);
                viewPhoneNumber.setVisibility(View.VISIBLE);
                txt_phoneNumber.setText(model.result.phone_number);
                txtPhoneNumTitle.setVisibility(View.VISIBLE);
            }

            // "10".equals(groupId) also copes with a null groupId, which takes the else branch and
            // shows the badges according to the response.
            if("10".equals(groupId)){
                txtDeliveryTimeGuarantee.setVisibility(View.GONE);
                txtFreeDelivery.setVisibility(View.GONE);
                txtHaveDiscount.setVisibility(View.GONE);
            }else{
                txtDeliveryTimeGuarantee.setVisibility(model.result.delivery_time_guarantee == 1 ? View.VISIBLE : View.GONE);
                txtHaveDiscount.setVisibility(model.result.have_discount.equals("1") ? View.VISIBLE : View.GONE);
                txtFreeDelivery.setVisibility(model.result.free_delivery.equals("1") ? View.VISIBLE : View.GONE);

            }


            // The badge visibility must be set before this check, because view1 is hidden only
            // when all three badges have ended up GONE.
            if(txtDeliveryTimeGuarantee.getVisibility() == View.GONE && txtFreeDelivery.getVisibility() == View.GONE
                    && txtHaveDiscount.getVisibility() == View.GONE){
                view1.setVisibility(View.GONE);
            }else{
                view1.setVisibility(View.VISIBLE);
            }


            // Capacity is set whatever the delivery and badge branches decided.
            txtCapacity.setText(model.result.capacity);

            // A blank or whitespace-only main_title leaves the tab label as it was.
            if (model.result.main_title.trim().length() > 0) {
                SmartTabLayout container = getActivity().findViewById(R.id.stl);
                // Reaches into the host activity's layout, so it needs that activity to have a
                // SmartTabLayout with id stl holding a tab at index 3 that contains a txt view.
                TextView infoTab = container.getTabAt(3).findViewById(R.id.txt);
                infoTab.setText(model.result.main_title);
            }
        }
    }




    /**
     * Builds a seven-line timetable from keys 6, 0, 1, 2, 3, 4 and 5 in that order. Every one of
     * those keys must be in the map, or get returns null and the access throws
     * NullPointerException.
     */
    public String getAllWorkTime(HashMap<Integer, MarketModel.Time> timeline){
        // Each day starts with its own fixed label. A day with all three shifts closed (from
        // equals to) gets the closed label. Otherwise each open shift is written as a prefix,
        // from, a connector and to. Morning and noon are followed by a separator, night has none,
        // and every line ends with a newline. For key 6 with morning 8–12, noon 12–12 and night
        // 17–21, the line holds the 8–12 and 17–21 ranges with one separator between them.
        return "شنبه   " +
                (timeline.get(6).morning.from.equals(timeline.get(6).morning.to)&&timeline.get(6).noon.from.equals(timeline.get(6).noon.to)&&timeline.get(6).night.from.equals(timeline.get(6).night.to) ?
                        " تعطیل \n" :

                        (timeline.get(6).morning.from.equals(timeline.get(6).morning.to) ? "" : "از "+timeline.get(6).morning.from+" تا "+timeline.get(6).morning.to+" ، ")
                                +(timeline.get(6).noon.from.equals(timeline.get(6).noon.to) ? "" : "از "+timeline.get(6).noon.from+" تا "+timeline.get(6).noon.to+" ، ")
                                + (timeline.get(6).night.from.equals(timeline.get(6).night.to) ? "" : "از "+timeline.get(6).night.from+" تا "+timeline.get(6).night.to)+"\n") +


                "یکشنبه   " +
                (timeline.get(0).morning.from.equals(timeline.get(0).morning.to)&& timeline.get(0).noon.from.equals(timeline.get(0).noon.to)&&timeline.get(0).night.from.equals(timeline.get(0).night.to) ?
                        " تعطیل \n" :
                        (timeline.get(0).morning.from.equals(timeline.get(0).morning.to) ? "" : "از "+timeline.get(0).morning.from+" تا "+timeline.get(0).morning.to+" ، ")
                                +(timeline.get(0).noon.from.equals(timeline.get(0).noon.to) ? "" : "از "+timeline.get(0).noon.from+" تا "+timeline.get(0).noon.to+" ، ")
                                + (timeline.get(0).night.from.equals(timeline.get(0).night.to) ? "" : "از "+timeline.get(0).night.from+" تا "+timeline.get(0).night.to)+"\n") +



                "دوشنبه   " +
                (timeline.get(1).morning.from.equals(timeline.get(1).morning.to) && timeline.get(1).noon.from.equals(timeline.get(1).noon.to) && timeline.get(1).night.from.equals(timeline.get(1).night.to)?
                        " تعطیل \n" :
                        (timeline.get(1).morning.from.equals(timeline.get(1).morning.to) ? "" : "از "+timeline.get(1).morning.from+" تا "+timeline.get(1).morning.to+" ، ")
                                +(timeline.get(1).noon.from.equals(timeline.get(1).noon.to) ? "" : "از "+timeline.get(1).noon.from+" تا "+timeline.get(1).noon.to+" ، ")
                                + (timeline.get(1).night.from.equals(timeline.get(1).night.to) ? "" : "از "+timeline.get(1).night.from+" تا "+timeline.get(1).night.to)+"\n") +



                "سه شنبه   " +
                (timeline.get(2).morning.from.equals(timeline.get(2).morning.to) && timeline.get(2).noon.from.equals(timeline.get(2).noon.to) && timeline.get(2).night.from.equals(timeline.get(2).night.to) ?
                        " تعطیل \n" :
                        (timeline.get(2).morning.from.equals(timeline.get(2).morning.to) ? "" : "از "+timeline.get(2).morning.from+" تا "+timeline.get(2).morning.to+" ، ")
                                +(timeline.get(2).noon.from.equals(timeline.get(2).noon.to) ? "" : "از "+timeline.get(2).noon.from+" تا "+timeline.get(2).noon.to+" ، ")
                                + (timeline.get(2).night.from.equals(timeline.get(2).night.to) ? "" : "از "+timeline.get(2).night.from+" تا "+timeline.get(2).night.to)+"\n") +


                "چهارشنبه   " +
                (timeline.get(3).morning.from.equals(timeline.get(3).morning.to) && timeline.get(3).noon.from.equals(timeline.get(3).noon.to) && timeline.get(3).night.from.equals(timeline.get(3).night.to) ?
                        " تعطیل \n" :
                        (timeline.get(3).morning.from.equals(timeline.get(3).morning.to) ? "" : "از "+timeline.get(3).morning.from+" تا "+timeline.get(3).morning.to+" ، ")
                                +(timeline.get(3).noon.from.equals(timeline.get(3).noon.to) ? "" : "از "+timeline.get(3).noon.from+" تا "+timeline.get(3).noon.to+" ، ")
                                + (timeline.get(3).night.from.equals(timeline.get(3).night.to) ? "" : "از "+timeline.get(3).night.from+" تا "+timeline.get(3).night.to)+"\n") +



                "پنجشنبه   " +
                (timeline.get(4).morning.from.equals(timeline.get(4).morning.to) && timeline.get(4).noon.from.equals(timeline.get(4).noon.to) && timeline.get(4).night.from.equals(timeline.get(4).night.to) ?
                        " تعطیل \n" :
                        (timeline.get(4).morning.from.equals(timeline.get(4).morning.to) ? "" : "از "+timeline.get(4).morning.from+" تا "+timeline.get(4).morning.to+" ، ")
                                +(timeline.get(4).noon.from.equals(timeline.get(4).noon.to) ? "" : "از "+timeline.get(4).noon.from+" تا "+timeline.get(4).noon.to+" ، ")
                                + (timeline.get(4).night.from.equals(timeline.get(4).night.to) ? "" : "از "+timeline.get(4).night.from+" تا "+timeline.get(4).night.to)+"\n") +



                "جمعه   "+
                (timeline.get(5).morning.from.equals(timeline.get(5).morning.to) && timeline.get(5).noon.from.equals(timeline.get(5).noon.to) && timeline.get(5).night.from.equals(timeline.get(5).night.to)?
                        " تعطیل \n" :
                        (timeline.get(5).morning.from.equals(timeline.get(5).morning.to) ? "" : "از "+timeline.get(5).morning.from+" تا "+timeline.get(5).morning.to+" ، ")
                                +(timeline.get(5).noon.from.equals(timeline.get(5).noon.to) ? "" : "از "+timeline.get(5).noon.from+" تا "+timeline.get(5).noon.to+" ، ")
                                + (timeline.get(5).night.from.equals(timeline.get(5).night.to) ? "" : "از "+timeline.get(5).night.from+" تا "+timeline.get(5).night.to)+"\n");
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Initialises the maps library with the fragment's context before the map is stored and
        // used.
        MapsInitializer.initialize(getContext());
        mGoogleMap = googleMap;
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // A response that came first left its place in Lat and Lng.
        if (Lat != null) {
            mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(Lat, Lng)).title(""));
            mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().target(new LatLng(Lat, Lng)).zoom(15.0f).build()));
        }
    }



    @Override
    public void showError(Throwable error) {

    }


}
