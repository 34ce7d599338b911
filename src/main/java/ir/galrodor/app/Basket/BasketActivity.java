/*
 * Shows the basket screen for one market: it reads the market id, the full product list and the
 * selected products from the launching intent, lists them, and shows the selected count and price
 * total. It then asks the server which order paths the market offers and shows or hides the two
 * order buttons to match. The adapter shares the two lists with this activity, and edits reported
 * back through onChangeProductSelected change those lists in place before the labels are
 * recomputed. One order path opens the address list; the other submits through OrderPresenter,
 * whose answer comes back in onResultSubmit.
 */
package ir.galrodor.app.Basket;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.LayoutDirection;
import android.util.SparseIntArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import obterix.mre.eramframework.Tools;
import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.ApiClient;
import ir.galrodor.app.AppLoader;
import ir.galrodor.app.CActivity;
import ir.galrodor.app.CDialog;
import ir.galrodor.app.GlobalBus;
import ir.galrodor.app.IntentManager;
import ir.galrodor.app.OrderListResponse;
import ir.galrodor.app.R;
import ir.galrodor.app.RestService;
import ir.galrodor.app.market.detailMarket.product.ProductAdapter;
import ir.galrodor.app.order.OrderContract;
import ir.galrodor.app.order.OrderPresenter;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.BriefMarketResponse;
import ir.galrodor.app.pojo.ProductModel;
import ir.galrodor.app.pojo.SubmitOrderResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Serves as the product adapter's listener for selection changes and as the order presenter's view
 * for progress and submit results.
 */
public class BasketActivity extends CActivity implements ProductAdapter.ProductListener, OrderContract.View {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btnDescription)
    ImageView btnDescription;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.btn_order_price)
    Button btnOrderPrice;
    @BindView(R.id.imgArrowLeft)
    ImageView imgArrowLeft;
    @BindView(R.id.txtSumPrice)
    TextView txtSumPrice;
    @BindView(R.id.txtProductCount)
    TextView txtProductCount;
    @BindView(R.id.llBasket)
    LinearLayout llBasket;
    @BindView(R.id.ll_actionbar_root)
    LinearLayout llActionbarRoot;
    @BindView(R.id.imgSlideUpBasket)
    ImageView imgSlideUpBasket;
    @BindView(R.id.llRootBasket)
    LinearLayout llRootBasket;
    @BindView(R.id.btn_order_peyk)
    Button btnOrderPeyk;
    @BindView(R.id.btn_order_error)
    Button btn_order_error;
    /**
     * Built over the same list objects held below, so changing those lists and calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private ProductAdapter productAdapter;
    /**
     * Rows shown in the basket; a product leaves this list once it is no longer selected.
     */
    private ArrayList<ProductModel> productList;
    /**
     * Products chosen for the order; this list is the basis for the count label, the total and
     * both order paths.
     */
    private ArrayList<ProductModel> productSelectedList;
    private String marketId;
    private OrderPresenter orderPresenter;
    /**
     * Stays null until the description dialog is saved, and is passed to both order paths
     * unchanged.
     */
    private String descriptionOrder = null;
    /**
     * Layout wrapping the order area, switched between loading and complete while a submit is in
     * progress.
     */
    @BindView(R.id.ll_order_price)
    FLStateLayout stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_basket_activity);
        // Must follow setContentView so the annotated views can be found, and must come before any
        // of them is touched below.
        ButterKnife.bind(this);
        GlobalBus.getBus().register(this);
        imgIcon.setImageResource(R.drawable.ic_orders);
        txtTitle.setText(R.string.basket);

        rv.setLayoutManager(new LinearLayoutManager(this));

        imgArrowLeft.setVisibility(View.GONE);
        llBasket.setVisibility(View.VISIBLE);
        // Runs after the views are bound because it configures the decor view of this window.
        setWindowConfig(getWindow());


        // Both lists arrive as Serializable extras and are cast back to ArrayList.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            marketId = bundle.getString("marketId");
            productList = (ArrayList<ProductModel>) bundle.getSerializable("productList");
            productSelectedList = (ArrayList<ProductModel>) bundle.getSerializable("productSelectedList");
        } else
            productList = new ArrayList<>();


        // The count label is the size of the selected list followed by a fixed word.
        String countProduct = productSelectedList.size() + " " + "محصول";
        txtProductCount.setText(countProduct);

        // Each salePrice is a numeric string summed as an int; for example "12000" and "3500" give
        // 15500, which DecimalFormat("#,###") renders as "15,500" before the currency word is
        // added.
        Integer totalPrice = 0;
        for (ProductModel pm : productSelectedList) {
            totalPrice += Integer.parseInt(pm.salePrice);
        }

        String dcFormat = new DecimalFormat("#,###").format(totalPrice);

        dcFormat = dcFormat.concat(" ").concat(AppLoader.getContext().getString(R.string.toman));

        txtSumPrice.setText(dcFormat);
        // The adapter gets both lists, so it can mark which of the shown products are selected.
        productAdapter = new ProductAdapter(productList, productSelectedList,
                this, true);
        rv.setAdapter(productAdapter);

        // Created before the brief check starts; it is not needed until an order button is
        // pressed.
        orderPresenter = new OrderPresenter(this);
        retroCheckBrief();
    }

    /**
     * Fetches the market summary with the stored token and uses its two flags to decide which
     * order buttons the user sees.
     */
    private void retroCheckBrief() {
        RestService api = ApiClient.getClient().create(RestService.class);
        api.getBriefMarket(AuthResponse.getToken(), marketId).enqueue(new Callback<BriefMarketResponse>() {
            @Override
            public void onResponse(Call<BriefMarketResponse> call, Response<BriefMarketResponse> response) {
                // Sends error statuses down the failure path, so the same toast covers both HTTP
                // errors and network failures.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // A have_delivery value of "0" hides the button that leads to choosing an address;
                // any other value shows it.
                if (response.body().getResult().getHave_delivery().equals("0")) {

                    btnOrderPrice.setEnabled(false);
                    btnOrderPrice.setAlpha((float) 0.5);
                    btnOrderPrice.setVisibility(View.GONE);
                } else {
                    btnOrderPrice.setVisibility(View.VISIBLE);

                }
                // A verbal_reference value of "0" hides the other order button in the same way.
                if (response.body().getResult().getVerbal_reference().equals("0")) {
                    btnOrderPeyk.setEnabled(false);
                    btnOrderPeyk.setAlpha((float) 0.5);
                    btnOrderPeyk.setVisibility(View.GONE);
                } else {
                    btnOrderPeyk.setVisibility(View.VISIBLE);

                }
                // When both flags are "0", both buttons stay hidden and the error button is shown
                // in their place, so the user still sees why no order can be placed.
                if (response.body().getResult().getVerbal_reference().equals("0") &&response.body().getResult().getHave_delivery().equals("0")){
                    btnOrderPeyk.setEnabled(false);
                    btnOrderPeyk.setAlpha((float) 0.5);
                    btnOrderPeyk.setVisibility(View.GONE);
                    btnOrderPrice.setEnabled(false);
                    btnOrderPrice.setAlpha((float) 0.5);
                    btnOrderPrice.setVisibility(View.GONE);
                    btn_order_error.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<BriefMarketResponse> call, Throwable t) {

                // On a network failure or an error status, neither button's visibility is changed.
                Toast.makeText(BasketActivity.this, "متاسفانه ارتباط با سرور برقرار نشد", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Hands the description, market and selected products to the address list screen; no order is
     * submitted here.
     */
    @OnClick(R.id.btn_order_price)
    public void chooseAddress() {
        IntentManager.openShowAddressList(descriptionOrder, marketId, productSelectedList);
    }

    /**
     * Submits the order at once; the presenter reports back through showProgress, hideProgress and
     * onResultSubmit.
     */
    @OnClick(R.id.btn_order_peyk)
    public void openPayment() {
        orderPresenter.submitOrder(marketId, descriptionOrder, -1, productSelectedList, 1);
    }

    /**
     * Opens a dialog for a free-text order note that is kept in descriptionOrder.
     */
    @OnClick(R.id.btnDescription)
    public void onDescription() {
        final CDialog cDialog = new CDialog.Builder(this)
                .setContentView(R.layout.dialog_description_basket)
                .buttonText(getString(R.string.save))
                .title(getString(R.string.description))
                .icon(R.drawable.ic_orders)
                .build();
        cDialog.show();

        // The text is only stored when the dialog's own button is pressed; closing the dialog any
        // other way keeps the previous value.
        cDialog.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = cDialog.findViewById(R.id.etxtDescription);
                descriptionOrder = editText.getText().toString();
                cDialog.dismiss();
            }
        });
    }

    /**
     * Slides the basket panel down to a 55dp offset over 500ms and clears the arrow's selected
     * state, which records that the panel is collapsed.
     */
    private void minimizeBasket() {
        imgSlideUpBasket.setSelected(false);
        llRootBasket.animate().setDuration(500)
                .translationY(Tools.getDp(55)).start();
        imgSlideUpBasket.setImageResource(R.drawable.ic_arrow_up);
    }

    /**
     * Raises the panel back to a 5dp offset and marks the arrow selected, so the next tap
     * collapses it.
     */
    private void maximizeBasket() {
        imgSlideUpBasket.setSelected(true);
        imgSlideUpBasket.setImageResource(R.drawable.ic_arrow_down);
        llRootBasket.animate().setDuration(500)
                .translationY(Tools.getDp(5)).start();
    }

    /**
     * The arrow image's selected flag is the only record of whether the panel is expanded.
     */
    @OnClick(R.id.imgSlideUpBasket)
    public void onSlideBasket() {
        if (imgSlideUpBasket.isSelected()) {
            minimizeBasket();
        } else {
            maximizeBasket();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.imgBack)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A submit value of 0 means deselect and any other value means select; the lists are updated
     * first and the labels are then recomputed from the selected list.
     */
    @Override
    public void onChangeProductSelected(ProductModel productModel, int submit, SparseIntArray amountSelected) {
        // remove drops only the first matching entry, and add appends even when the product is
        // already present.
        if (submit == 0) {
            productSelectedList.remove(productModel);
        } else {
            productSelectedList.add(productModel);
        }
        // A product with no entry left in the selected list is also removed from the shown list,
        // so it disappears from the basket.
        if (!productSelectedList.contains(productModel))
            productList.remove(productModel);

        // Refreshes every row, since both lists the adapter reads may have changed.
        productAdapter.notifyDataSetChanged();


        // Recomputes the count and total in the same way as onCreate; when the last product is
        // removed the screen closes instead.
        if (productSelectedList.size() > 0) {

            String countProduct = productSelectedList.size() + getString(R.string.product);

            Integer totalPrice = 0;
            for (ProductModel pm : productSelectedList) {
                totalPrice += Integer.parseInt(pm.salePrice);
            }

            String dcFormat = new DecimalFormat("#,###").format(totalPrice);
            dcFormat = dcFormat.concat(" ").concat(AppLoader.getContext().getString(R.string.toman));
            txtSumPrice.setText(dcFormat);
            txtProductCount.setText(countProduct);
        } else
            finish();
    }

    /**
     * Marks the order area as loading while a submit is in progress.
     */
    @Override
    public void showProgress() {
        stateView.setStatus(FLStateLayout.Status.loading);
    }

    @Override
    public void hideProgress() {
        stateView.setStatus(FLStateLayout.Status.complete);
    }

    @Override
    public void setOrderList(OrderListResponse orderListResponse) {

    }

    /**
     * A success value of 0 shows the server's message; otherwise the order code and the price
     * breakdown from the response are passed to the payment screen.
     */
    @Override
    public void onResultSubmit(SubmitOrderResponse submitOrderResponse) {
        if (submitOrderResponse.success == 0) {
            Toast.makeText(this, submitOrderResponse.message, Toast.LENGTH_SHORT).show();
        } else {
            IntentManager.openPaymentProducts(marketId,
                    descriptionOrder, -1, productSelectedList,
                    submitOrderResponse.result.code, submitOrderResponse.result.priceData.deliveryCost, submitOrderResponse.result.priceData.totalTax, submitOrderResponse.result.priceData.totalDiscount, submitOrderResponse.result.priceData.totalPrice, submitOrderResponse.result.priceData.packing_cost);
        }
    }

    @Override
    public void showError(Throwable e) {

    }

    /**
     * Applies the window settings used by this screen: a fixed layout direction and a hidden soft
     * keyboard.
     */
    @Override
    public void setWindowConfig(Window window) {
        // setLayoutDirection exists only from API 17 onward, so older devices keep the default
        // direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(LayoutDirection.LTR);
        // Keeps the keyboard closed when the screen opens, even though the description dialog
        // contains a text field.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
