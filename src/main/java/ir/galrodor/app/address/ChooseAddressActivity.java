/*
 * Lists the user's saved addresses and, when opened with an order, lets the user pick one and
 * submit the order. onCreate reads the intent extras to choose profile mode or order mode. Profile
 * mode hides the price bar and order button, and tapping a row makes it the default address. Order
 * mode shows the total of the selected products' sale prices. onResume asks ChooseAddressPresenter
 * to load addresses, which come back through setAddresses into the RecyclerView adapter. payment
 * uses the shared selectedAddressPosition to index result and sends that address id to
 * OrderPresenter.submitOrder, and onResultSubmit then opens payment or shows the server message.
 */
package ir.galrodor.app.address;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.CActivity;
import ir.galrodor.app.IntentManager;
import ir.galrodor.app.OrderListResponse;
import ir.galrodor.app.R;
import ir.galrodor.app.order.OrderContract;
import ir.galrodor.app.order.OrderPresenter;
import ir.galrodor.app.pojo.AddressModel;
import ir.galrodor.app.pojo.AddressesResponse;
import ir.galrodor.app.pojo.ProductModel;
import ir.galrodor.app.pojo.SubmitOrderResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements both view contracts so the two presenters built in onCreate can each report back to
 * this activity.
 */
public class ChooseAddressActivity extends CActivity implements OrderContract.View,ChooseAddressContract.View {
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtTotalPrice)
    TextView txtTotalPrice;
    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btn_order_price)
    Button btnOrderPrice;
    @BindView(R.id.ll_actionbar_root)
    LinearLayout llActionbarRoot;
    @BindView(R.id.txtAddAddress)
    TextView txtAddAddress;
    @BindView(R.id.stateView)
    FLStateLayout stateView;
    @BindView(R.id.llPrice)
    LinearLayout llPrice;


    private OrderPresenter orderPresenter;
    private ChooseAddressPresenter chooseAddressPresenter;

    private String marketID;
    private String descriptionOrder;
    private ArrayList<ProductModel> productSelectedList;
    /**
     * Adapter position of the highlighted row, or -1 for none; the adapter writes it, and payment
     * reads it to index result.
     */
    int selectedAddressPosition = -1;
    private boolean fromProfile = false;
    /**
     * Holds the GPS provider state seen by the last checkGPSOn call.
     */
    Boolean gpsCheck = false;
    /**
     * Address list from the last response whose success was 1; a failed load leaves the earlier
     * list here.
     */
    private List<AddressModel> result;
    /**
     * Id of the address sent with the last submitOrder, passed on again by onResultSubmit when it
     * opens payment.
     */
    private int selectedAddressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind because it writes txtTotalPrice, and before the
        // fromProfile branch below, which reads the flag it sets.
        initBundle();
        setWindowConfig(getWindow());

        if (fromProfile) {
            llPrice.setVisibility(View.GONE);
            btnOrderPrice.setVisibility(View.GONE);
            txtTitle.setText(R.string.your_address);

        } else {
            txtTitle.setText(R.string.choose_address);
        }

        imgIcon.setImageResource(R.drawable.ic_orders);
        rv.setLayoutManager(new LinearLayoutManager(this));
        try {
            rv.setNestedScrollingEnabled(false);
        } catch (Exception e) {

        }

        // Both presenters are created here because onResume, which runs after onCreate,
        // immediately calls loadAddresses.
        chooseAddressPresenter = new ChooseAddressPresenter(this);
        orderPresenter = new OrderPresenter(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after adding or editing an address, so
        // the list always reflects the latest data.
        chooseAddressPresenter.loadAddresses();
        // Clears the selection so that, as rows are bound, the row flagged as default in the list
        // can select itself again.
        selectedAddressPosition = -1;
    }

    /**
     * With no extras, fromProfile stays false and the market id, description and product list stay
     * null.
     */
    private void initBundle() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            fromProfile = mBundle.getBoolean("fromProfile");
            if (!fromProfile) {
                marketID = mBundle.getString("marketId");
                descriptionOrder = mBundle.getString("descriptionOrder");
                productSelectedList = (ArrayList<ProductModel>) mBundle.getSerializable("productSelectedList");
                // Sums each product's salePrice parsed as an int; a non-numeric price throws
                // NumberFormatException. For example, "12000" and "3500" give 15500.
                Integer price = 0;
                for (ProductModel mProductModel : productSelectedList) {
                    price += Integer.parseInt(mProductModel.salePrice);
                }
                // The "#,###" pattern groups thousands, so 15500 becomes "15,500", followed by a
                // space and the toman string.
                String orderPrice = new DecimalFormat("#,###").format(price).concat(" ").concat(AppLoader.getContext().getString(R.string.toman));
                txtTotalPrice.setText(orderPrice);
            }
        }
    }

    @Override
    public void showProgress() {
        // The state layout shows its loading state while a presenter call is running, and its
        // complete state when it ends.
        stateView.setStatus(FLStateLayout.Status.loading);
    }

    @Override
    public void hideProgress() {
        stateView.setStatus(FLStateLayout.Status.complete);
    }

    @Override
    public void showMsg(String message) {
        // The empty-string prefix turns a null message into the text "null" rather than passing
        // null to the toast.
        Toast.makeText(this, ""+message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Required by OrderContract.View; this screen does nothing with order lists.
     */
    @Override
    public void setOrderList(OrderListResponse orderListResponse) {

    }


    /**
     * Shows one row per address and keeps no selection of its own; it reads and writes the
     * activity's selectedAddressPosition.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.Holder> {

        private List<AddressModel> result;

        public Adapter(List<AddressModel> result) {
            this.result = result;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(ChooseAddressActivity.this).inflate(R.layout.item_choose_address, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder h, final int pos) {
            final AddressModel m = result.get(pos);
            h.txt.setText(m.address);
            // A row flagged as default selects itself when bound while no row is selected, so the
            // default address starts out selected but does not take over a row the user tapped.
            if (m.is_default==1 && selectedAddressPosition == -1){
                selectedAddressPosition = pos;
            }
            // Both branches set every styled view because holders are recycled, and a row would
            // otherwise keep the previous row's colors. Selected rows get green and accent
            // backgrounds with white text and icons; the others get transparent and gray styling.
            if (selectedAddressPosition == pos) {
                h.flAddress.setBackgroundResource(R.drawable.rectangle_address_item_green);
                h.flDel.setBackgroundResource(R.drawable.rectangle_left_radius_color_accent);
                h.flEdit.setBackgroundResource(R.color.colorPrimary);
                h.imgDel.setColorFilter(Color.WHITE);
                h.imgEdit.setColorFilter(Color.WHITE);
                h.viewDivider.setBackgroundResource(R.color.lite_blue);
                h.txt.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                h.flAddress.setBackgroundResource(R.drawable.rectangle_address_item_transparent);
                h.flDel.setBackgroundResource(R.drawable.rectangle_left_radius_color_transparent);
                h.flEdit.setBackgroundResource(R.color.gray_150);
                h.imgDel.setColorFilter(Color.BLACK);
                h.imgEdit.setColorFilter(Color.BLACK);
                h.viewDivider.setBackgroundResource(R.color.gray_200);
                h.txt.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_800));
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows zero rows.
            return result != null ? result.size() : 0;
        }

        /**
         * Holds one row's views; the click handlers use getAdapterPosition at click time, so they
         * act on the row's current position.
         */
        class Holder extends RecyclerView.ViewHolder {

            @BindView(R.id.img_del)
            ImageView imgDel;
            @BindView(R.id.fl_del)
            FrameLayout flDel;
            @BindView(R.id.view_divider)
            View viewDivider;
            @BindView(R.id.imgEdit)
            ImageView imgEdit;
            @BindView(R.id.fl_edit)
            FrameLayout flEdit;
            @BindView(R.id.txt)
            TextView txt;
            @BindView(R.id.fl_address)
            FrameLayout flAddress;
            @BindView(R.id.llAddress)
            LinearLayout llAddress;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);


                flAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Before selecting the tapped row, the old selection is cleared and
                        // redrawn with the unselected style.
                        if (selectedAddressPosition >= 0) {
                            int pos = selectedAddressPosition;
                            // Zeroing is_default stops the old row from claiming the selection
                            // again if it is rebound while selectedAddressPosition is -1.
                            result.get(pos).is_default=0;
                            selectedAddressPosition = -1;
                            notifyItemChanged(pos);
                        }

                        selectedAddressPosition = getAdapterPosition();
                        notifyItemChanged(selectedAddressPosition);
                        // In profile mode a tap also saves the tapped address as the default on
                        // the server.
                        if (fromProfile) {
                            chooseAddressPresenter.setDefaultAddress( result.get(getAdapterPosition()).id);
                        }
                    }
                });
                imgEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the edit screen with this row's model; onResume reloads the list
                        // when the user comes back.
                        IntentManager.openEditAddress(result.get(getAdapterPosition()));

                    }
                });
                imgDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The model is captured before the dialog opens, so the confirmation
                        // deletes the address that was tapped.
                        final AddressModel mAddressModel = result.get(getAdapterPosition());
                        new android.app.AlertDialog.Builder(getContext())
                                .setTitle("حذف آدرس")
                                .setMessage("آیا از حذف آدرس انتخاب شده اطمینان دارید؟")

                                .setNegativeButton("بله",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // delAddress runs only from the negative button; the
                                                // positive button just closes the dialog.
                                                chooseAddressPresenter.delAddress(mAddressModel.id);
                                            }
                                        })
                                .setPositiveButton("لغو",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                return;
                                            }
                                        }).show();
                    }
                });
            }
        }
    }

    /**
     * Opens the add-address screen only when GPS is on. Otherwise checkGPSOn has already shown the
     * settings prompt, and nothing opens.
     */
    @OnClick(R.id.txtAddAddress)
    public void addAddress() {
        if (checkGPSOn(ChooseAddressActivity.this)) {
            IntentManager.openAddAddress();
        }
    }


    /**
     * Returns whether the GPS provider is enabled and records that in gpsCheck; when it is off, it
     * also shows the location settings dialog.
     */
    private Boolean checkGPSOn(Context context) {
        LocationManager service = (LocationManager) context.getSystemService(LOCATION_SERVICE);
        boolean enabled = service
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        gpsCheck=enabled;
        if (!enabled) {
            gpsCheck = false;
            showAlertSetting(context);
        }
        return gpsCheck;

    }

    /**
     * The dialog does not wait for a result; a change made in settings is seen only on the next
     * checkGPSOn call.
     */
    private void showAlertSetting(final Context mContext) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

        // Setting Dialog Title
        alertDialog.setTitle("مکان یاب");

        // Setting Dialog Message
        alertDialog.setMessage("مکان یاب شما غیر فعال است .\n " +
                "مکان یاب فعال شود ؟");

        // On pressing Settings button
        alertDialog.setPositiveButton("تنظیمات", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);

            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton("بعدا", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * A new adapter is set on each load, so the bound default row can select itself again. With
     * success 1 the list is stored for payment and shown; with any other value the list shows
     * empty, but result keeps its earlier list.
     */
    @Override
    public void setAddresses(AddressesResponse mAddressesResponse) {
        if (mAddressesResponse.success==1){
            result=mAddressesResponse.result;
            rv.setAdapter(new Adapter(mAddressesResponse.result));
        }else {
            rv.setAdapter(new Adapter(Collections.<AddressModel>emptyList()));
        }
    }

    @Override
    public void onResultSubmit(SubmitOrderResponse submitOrderResponse) {
        // Only a success of 0 counts as failure; any other value opens payment with the order code
        // and the delivery, tax, discount, total and packing amounts the server returned.
        if (submitOrderResponse.success==0){
            Toast.makeText(this, ""+submitOrderResponse.message, Toast.LENGTH_SHORT).show();
        }else {

            IntentManager.openPaymentProducts(marketID, descriptionOrder, selectedAddressId, productSelectedList, submitOrderResponse.result.code, submitOrderResponse.result.priceData.deliveryCost,submitOrderResponse.result.priceData.totalTax,submitOrderResponse.result.priceData.totalDiscount,submitOrderResponse.result.priceData.totalPrice,submitOrderResponse.result.priceData.packing_cost);

        }
    }

    @Override
    public void showError(Throwable e) {
        // Without this, a failed call would leave the state layout stuck on loading.
        hideProgress();
        Toast.makeText(this, "متاسفانه ارتباط با سرور برقرار نشد", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btn_order_price)
    public void payment() {
        // rv.getChildCount counts the row views currently attached, and that count stands for
        // whether any address exists. With rows and no selection it asks the user to pick one;
        // with rows and a selection it submits that address's id; with no rows it asks the user to
        // add an address.
        if (selectedAddressPosition == -1 && rv.getChildCount() > 0) {
            Toast.makeText(getContext(), "لطفا آدرسی را انتخاب کنید", Toast.LENGTH_SHORT).show();
        } else if (rv.getChildCount() > 0) {
            selectedAddressId=result.get(selectedAddressPosition).id;
            orderPresenter.submitOrder(marketID, descriptionOrder, selectedAddressId, productSelectedList,2);
        } else {
            Toast.makeText(getContext(), "لطفا آدرسی را اضافه کنید", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void setWindowConfig(Window window) {
        // setLayoutDirection exists only from API 17; the layout is forced to left-to-right there.
        // The soft keyboard starts hidden on all versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * The back icon's click is bound to this method, so it behaves the same as the system back
     * key.
     */
    @OnClick(R.id.imgBack)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
