/*
 * Lets a user rate each item of one order and write a comment, then submits them together.
 * onCreate reads orderId, orderTypeId, satisfyStatus and pos from the intent, starts
 * retroCommentDetail to load the items into the list, and shows the four delivery-time boxes only
 * when orderTypeId is "2". The adapter writes each RatingBar change into its item's rate. btnSave
 * checks the rates and the comment, joins id:rate pairs and calls retroSubmitComment, which also
 * sends the userOrderTime chosen through checkSelectedDeliveredTime. On success it posts an
 * UpdateOrderListComment event carrying pos on GlobalBus and closes the screen.
 */
package ir.galrodor.app.user;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.galrodor.app.ApiClient;
import ir.galrodor.app.CActivity;
import ir.galrodor.app.Events.UpdateOrderListComment;
import ir.galrodor.app.GlobalBus;
import ir.galrodor.app.R;
import ir.galrodor.app.RestService;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.OrderDetailsModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class UserCommentDetailActivity extends CActivity {

    @BindView(R.id.rvOrder)
    RecyclerView rvOrder;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.flBetween30to45)
    RelativeLayout flBetween30to45;
    @BindView(R.id.flBetween35to60)
    RelativeLayout flBetween35to60;
    @BindView(R.id.flLess30)
    RelativeLayout flLess30;
    @BindView(R.id.flMoreThan60)
    RelativeLayout flMoreThan60;
    @BindView(R.id.llBetween30to45)
    LinearLayout llBetween30to45;
    @BindView(R.id.llBetween35to60)
    LinearLayout llBetween35to60;
    @BindView(R.id.llLess30)
    LinearLayout llLess30;
    @BindView(R.id.llMoreThan60)
    LinearLayout llMoreThan60;
    @BindView(R.id.txtBetween30to45)
    TextView txtBetween30to45;
    @BindView(R.id.txtBetween35to60)
    TextView txtBetween35to60;
    @BindView(R.id.txtLess30)
    TextView txtLess30;
    @BindView(R.id.txtMoreThan60)
    TextView txtMoreThan60;
    @BindView(R.id.txtOrderQuestion)
    TextView txtOrderQuestion;
    @BindView(R.id.txtOrderTimeLeft)
    TextView txtOrderTimeLeft;
    @BindView(R.id.etxtComment)
    EditText etxtComment;
    @BindView(R.id.rltEdtComment)
    RelativeLayout rltEdtComment;
    @BindView(R.id.rlOrderList)
    RelativeLayout rlOrderList;
    @BindView(R.id.view6)
    View view6;
    /**
     * Both come from the intent extras; orderId is used for loading and submitting, and pos is
     * only passed back in the success event.
     */
    int orderId;
    int pos;
    /**
     * productRate is rebuilt on every save tap. OrderTypeId decides whether the delivery-time
     * section is shown, and satisfyStatus is forwarded unchanged to submitComment.
     */
    String productRate, OrderTypeId, satisfyStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_comment);
        ButterKnife.bind(this);
        // Forces a left-to-right layout and keeps the keyboard hidden when the screen opens.
        setWindowConfig(getWindow());
        btnSave.setEnabled(true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getInt("orderId");
            OrderTypeId = bundle.getString("orderTypeId");
            satisfyStatus = bundle.getString("satisfyStatus");
            pos = bundle.getInt("pos");
            // The list gets its layout manager and data request only when extras are present.
            rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
            retroCommentDetail(orderId);
        }


        // Only the value "2" shows the delivery-time boxes; any other value hides them all.
        if (!OrderTypeId.equals("2")) {
            view6.setVisibility(View.GONE);
            llLess30.setVisibility(View.GONE);
            llBetween30to45.setVisibility(View.GONE);
            llBetween35to60.setVisibility(View.GONE);
            llMoreThan60.setVisibility(View.GONE);
            txtOrderTimeLeft.setVisibility(View.GONE);

        } else {
            view6.setVisibility(View.VISIBLE);
            llLess30.setVisibility(View.VISIBLE);
            llBetween30to45.setVisibility(View.VISIBLE);
            llBetween35to60.setVisibility(View.VISIBLE);
            llMoreThan60.setVisibility(View.VISIBLE);
            txtOrderTimeLeft.setVisibility(View.VISIBLE);
        }


        // Created after the detail request has been enqueued; onResponse clears and fills this
        // list, so it must exist by the time that callback runs.
        orderDetailsModels = new ArrayList<>();

        // The start state matches checkSelectedDeliveredTime(1), with the first box green and its
        // text white, but userOrderTime keeps its field initializer until a box is tapped.
        flLess30.setBackgroundResource(R.drawable.round_rectangle_green);
        flBetween30to45.setBackgroundResource(R.drawable.round_rectangle_transparent);
        flBetween35to60.setBackgroundResource(R.drawable.round_rectangle_transparent);
        flMoreThan60.setBackgroundResource(R.drawable.round_rectangle_transparent);
        txtLess30.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        txtBetween30to45.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_800));
        txtBetween35to60.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_800));
        txtMoreThan60.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_800));

        // Boxes map to indexes 1 to 4 in on-screen order, and each tap re-applies the styling for
        // the whole group.
        flLess30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkSelectedDeliveredTime(1);

            }
        });
        flBetween30to45.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkSelectedDeliveredTime(2);

            }
        });
        flBetween35to60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkSelectedDeliveredTime(3);

            }
        });
        flMoreThan60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkSelectedDeliveredTime(4);

            }
        });


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset on every tap so text from an earlier attempt is not appended again.
                productRate = "";
                Boolean allOrderRate = true;
                // A single item whose rate is still 0 blocks saving. With an empty list the check
                // passes and productRate stays "".
                for (int i = 0; i < orderDetailsModels.size(); i++) {
                    if (orderDetailsModels.get(i).getRate() == 0) {
                        allOrderRate = false;
                    }
                }
                if (allOrderRate) {
                    // trim rejects a comment made only of spaces, but retroSubmitComment sends the
                    // untrimmed text.
                    if (etxtComment.getText().toString().trim().length() > 0) {
                        for (int i = 0; i < orderDetailsModels.size(); i++) {
                            // The last item gets no trailing comma; for ids 5 then 9 the result is
                            // "5:<rate>,9:<rate>", with each rate printed as string concatenation
                            // renders getRate.
                            if (i + 1 == orderDetailsModels.size()) {
                                productRate = productRate + orderDetailsModels.get(i).getId() + ":" + orderDetailsModels.get(i).getRate();
                            } else {
                                productRate = productRate + orderDetailsModels.get(i).getId() + ":" + orderDetailsModels.get(i).getRate() + ",";
                            }
                        }
                        retroSubmitComment(productRate);
                    } else {
                        Toast.makeText(UserCommentDetailActivity.this, "لطفا نظر خود را وارد کنید.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UserCommentDetailActivity.this, "لطفا به هریک از سفارشات خود امتیاز بدهید.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Highlights exactly one of the four boxes with the green background and white text, sets the
     * other three to transparent with gray text, and stores the chosen box's label text in
     * userOrderTime. An index outside 1 to 4 changes nothing.
     */
    public void checkSelectedDeliveredTime(int index) {
        switch (index) {
            case 1:
                flLess30.setBackgroundResource(R.drawable.round_rectangle_green);
                flBetween30to45.setBackgroundResource(R.drawable.round_rectangle_transparent);
                flBetween35to60.setBackgroundResource(R.drawable.round_rectangle_transparent);
                flMoreThan60.setBackgroundResource(R.drawable.round_rectangle_transparent);
                txtLess30.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                txtBetween30to45.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_800));
                txtBetween35to60.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_800));
                txtMoreThan60.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_800));
                userOrderTime = txtLess30.getText().toString();
                break;
            case 2:
                flLess30.setBackgroundResource(R.drawable.round_rectangle_transparent);
                flBetween30to45.setBackgroundResource(R.drawable.round_rectangle_green);
                flBetween35to60.setBackgroundResource(R.drawable.round_rectangle_transparent);
                flMoreThan60.setBackgroundResource(R.drawable.round_rectangle_transparent);
                txtLess30.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_800));
                txtBetween30to45.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                txtBetween35to60.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_800));
                txtMoreThan60.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_800));
                userOrderTime = txtBetween30to45.getText().toString();
                break;
            case 3:
                flLess30.setBackgroundResource(R.drawable.round_rectangle_transparent);
                flBetween30to45.setBackgroundResource(R.drawable.round_rectangle_transparent);
                flBetween35to60.setBackgroundResource(R.drawable.round_rectangle_green);
                flMoreThan60.setBackgroundResource(R.drawable.round_rectangle_transparent);
                txtLess30.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_800));
                txtBetween30to45.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_800));
                txtBetween35to60.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                txtMoreThan60.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_800));
                userOrderTime = txtBetween35to60.getText().toString();
                break;
            case 4:
                flLess30.setBackgroundResource(R.drawable.round_rectangle_transparent);
                flBetween30to45.setBackgroundResource(R.drawable.round_rectangle_transparent);
                flBetween35to60.setBackgroundResource(R.drawable.round_rectangle_transparent);
                flMoreThan60.setBackgroundResource(R.drawable.round_rectangle_green);
                txtLess30.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_800));
                txtBetween30to45.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_800));
                txtBetween35to60.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_800));
                txtMoreThan60.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                userOrderTime = txtMoreThan60.getText().toString();
                break;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Filled from the detail response. btnSave reads the rates from these elements, which the
     * adapter's rating listener updates through setRate.
     */
    ArrayList<OrderDetailsModel.Details> orderDetailsModels;
    /**
     * Sent with every submit, including orders whose delivery-time boxes are hidden, so those
     * always send this initial label.
     */
    String userOrderTime = "کمتر از 30 دقیقه";

    /**
     * Loads the order's items with the stored auth token and, when the response holds items, shows
     * the list and gives it a new adapter.
     */
    public void retroCommentDetail(int id) {

        RestService restService = ApiClient.getClient().create(RestService.class);
        Call<OrderDetailsModel> call = restService.orderDetail(AuthResponse.getToken(), id);
        call.enqueue(new Callback<OrderDetailsModel>() {
            @Override
            public void onResponse(Call<OrderDetailsModel> call, Response<OrderDetailsModel> response) {
                // Cleared before any checks, so a failed or empty response leaves no items from an
                // earlier load.
                orderDetailsModels.clear();
                // isSuccessful is tested first, so the body is only read on a success status.
                if (response.isSuccessful() && response.body().getResult() != null) {
                    if (response.body().getResult().getDetails().size() != 0) {
                        rlOrderList.setVisibility(View.VISIBLE);
                        // Each successful load replaces the adapter; the list section stays hidden
                        // when there are no items.
                        rvOrder.setAdapter(new userCommentAdapter(response.body().getResult().getDetails()));
                        orderDetailsModels.addAll(response.body().getResult().getDetails());
                    } else {
                        rlOrderList.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderDetailsModel> call, Throwable t) {
                // A connection failure only shows a toast; the list and the items stay as they
                // were.
                Toast.makeText(UserCommentDetailActivity.this, "متاسفانه ارتباط با سرور برقرار نشد", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void retroSubmitComment(String productRate) {
        // Disabled before sending to block repeated submits. Only a network failure or an error
        // status turns it back on.
        btnSave.setEnabled(false);
        RestService restService = ApiClient.getClient().create(RestService.class);
        // Sends satisfyStatus from the intent, the selected time label and the joined id:rate
        // string along with the comment text.
        Call<ResponseBody> call = restService.submitComment(AuthResponse.getToken(), orderId, satisfyStatus, userOrderTime, etxtComment.getText().toString(), productRate);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An error status has no body, so it is told like a failed connection.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    // The body can be read only once. A body that is not JSON is logged and
                    // nothing is shown to the user.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.has("success") && jsonObject.getInt("success") == 1) {
                        // Prefixing "" turns the message into a String for the toast.
                        Toast.makeText(UserCommentDetailActivity.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        btnSave.setEnabled(false);
                        // The event is posted before finish so the receiver gets the row position
                        // while this screen is closing.
                        GlobalBus.getBus().post(new UpdateOrderListComment(pos));
                        finish();
                    } else if (jsonObject.has("success") && jsonObject.getInt("success") == 0) {

                        Toast.makeText(UserCommentDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        btnSave.setEnabled(false);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(UserCommentDetailActivity.this, "متاسفانه ارتباط با سرور برقرار نشد", Toast.LENGTH_SHORT).show();
                btnSave.setEnabled(true);
            }
        });
    }

    /**
     * Shows one row per order item with its name and a RatingBar, and writes rating changes back
     * into the list it was given.
     */
    class userCommentAdapter extends RecyclerView.Adapter<userCommentAdapter.Holder> {

        private List<OrderDetailsModel.Details> productDetails;
        String OrderRate;

        public userCommentAdapter(List<OrderDetailsModel.Details> productDetails) {
            this.productDetails = productDetails;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(UserCommentDetailActivity.this).
                    inflate(R.layout.item_user_comment, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {

            OrderDetailsModel.Details item = productDetails.get(position);
            // Selecting the TextView lets a marquee-style ellipsize scroll, if the row layout sets
            // one.
            holder.txtName.setSelected(true);
            holder.txtName.setText(item.getProduct_name().equals("") ? "" : item.getProduct_name());



            // Set before setRating, so the setRating call below also fires it and writes the
            // item's own rate back unchanged.
            holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
            {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
                {
                    // Uses the position captured at bind time, and writes into the shared item
                    // objects that btnSave later checks.
                    productDetails.get(position).setRate(rating);
                }
            });
            // A recycled bar shows the rate of the item it is bound to.
            holder.ratingBar.setRating(item.getRate());
        }

        @Override
        public int getItemCount() {
            return productDetails.size();
        }

        /**
         * Holds the views of one row; ButterKnife.bind fills the three annotated fields from the
         * inflated row.
         */
        class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.txtOrderName)
            TextView txtName;
            @BindView(R.id.llOrderComment)
            RelativeLayout llOrderComment;
            @BindView(R.id.ratingBar)
            RatingBar ratingBar;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @Override
    public void setWindowConfig(Window window) {
        // setLayoutDirection exists only from API 17, so older devices keep their default
        // direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Keeps the soft keyboard closed at start even though the screen contains the comment
        // EditText.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
