/*
 * Screen for adding or editing an address: the user types a description and pans a Google map, and
 * the map's centre becomes the stored coordinates. If the launching intent carries an
 * "addressModel" extra, that address is edited: its text is prefilled, the camera starts on it and
 * save calls updateAddress with its id. Otherwise save adds a new address, starting from the
 * default location. The save button stays disabled while a request runs and is re-enabled after a
 * validation failure, a rejection or an error. The screen closes only when the reply has success
 * 1.
 */
package ir.galrodor.app.address.addAddress;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.CActivity;
import ir.galrodor.app.Constants;
import ir.galrodor.app.R;
import ir.galrodor.app.pojo.AddressModel;
import ir.galrodor.app.pojo.BaseResponse;

public class AddAddressMapActivity extends CActivity implements AddAddressContract.View {

    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.ll_actionbar_root)
    LinearLayout llActionbarRoot;
    @BindView(R.id.stateView)
    FLStateLayout stateView;
    @BindView(R.id.etxtAddress)
    EditText etxtAddress;
    @BindView(R.id.btnSave)
    Button btnSave;

    /**
     * Stays null until onMapReady; save refuses to send anything before then.
     */
    private GoogleMap mGoogleMap;
    private AddAddressPresenter addAddressPresenter;
    /**
     * Null means add mode; otherwise this is the address being edited.
     */
    private AddressModel addressToUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address_map);
        ButterKnife.bind(this);

        txtTitle.setText(R.string.address_map);
        imgIcon.setImageResource(R.drawable.ic_add_location);
        // The loading state stays until the map becomes ready; if the map never loads, it remains.
        stateView.setStatus(FLStateLayout.Status.loading);

        btnSave.setEnabled(true);
        btnSave.setText("ثبت و ارسال");

        // Must run before the prefill below and before the map callback, since both read
        // addressToUpdate.
        initBundle();
        setWindowConfig(getWindow());

        if (addressToUpdate != null )
        {
            etxtAddress.setText(addressToUpdate.address);
        }

        // The map fragment is attached once the container has been laid out
        fl.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A fresh map fragment replaces whatever the container holds.
                    SupportMapFragment mf = new SupportMapFragment();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fl, mf);
                    transaction.commit();
                    mf.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            googleMap.setMyLocationEnabled(true);
                            googleMap.getUiSettings().setAllGesturesEnabled(true);
                            mGoogleMap = googleMap;

                            // New addresses start at the default location, and edited ones at
                            // their saved coordinates.
                            if(addressToUpdate == null) {
                                moveCameraMap(Constants.DEFAULT_LOCATION);
                            } else {
                                moveCameraMap(new LatLng(addressToUpdate.lat,addressToUpdate.lng));
                            }

                            stateView.setStatus(FLStateLayout.Status.complete);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        addAddressPresenter = new AddAddressPresenter(this);
    }

    /**
     * Reads the address to edit; with no extras, or no "addressModel" entry, the field stays null
     * and the screen adds instead.
     */
    private void initBundle() {
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            addressToUpdate = (AddressModel) extras.getSerializable("addressModel");
        }

    }

    /**
     * Centres the map on the point at zoom level 15; any exception is printed and swallowed so the
     * screen stays open.
     */
    private void moveCameraMap(LatLng l) {
        try {
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(l, 15));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The button is disabled first so that repeated taps cannot start a second request; each early
     * exit below restores it.
     */
    @OnClick(R.id.btnSave)
    public void save() {
        hideKeyboard();
        btnSave.setEnabled(false);
        btnSave.setText("در حال افزودن");
        if (mGoogleMap != null) {
            // Any non-empty text passes this check, so a single character is sent.
            if (etxtAddress.getText().length() > 0) {
                // The address location is the current center of the map
                CameraPosition cameraPosition = mGoogleMap.getCameraPosition();

                // The same centre point is used either way; only the presence of addressToUpdate
                // picks add or update.
                if (addressToUpdate == null)
                    addAddressPresenter.saveAddress(etxtAddress.getText().toString(),
                            cameraPosition.target.latitude, cameraPosition.target.longitude);
                else
                    addAddressPresenter.updateAddress(etxtAddress.getText().toString(),
                            cameraPosition.target.latitude, cameraPosition.target.longitude,
                            addressToUpdate.id);
            } else {
                Toast.makeText(getContext(), R.string.enter_more_than_3_character, Toast.LENGTH_SHORT).show();
                btnSave.setEnabled(true);
                btnSave.setText("ثبت و ارسال");
            }
        } else {
            Toast.makeText(getContext(),R.string.error_loading_map,Toast.LENGTH_SHORT).show();
            btnSave.setEnabled(true);
            btnSave.setText("ثبت و ارسال");
        }

    }

    /**
     * The toolbar's back arrow is bound here as well, so it behaves exactly like the system back
     * key.
     */
    @Override
    @OnClick(R.id.imgBack)
    public void onBackPressed() {

        super.onBackPressed();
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
     * The server's message is shown in both cases. Only success equal to 1 closes the screen, and
     * the button stays disabled meanwhile; any other value, for example 0, lets the user try
     * again.
     */
    @Override
    public void setResult(BaseResponse response) {

        Toast.makeText(getContext(), response.message, Toast.LENGTH_SHORT).show();
        if(response.success == 1)
        {
            btnSave.setEnabled(false);
            btnSave.setText("در حال افزودن");
            finish();
        } else {
            btnSave.setEnabled(true);
            btnSave.setText("ثبت و ارسال");
        }
    }

    /**
     * Ends the loading state, tells the user and re-enables the button for another try.
     */
    @Override
    public void showError(Throwable throwable) {
        hideProgress();
        Toast.makeText(getContext(), "متاسفانه ارتباط با سرور برقرار نشد", Toast.LENGTH_SHORT).show();
        btnSave.setEnabled(true);
        btnSave.setText("ثبت و ارسال");
    }




    /**
     * On API 17 and above the decor view is forced left-to-right regardless of locale, and the
     * soft keyboard starts hidden. The layout direction is set on this activity's own window, and
     * only the input mode uses the parameter.
     */
    @Override
    public void setWindowConfig(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(android.view.View.LAYOUT_DIRECTION_LTR);
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

}
