/*
 * Payment screen: reads order details and prices from the launching intent, shows the cost
 * breakdown, offers payment-method tabs and sends the payment request. Normal orders go through
 * PaymentPresenter with the order id, while fast-pay launches (a mode extra other than "0") post
 * an amount and market id directly to the QR order endpoint. When the server answers with a
 * non-empty result URL, the order id is saved and the URL opened with ACTION_VIEW; a later
 * ACTION_VIEW intent with data triggers verification of that saved id. The static
 * isCash/isCredit/isWallet flags are reset in onCreate and read when paying, and wallet-switch
 * events from the global bus adjust the displayed total.
 */
package ir.galrodor.app.payment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.squareup.otto.Subscribe;

import obterix.mre.eramframework.UiComponent.FLStateLayout;
import obterix.mre.eramframework.UiComponent.WrapViewPager;

import ir.galrodor.app.ApiClient;
import ir.galrodor.app.AppLoader;
import ir.galrodor.app.CActivity;
import ir.galrodor.app.Events.updatePaymentEvent;
import ir.galrodor.app.GlobalBus;
import ir.galrodor.app.Helper;
import ir.galrodor.app.IntentManager;
import ir.galrodor.app.R;
import ir.galrodor.app.RestService;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.OrderPaymentResponse;
import ir.galrodor.app.pojo.ProductModel;
import ir.galrodor.app.pojo.RemainResponse;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class PaymentActivity extends CActivity implements PaymentContract.View, RemainContract.View {

    @BindView(R.id.btnPayment)
    Button btnPayment;

    @BindView(R.id.stl)
    SmartTabLayout stl;

    @BindView(R.id.vp)
    WrapViewPager vp;
    @BindView(R.id.ll_actionbar_root)
    LinearLayout llActionbarRoot;

    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.imgBack)
    ImageView imgBack;

    @BindView(R.id.txtTotalPrice)
    @Nullable
    TextView txtTotalPrice;
    @BindView(R.id.flState)
    FLStateLayout flState;
    @BindView(R.id.txtPackingCost)
    TextView txtPackingCost;
    @BindView(R.id.txtDiscount)
    TextView txtDiscount;
    @BindView(R.id.txtTax)
    TextView txtTax;
    @BindView(R.id.txtDeliveryCost)
    TextView txtDeliveryCost;

    /**
     * Static and public, so they outlive this instance and can be set from other classes; onCreate
     * zeroes them and onClickPayment sends their values.
     */
    public static int isCash = 0;
    public static int isCredit = 0;
    public static int isWallet = 0;

    private String marketId;

    private long totalPrice;
    private long packingCost;

    private int discount;
    private int tax;
    private int deliveryCost;
    private int addressId;
    private String descriptionOrder;
    private PaymentPresenter paymentPresenter;
    private RemainPresenter remainPresenter;
    private ArrayList<ProductModel> productSelectedList;
    private String amount;
    /**
     * True when the addressId extra is -1; it sends order type "1" instead of "2" and cuts the
     * tabs to one.
     */
    private boolean fromVerbalReference = false;
    private boolean fromFastPay = false;
    private String orderId = "";

    /**
     * Running total on screen, seeded from totalPrice or from the fast-pay amount and shifted by
     * wallet events in onGetPayment().
     */
    Double totalPriceValue;
    Boolean isPayed=false;
    String fastPayOrderId="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        setWindowConfig(getWindow());
        GlobalBus.getBus().register(this);
        imgIcon.setImageResource(R.drawable.ic_money);
        txtTitle.setText(R.string.payment_type);

        isCredit = 0;
        isWallet = 0;
        isCash = 0;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            marketId = bundle.getString("marketId");
            // Thousands separators are stripped, e.g. "12,500" becomes "12500"; a missing amount
            // becomes "0".
            String amountBundle = (bundle.getString("amount") != null) ? bundle.getString("amount").replace(",", "") : "0";
            String mode = (bundle.getString("mode") != null) ? bundle.getString("mode") : "0";
            orderId = bundle.getString("orderId");
            descriptionOrder = bundle.getString("descriptionOrder");
            // Missing int and long extras read as 0.
            addressId = bundle.getInt("addressId");

            deliveryCost = bundle.getInt("deliveryCost");
            tax = bundle.getInt("tax");
            discount = bundle.getInt("discount");
            packingCost = bundle.getLong("packingCost");
            totalPrice = bundle.getLong("totalPrice");


            if (addressId == -1)
                fromVerbalReference = true;


            // A missing mode defaults to "0", so only an explicit non-"0" mode turns on fast pay
            // and keeps the amount for retroQrPayment().
            if (!mode.equals("0")) {
                fromFastPay = true;
                this.amount = amountBundle;
            }
            productSelectedList = (ArrayList<ProductModel>) bundle.getSerializable("productSelectedList");

            // The breakdown is shown only when products were passed; the displayed total comes
            // from the totalPrice extra.
            if (productSelectedList != null && productSelectedList.size() != 0) {
                Integer foodTotalPrice = 0;
                for (ProductModel productModel : productSelectedList) {
                    foodTotalPrice = foodTotalPrice + Integer.parseInt(productModel.salePrice);
                }
                txtTotalPrice.setText(Helper.convertToToman(totalPrice));
                totalPriceValue=Double.valueOf(totalPrice);

                txtDeliveryCost.setText("هزینه ارسال :  " + Helper.convertToToman(deliveryCost));
                txtTax.setText("مالیات : " + Helper.convertToToman(tax));
                txtDiscount.setText("تخفیف : " + Helper.convertToToman(discount));
                txtPackingCost.setText("هزینه بسته بندی : " + Helper.convertToToman(packingCost));

            }

            if (fromFastPay) {
                if (amountBundle.contains(",")){
                    amountBundle= amountBundle.replace(",","");
                }
                // Fast pay overrides the displayed total with the amount; a non-numeric amount
                // makes parseLong throw here.
                txtTotalPrice.setText(Helper.convertToToman(Long.parseLong(amountBundle)));
                totalPriceValue=Double.parseDouble(amountBundle);

            }

        }
        initViewPager();
        paymentPresenter = new PaymentPresenter(this);
        remainPresenter = new RemainPresenter(this);
        btnPayment.setEnabled(true);
        // Checks the launch intent too, so a fresh start from a gateway return link also verifies
        // the payment.
        handleIntent(getIntent());

    }

    // returning from the bank gateway: verify the saved order
    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();


        // Only the action and the presence of data matter; the order id comes from AuthResponse
        // storage, not from the URI.
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            retroPaymentVerify(AuthResponse.getOrderId());
        }
    }

    @Subscribe
    @SuppressLint("SetTextI18n")
    public void onGetPayment(updatePaymentEvent event) {
        // "on" subtracts the wallet amount and "off" adds it back, e.g. 50000 becomes 30000 with
        // 20000 from the wallet, then 50000 again; any other state changes nothing.
        if (event.getSwitchState().equals("on")) {
            totalPriceValue = totalPriceValue- event.getPayWallet();
        } else if (event.getSwitchState().equals("off")) {
            totalPriceValue = totalPriceValue + event.getPayWallet();
        }
        if (txtTotalPrice != null) {
            // A total of zero or below is shown as zero.
            txtTotalPrice.setText(new StringBuilder().append(totalPriceValue > 0 ? "" + Helper.convertToTomanDouble(totalPriceValue) : Helper.convertToToman(0L)).append("").toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the remaining balance on each resume and re-enables the button, so coming back
        // from the gateway allows another attempt.
        remainPresenter.getRemain();
        btnPayment.setEnabled(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both presenters' requests and stops receiving bus events once the screen is
        // destroyed.
        paymentPresenter.unsubscribe();
        remainPresenter.unsubscribe();
        GlobalBus.getBus().unregister(this);
    }


    /**
     * Asks the server whether the saved order was paid. A non-2xx reply goes to onFailure's toast;
     * success 1 opens the order-preparing screen for the id (which must parse as an int) and
     * clears the saved id; success 0 with a non-empty message shows that message; any other body
     * is ignored.
     */
    public void retroPaymentVerify(String orderID) {

        ApiClient.getClient().create(RestService.class)
                .orderPaymentVerify(orderID).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (!response.isSuccessful()) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        try {
                            // The response body can be read only once, so it is parsed straight
                            // into a JSONObject.
                            JSONObject resultJson = new JSONObject(response.body().string());

                            if (resultJson.has("success") && resultJson.getInt("success") == 1) {
                                IntentManager.openBundleOrderPreparing(Integer.parseInt(orderID));
                                AuthResponse.saveOrderId("");

                            } else if (resultJson.has("success") && resultJson.getInt("success") == 0 && !resultJson.getString("message").equals("")) {
                                Toast.makeText(PaymentActivity.this, resultJson.getString("message"), Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        Toast.makeText(PaymentActivity.this, "متاسفانه ارتباط با سرور برقرار نشد", Toast.LENGTH_SHORT).show();

                    }
                });
    }


    private void initViewPager() {
        // Tabs are custom views whose icon comes from iconIDs by position, matching the adapter's
        // two pages; with one page only the first tab is built.
        vp.setAdapter(new Adapter(getSupportFragmentManager()));
        stl.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                int[] iconIDs = new int[]{R.drawable.ic_online, R.drawable.ic_cash};
                View view = LayoutInflater.from(AppLoader.getContext()).inflate(R.layout.icon_tab, container, false);
                TextView txtName = view.findViewById(R.id.txtName);
                txtName.setText(adapter.getPageTitle(position));
                CalligraphyUtils.applyFontToTextView(AppLoader.getContext(), txtName, "IRANSansMobile_Light.ttf");
                ImageView imageView = view.findViewById(R.id.img);
                imageView.setImageResource(iconIDs[position]);
                return view;
            }
        });
        stl.setViewPager(vp);
    }

    @OnClick(R.id.btnPayment)
    public void onClickPayment() {

        // With cash chosen, the credit and wallet flags are forced to 0 before sending; otherwise
        // all three go as set. Fast pay then calls retroQrPayment(), which ignores the cash flag;
        // normal orders go through the presenter.
        if (isCash==1) {
            isCredit=0;
            isWallet=0;
            if (fromFastPay) {
                retroQrPayment(isCredit,isWallet, amount, Integer.parseInt(marketId));
            } else {
                // Disabled until setResultPayment() or showError() decides whether another tap is
                // allowed.
                btnPayment.setEnabled(false);
                paymentPresenter.payment(isCash,isCredit ,isWallet,orderId, fromVerbalReference ? "1" : "2");
            }

        } else {
            if (fromFastPay) {
                retroQrPayment(isCredit, isWallet,amount, Integer.parseInt(marketId));
            } else {
                btnPayment.setEnabled(false);
                paymentPresenter.payment(isCash, isCredit, isWallet, orderId, fromVerbalReference ? "1" : "2");
            }
        }
    }

    @Override
    @OnClick(R.id.imgBack)
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void showProgress() {
        flState.setStatus(FLStateLayout.Status.loading);
    }

    @Override
    public void hideProgress() {
        flState.setStatus(FLStateLayout.Status.complete);
    }

    @Override
    public void setResultPayment(OrderPaymentResponse paymentResponse) {

        // Three separate checks: success 1 with an empty result means payment finished without a
        // gateway, so the order-preparing screen opens; success 1 with a result saves orderId for
        // handleIntent() and opens the gateway URL; success 0 re-enables the button and shows the
        // message. Any other success value leaves the button disabled.
        if ((paymentResponse.success == 1) && paymentResponse.result.equals("")) {
            btnPayment.setEnabled(false);
            IntentManager.openBundleOrderPreparing(Integer.parseInt(orderId));
        }
        if ((paymentResponse.success == 1) && !paymentResponse.result.equals("")) {
            btnPayment.setEnabled(false);
            AuthResponse.saveOrderId(orderId);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((paymentResponse.result))));
        }
        if (paymentResponse.success == 0) {
            btnPayment.setEnabled(true);
            // Concatenation with "" turns a null message into the text "null" rather than failing.
            Toast.makeText(this, (paymentResponse.message+""), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Page 0 is the wallet fragment and page 1 the cash fragment; getCount() returns 2 only for a
     * normal order, so verbal-reference and fast-pay flows see just page 0. Positions past 1 yield
     * null.
     */
    class Adapter extends FragmentPagerAdapter {

        CharSequence[] pageTitle = {"آنلاین", "نقدی"};

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitle[position];
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {

                case 0:
                    fragment = PaymentMoneyBagFragment.newInstance();
                    break;
                case 1:
                    fragment = PaymentCashFragment.newInstance();
                    break;

            }
            return fragment;
        }

        @Override
        public int getCount() {
            return (!fromVerbalReference && !fromFastPay) ? 2 : 1;
        }
    }

    /**
     * The payment request failed: the button is re-enabled so the user can retry.
     */
    @Override
    public void showError(Throwable e) {
        btnPayment.setEnabled(true);
        Toast.makeText(this, "متاسفانه ارتباط با سرور برقرار نشد", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setRemain(RemainResponse remainResponse) {

    }

    /**
     * Fast-pay request: sends the credit and wallet flags, a fixed 0 in the third argument, the
     * amount, the market id and the literal "3". Success 1 with an empty result shows the message,
     * opens the order-preparing screen for the returned id and closes this screen; success 1 with
     * a URL stores the returned id for later verification and opens the gateway; success "0" shows
     * the message and re-enables the button.
     */
    public void retroQrPayment(int isCredit, int isWallet, String amount, int marketId) {
        btnPayment.setEnabled(false);
        ApiClient.getClient().create(RestService.class)
                .orderQRCode(AuthResponse.getToken(),isCredit,0,isWallet,amount,marketId,"3").
                enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-2xx replies go through onFailure so the toast and button re-enable happen in
                // one place.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    JSONObject resultJson = new JSONObject(response.body().string());
                    if (resultJson.has("success") && resultJson.getInt("success") == 1){
                        if (resultJson.getString("result").equals("")){
                            btnPayment.setEnabled(false);
                            Toast.makeText(PaymentActivity.this, ""+resultJson.getString("message"), Toast.LENGTH_SHORT).show();
                            IntentManager.openBundleOrderPreparing(Integer.parseInt((resultJson.getString("id"))));
                            finish();
                        } else {
                            fastPayOrderId= resultJson.getString("id");
                            btnPayment.setEnabled(false);
                            AuthResponse.saveOrderId(resultJson.getString("id"));
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(resultJson.getString("result")));
                            startActivity(intent);
                        }
                    } else if (resultJson.has("success") && resultJson.getString("success").equals("0")){
                        Toast.makeText(PaymentActivity.this, resultJson.getString("message"), Toast.LENGTH_SHORT).show();
                        btnPayment.setEnabled(true);

                    }

                } catch (JSONException e) {
                    // Parse or read errors re-enable the button so the user can try again.
                    e.printStackTrace();
                    btnPayment.setEnabled(true);
                } catch (IOException e) {
                    e.printStackTrace();
                    btnPayment.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Toast.makeText(PaymentActivity.this, "متاسفانه ارتباط با سرور برقرار نشد", Toast.LENGTH_SHORT).show();
                btnPayment.setEnabled(true);
            }
        });

    }

    @Override
    public void setWindowConfig(Window window) {
        // On API 17 and above, where setLayoutDirection exists, the window is forced
        // left-to-right; the soft keyboard starts hidden on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


}
