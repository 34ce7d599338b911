/*
 * Shows the preparation state of one order: onCreate reads the order id from the intent extras and
 * requests its details, and the reply callback fills the header, cost and product-list views. When
 * the order's status id is "5", the reply either starts a countdown over the remaining minutes or,
 * with none left, opens the delivery dialog at once; the end of the countdown opens the same
 * dialog. The dialog's two buttons report the order as delivered or not delivered by its tracking
 * code, and a 200 reply shows the server's message and closes the screen. trackingCode is set only
 * by the details reply, so both reports rely on that reply having arrived first.
 */
package ir.galrodor.app.order;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mrq.android.ibrary.FinalCountDownTimer;

import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.ApiClient;
import ir.galrodor.app.CActivity;
import ir.galrodor.app.CDialogFinishTimer;
import ir.galrodor.app.Helper;
import ir.galrodor.app.IntentManager;
import ir.galrodor.app.R;
import ir.galrodor.app.RestService;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.OrderDetailsModel;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderPreparationActivity extends CActivity {
    @BindView(R.id.txtHome)
    TextView txtHome;
    @BindView(R.id.txtDetailOrder)
    TextView txtDetailOrder;

    @BindView(R.id.txtNameMarket)
    TextView txtNameMarket;
    @BindView(R.id.txtRefCode)
    TextView txtRefCode;
    @BindView(R.id.txtPaymentType)
    TextView txtPaymentType;
    @BindView(R.id.txtOrderTime)
    TextView txtOrderTime;
    @BindView(R.id.txtOrderDate)
    TextView txtOrderDate;
    @BindView(R.id.txtAddress)
    TextView txtAddress;
    @BindView(R.id.txtOrderStatus)
    TextView txtOrderStatus;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.txtPrice)
    TextView txtPrice;
    @BindView(R.id.txt_credit_percent)
    TextView txt_credit_percent;
    @BindView(R.id.txtTotal)
    TextView txtTotal;
    @BindView(R.id.txtTax)
    TextView txtTax;
    @BindView(R.id.txtSendPrice)
    TextView txtSendPrice;
    @BindView(R.id.txtPlatePrice)
    TextView txtPlatePrice;
    @BindView(R.id.txtTimeRemaining)
    TextView txtTimeRemaining;
    @BindView(R.id.llDetail)
    LinearLayout llDetail;
    @BindView(R.id.llRoot)
    LinearLayout llRoot;
    @BindView(R.id.rlOrderCost)
    RelativeLayout rlOrderCost;
    private int Sec;
    private int Min;
    private int Hour;
    /**
     * second, hour and minute are rewritten by every countdown tick and read only while building
     * that tick's text.
     */
    long second;
    long hour;
    long minute;
    private CDialogFinishTimer timerFinishDialog;
    /**
     * Set to this in onCreate; dialogTimerFinish checks its finishing state before showing
     * anything.
     */
    private OrderPreparationActivity context;
    /**
     * Built at the end of onCreate and used only by the two delivery reports; the details request
     * creates its own service, so it does not depend on this field.
     */
    private RestService apiInterface;
    /**
     * Holds the running countdown so onDestroy can cancel it; it stays null when the reply does
     * not start one.
     */
    private CountDownTimer countDownTimer;
    /**
     * 0 when the extras lack the "orderId" key, and that 0 is still sent as the order id.
     */
    int orderId;
    /**
     * Stays null until the details reply arrives; an empty code stops both delivery reports from
     * being sent.
     */
    String trackingCode;
    Boolean isPayed = false;
    private boolean isFirstFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preparing_order);
        ButterKnife.bind(this);
        context = this;
        Bundle bundle = getIntent().getExtras();
        // Without extras no request is sent, and the screen keeps the texts its layout defines.
        if (bundle != null) {
            orderId = bundle.getInt("orderId", 0);
            retroOrderDetail(orderId);
        }
        // Only the layout manager is set here; the adapter is attached once the reply arrives.
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        apiInterface = ApiClient.getClient().create(RestService.class);
    }

    @OnClick(R.id.txtDetailOrder)
    public void openDetailOrder() {
        // The panel's selected flag doubles as its open state: when unselected, a tap shows it and
        // sets the down arrow; when selected, a tap hides it and sets the up arrow.
        if (!llDetail.isSelected()) {
            llDetail.setVisibility(View.VISIBLE);
            llDetail.setSelected(true);
            txtDetailOrder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down_orange, 0, 0, 0);
        } else {
            llDetail.setVisibility(View.GONE);
            llDetail.setSelected(false);
            txtDetailOrder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_up_orange, 0, 0, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running countdown ends with the screen; a new screen starts its own from the reply.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @OnClick(R.id.txtHome)
    public void openHome() {
        // Leaves this screen through IntentManager; no request or countdown is touched here.
        IntentManager.openHome();
    }

    /**
     * Sends the authenticated details request asynchronously; Retrofit on Android delivers its
     * callbacks on the main thread, so the view updates inside them run on the UI thread.
     */
    public void retroOrderDetail(int order_id) {
        Call<OrderDetailsModel> call = ApiClient.getClient().create(RestService.class).orderDetail(AuthResponse.getToken(), order_id);
        call.enqueue(new Callback<OrderDetailsModel>() {
            @Override
            public void onResponse(@NonNull Call<OrderDetailsModel> call,
                                   @NonNull Response<OrderDetailsModel> response) {
                // An unsuccessful HTTP code or a null result leaves every view unchanged and shows
                // no message.
                if (response.isSuccessful()) {
                    if (response.body().getResult() != null) {
                        txtNameMarket.setText(response.body().getResult().getMarket().getTitle().equals("") ? "" :
                                response.body().getResult().getMarket().getTitle());
                        txtRefCode.setText(response.body().getResult().getTracking_code().equals("") ?
                                "" :
                                response.body().getResult().getTracking_code());
                        // Kept for retro_orderDelivered and retro_orderNotDelivered, which send
                        // nothing while it is empty.
                        trackingCode = response.body().getResult().getTracking_code().equals("") ? ""
                                : response.body().getResult().getTracking_code();
                        txtPaymentType.setText(response.body().getResult().getPayment_type().equals("") ?
                                "" :
                                response.body().getResult().getPayment_type());
                        // A missing address object shows a blank address instead of reading its
                        // text.
                        txtAddress.setText(response.body().getResult().getAddress() == null
                                || response.body().getResult().getAddress().getAddress().equals("") ?
                                "" :
                                response.body().getResult().getAddress().getAddress());
                        txtOrderStatus.setText(response.body().getResult().getOrder_status().getTitle().equals("") ? "" :
                                response.body().getResult().getOrder_status().getTitle());
                        // Credit comes as a string, is parsed as a double and shown with money
                        // separators; an empty string shows a blank.
                        txt_credit_percent.setText(response.body().getResult().getCredit().equals("") ? "" :
                                Helper.convertToMoneySeparation(Double.parseDouble(response.body().getResult().getCredit())));

                        // Status "5" with minutes left shows the status and a disabled timer text
                        // and starts the countdown, e.g. 15 remaining runs for 900,000 ms. Any
                        // other status, or "5" with nothing left, hides both views.
                        if (response.body().getResult().getRemaining_time() != 0
                                && response.body().getResult().getOrder_status().getId().equals("5")) {
                            txtTimeRemaining.setVisibility(View.VISIBLE);
                            txtOrderStatus.setVisibility(View.VISIBLE);
                            txtTimeRemaining.setEnabled(false);
                            CounterStart(response.body().getResult().getRemaining_time());
                        } else {
                            txtOrderStatus.setVisibility(View.GONE);
                            txtTimeRemaining.setVisibility(View.GONE);

                        }
                        // Status "5" with no time left skips the countdown and asks about delivery
                        // right away.
                        if (response.body().getResult().getRemaining_time() == 0
                                && response.body().getResult().getOrder_status().getId().equals("5")) {
                            dialogTimerFinish();
                        }

                        txtTax.setText(Helper.convertToToman(response.body().getResult().getPriceData().getTotalTax()));
                        // QR orders, where is_qr_order is 1, hide the cost breakdown block; any
                        // other value shows it.
                        if(response.body().getResult().getIs_qr_order() == 1){
                            rlOrderCost.setVisibility(View.GONE);
                        }else {
                            rlOrderCost.setVisibility(View.VISIBLE);
                        }
                        // The ternary evaluates Long.parseLong only for QR orders, so other orders
                        // show the price-data total and their qr_amount is only checked for a
                        // comma. For QR orders, grouping commas are removed before parsing, e.g.
                        // "150,000" becomes 150000.
                        if(response.body().getResult().getQr_amount().contains(",")){
                            txtPrice.setText(Helper.convertToToman(
                                    response.body().getResult().getIs_qr_order() != 1 ? response.body().getResult().getPriceData().getTotalPrice() :
                                            Long.parseLong(response.body().getResult().getQr_amount().replace(",", "")))
                                    );
                        }else {
                            txtPrice.setText(Helper.convertToToman(
                                    response.body().getResult().getIs_qr_order() != 1 ? response.body().getResult().getPriceData().getTotalPrice() :
                                            Long.parseLong(response.body().getResult().getQr_amount())));
                        }
                        txtPlatePrice.setText(Helper.convertToToman(response.body().getResult().getPriceData().getPacking_cost()));
                        txtSendPrice.setText(Helper.convertToToman(response.body().getResult().getPriceData().getDeliveryCost()));
                        // The items total is computed here as the sum of price times count, e.g.
                        // "12000" × "2" plus "5000" × "1" gives 29000. Each price must parse as a
                        // long and each count as an int. An empty list leaves txtTotal with its
                        // previous text.
                        if (response.body().getResult().getDetails().size() > 0) {
                            Long totalTomans = 0L;
                            for (int i = 0 ; i < response.body().getResult().getDetails().size(); i++) {
                                totalTomans = totalTomans + Long.parseLong(response.body().
                                        getResult().getDetails().get(i).getProduct_price()) * Integer.parseInt(response.body().
                                        getResult().getDetails().get(i).getProduct_count());
                            }
                            txtTotal.setText(Helper.convertToToman(totalTomans));
                        }

                        // Without a submit time, both the time and the date views keep their
                        // previous text.
                        if (response.body().getResult().getOrder_submit_time() != null){
                            txtOrderTime.setText(response.body().getResult().getOrder_submit_time().getTime().equals("") ? "" : response.body().getResult().getOrder_submit_time().getTime());
                            txtOrderDate.setText(response.body().getResult().getOrder_submit_time().getDate().equals("") ? "" : response.body().getResult().getOrder_submit_time().getDate());
                        }

                        // The adapter is attached last and takes the same detail list that was
                        // summed above.
                        rv.setAdapter(new ProductOrderDetailAdapter(response.body().getResult().getDetails()));
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderDetailsModel> call, Throwable t) {
                // A failed request only shows a short toast; nothing is retried and the views stay
                // as they were.
                Toast.makeText(OrderPreparationActivity.this, "متاسفانه ارتباط با سرور برقرار نشد", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Converts whole minutes to milliseconds before starting the countdown. Android's
     * CountDownTimer.start() returns the same timer, so the field holds the running instance that
     * onDestroy cancels.
     */
    private void CounterStart(int minutes) {
        countDownTimer = FinalCountDownTimer.createDefault((minutes * 60 *1000), new FinalCountDownTimer.OnTimeDownCallBack() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the milliseconds left into hours, minutes and seconds, each padded to two
                // digits, e.g. 3,723,000 ms is 3723 s, which shows as "01:02:03". Hours do not
                // wrap at 24.
                second = (millisUntilFinished / 1000) % 60;
                hour = ((millisUntilFinished / 1000) / 3600);
                minute = ((((millisUntilFinished / 1000) / 60)) % 60);
                String timeFormat = ((hour < 10 ? "0" + hour : "" + hour) + (minute < 10 ? ":0" + minute : ":" + minute) + (second < 10 ? ":0" + second : ":" + second));
                txtTimeRemaining.setText(timeFormat);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the status and timer are hidden, just as for orders
                // without a countdown, before the dialog asks about delivery.
                txtOrderStatus.setVisibility(View.GONE);
                txtTimeRemaining.setVisibility(View.GONE);
                dialogTimerFinish();
            }

        }).start();
    }

    public void dialogTimerFinish() {
        // A finishing screen gets only a short toast and no dialog.
        if (!context.isFinishing()) {
            timerFinishDialog = new CDialogFinishTimer.Builder(this)
                    .buttonCancelText("خیر")
                    .buttonOkText("بلی")
                    .icon(R.drawable.ic_money)
                    .title("تحویل سفارش")
                    .setContentView(R.layout.dialog_finish_order_timer)
                    .build();
            timerFinishDialog.show();
            // The buttons are looked up on the shown dialog. OK reports the order as delivered and
            // Cancel reports it as not delivered. The dialog stays open while either report runs;
            // only a 200 reply closes the screen.
            View btnOk_dialogConfirm = timerFinishDialog.findViewById(R.id.btnOk);
            View btnCancel_dialogConfirm = timerFinishDialog.findViewById(R.id.btnCancel);
            btnOk_dialogConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FLStateLayout stateLayout = timerFinishDialog.findViewById(R.id.stateView);
                    retro_orderDelivered();
                }
            });
            btnCancel_dialogConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FLStateLayout stateLayout = timerFinishDialog.findViewById(R.id.stateView);
                    retro_orderNotDelivered();
                }
            });
        } else {
            Toast.makeText(context, "خطا در ارتباط", Toast.LENGTH_SHORT).show();
        }
    }

    public void retro_orderNotDelivered() {
        // Sends the not-delivered report with the auth token and tracking code; an empty tracking
        // code sends nothing.
        if (!trackingCode.equals("")) {

            Call<ResponseBody> notDeliver = apiInterface.orderNotDelivered(AuthResponse.getToken(), trackingCode);
            notDeliver.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    // Only 200 is handled: the JSON body's "message" is shown in a toast and the
                    // screen closes. A body that is not JSON or has no "message" is only logged,
                    // and the screen stays open.
                    if (response.code() == 200) {
                        try {
                            JSONObject resultJson = new JSONObject(response.body().string());
                            Toast.makeText(OrderPreparationActivity.this, "" + resultJson.getString("message"), Toast.LENGTH_SHORT).show();
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // A network failure is ignored, so the dialog remains and the user can tap again.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    public void retro_orderDelivered() {
        // Same flow as the not-delivered report, but this call sends only the tracking code,
        // without the auth token.
        if (!trackingCode.equals("")) {

            Call<ResponseBody> delivered = apiInterface.orderDeliveryOk(trackingCode);
            delivered.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            JSONObject resultJson = new JSONObject(response.body().string());
                            Toast.makeText(OrderPreparationActivity.this, "" + resultJson.getString("message"), Toast.LENGTH_SHORT).show();
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Shows the reply's detail list as rows; it keeps the list it is given, and the row count
     * follows that list's size.
     */
    class ProductOrderDetailAdapter extends RecyclerView.Adapter<ProductOrderDetailAdapter.Holder> {
        private List<OrderDetailsModel.Details> productDetails;

        public ProductOrderDetailAdapter(List<OrderDetailsModel.Details> productDetails) {
            this.productDetails = productDetails;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(OrderPreparationActivity.this).inflate(R.layout.item_product_order_preoration, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            final OrderDetailsModel.Details detail = productDetails.get(position);

            // Count and price are shown as the received strings, without the money formatting used
            // for the totals.
            holder.txtCount.setText(detail.getProduct_count().equals("") ? "" : "" + detail.getProduct_count());
            holder.txtName.setText(detail.getProduct_name().equals("") ? "" : detail.getProduct_name());
            holder.txtPrice.setText(detail.getProduct_price().equals("") ? "" : "" + detail.getProduct_price());
        }

        @Override
        public int getItemCount() {
            return productDetails.size();
        }

        /**
         * ButterKnife.bind(this, itemView) fills the three fields through the holder binding, so
         * each row layout must contain all three ids.
         */
        class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.txtPrice)
            TextView txtPrice;
            @BindView(R.id.txtName)
            TextView txtName;
            @BindView(R.id.txtCount)
            TextView txtCount;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
