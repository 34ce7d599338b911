/*
 * Shows a list of orders loaded through OrderPresenter. onCreate binds the views, registers on the
 * event bus and asks the presenter to load. The OrderContract.View callbacks then switch the state
 * layout, and setOrderList builds the row adapter. Each row shows the market, time, price, credit
 * and status, plus either a nested product list or a QR purchase label. Its buttons open a QR
 * dialog, an order details screen or a comment screen. The activity's orders field and the adapter
 * share one list, so a bus event that clears an order's comment flag shows up on the next redraw.
 */
package ir.galrodor.app.order;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import obterix.mre.eramframework.UiComponent.CircleImageView;
import obterix.mre.eramframework.UiComponent.DialogFullScreen;
import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.CActivity;
import ir.galrodor.app.Events.UpdateOrderListComment;
import ir.galrodor.app.GlideApp;
import ir.galrodor.app.GlobalBus;
import ir.galrodor.app.Helper;
import ir.galrodor.app.IntentManager;
import ir.galrodor.app.OrderListResponse;
import ir.galrodor.app.R;
import ir.galrodor.app.pojo.SubmitOrderResponse;

import java.util.List;

public class OrderListActivity extends CActivity implements OrderContract.View {

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtNoOrder)
    TextView txtNoOrder;
    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_actionbar_root)
    LinearLayout llActionbarRoot;
    @BindView(R.id.stateView)
    FLStateLayout stateView;
    private Adapter adapter;
    /**
     * This is the same list object the adapter holds, so edits made through this field change what
     * the adapter draws.
     */
    private List<OrderListResponse.Result> orders;

    OrderPresenter orderPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // The annotated fields are only filled after this call, so rv and the other views must not
        // be used before it.
        ButterKnife.bind(this);
        setWindowConfig(getWindow());
        rv.setLayoutManager(new LinearLayoutManager(this));

        // Registration here is paired with unregistration in onDestroy, so the bus stops
        // delivering events to a destroyed activity.
        GlobalBus.getBus().register(this);

        txtTitle.setText("لیست سفارشات");
        imgIcon.setImageResource(R.drawable.ic_orders);
        orderPresenter = new OrderPresenter(this);
        // Loading starts after view setup because the callbacks below touch stateView, rv and
        // txtNoOrder.
        orderPresenter.loadOrders();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
    }

    /**
     * Handles the bus event for an order that can no longer take a comment. It sets can_comment to
     * 0 on the order at the event's position in orders, then redraws every row, which makes
     * onBindViewHolder hide that row's comment button.
     */
    @Subscribe
    public void getOrderCommentState(UpdateOrderListComment res) {

        orders.get(res.getPosition()).can_comment = 0;
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showProgress() {
        stateView.setStatus(FLStateLayout.Status.loading);
    }

    @Override
    public void hideProgress() {
        stateView.setStatus(FLStateLayout.Status.complete);
    }

    @Override
    public void showError(Throwable e) {
        stateView.setStatus(FLStateLayout.Status.error);
    }

    @Override
    public void setOrderList(OrderListResponse orderList) {
        // A response whose success is not 1 leaves the screen unchanged here. A non-empty result
        // replaces both the list and the adapter. A null or empty result hides the list and shows
        // the no-order message instead.
        if (orderList.success == 1) {
            if (orderList.result != null && orderList.result.size() > 0) {
                orders = orderList.result;
                adapter = new Adapter(orders, OrderListActivity.this);
                rv.setAdapter(adapter);
                txtNoOrder.setVisibility(View.GONE);
                rv.setVisibility(View.VISIBLE);
            } else {
                rv.setVisibility(View.GONE);
                txtNoOrder.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    @OnClick(R.id.imgBack)
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void setWindowConfig(Window window) {
        // setLayoutDirection exists only from API 17, hence the check. On those versions the decor
        // view is forced left-to-right whatever the locale.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onResultSubmit(SubmitOrderResponse result) {

    }

    /**
     * Draws one item_order row per order. It holds the given list by reference rather than copying
     * it.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        private List<OrderListResponse.Result> result;
        Context context;

        public Adapter(List<OrderListResponse.Result> result, Context context) {
            this.result = result;
            this.context = context;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(OrderListActivity.this).inflate(R.layout.item_order, parent, false));
        }

        @Override
        public void onBindViewHolder(final Holder holder, final int position) {

            final OrderListResponse.Result item = result.get(position);

            holder.txtName.setText(item.market.title);
            holder.txtName.setSelected(true);


            if (item.is_qr_order == 1) {
                // Commas are removed before parsing, so "12,500" becomes 12500. A value that is
                // still not a whole number makes Long.parseLong throw.
                if (item.qr_amount.contains(",")) {
                    holder.txtPrice.setText("" + Helper.convertToToman(Long.parseLong(item.qr_amount.replace(",", ""))));
                } else {
                    holder.txtPrice.setText("" + Helper.convertToToman(Long.parseLong((item.qr_amount))));
                }
            } else {
                holder.txtPrice.setText(Helper.convertToToman(item.priceData.totalPrice.longValue()));
            }

            // An empty logo string falls back to the bundled sample logo. A non-empty one is
            // loaded through Glide into the round image.
            if (!item.market.logo.equals("")) {
                GlideApp.with(OrderListActivity.this).load(item.market.logo).into(holder.civMarket);
            } else {
                holder.civMarket.setImageResource(R.drawable.logo_sample);
            }

            // A new full-screen dialog is created on every bind and kept on the holder, so the
            // barcode button shows the QR of whichever order the row currently displays. The QR
            // text and image views live inside this dialog, not in the row.
            holder.customDialog = new DialogFullScreen(context);
            holder.customDialog.setContentView(R.layout.dialog_qr);
            holder.imgQrCode = holder.customDialog.findViewById(R.id.imgQrCode);
            holder.txtQrCode = holder.customDialog.findViewById(R.id.txtQrCode);
            holder.txtQrCode.setText(item.qr_code.toString().equals("") ? "" : item.qr_code.toString());

            // Only order type code "1" gets the barcode button and has its qr_picture loaded into
            // the dialog. For other types the button is hidden.
            if (item.order_type.code.equals("1")) {
                holder.imgBarcode.setVisibility(View.VISIBLE);
                GlideApp.with(OrderListActivity.this).load(item.qr_picture).into(holder.imgQrCode);
            } else {
                holder.imgBarcode.setVisibility(View.GONE);
            }
            holder.customDialog.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.customDialog.dismiss();
                }
            });

            holder.txtTime.setSelected(true);
            holder.txtTime.setText(item.submitDate + "  " + item.submitTime);


            // credit arrives as a string and is parsed as a double before separator formatting. A
            // non-numeric value throws.
            holder.txt_credit_percent.setText(Helper.convertToMoneySeparation(Double.parseDouble(item.credit)));

            holder.txtOrderStatus.setText(item.orderStatus.title);
            // Codes outside 2 to 6 clear the icon that a recycled row may still show.
            switch (item.orderStatus.status) {
                case "5":
                case "6":
                    holder.imgOrderStatus.setImageResource(R.drawable.ic_waiting);
                    break;
                case "2":
                case "3":
                    holder.imgOrderStatus.setImageResource(R.drawable.ic_accept_order);
                    break;
                case "4":
                    holder.imgOrderStatus.setImageResource(R.drawable.ic_cansel_order);
                    break;
                default:
                    holder.imgOrderStatus.setImageDrawable(null);
                    break;
            }


            // QR orders hide the nested product list and show the QR purchase label. Other orders
            // get a fresh layout manager and a ProductOrderAdapter over their products on each
            // bind.
            if (item.is_qr_order == 1) {
                holder.rv.setVisibility(View.GONE);
                holder.txtQrCodeBuy.setVisibility(View.VISIBLE);
            } else {
                holder.txtQrCodeBuy.setVisibility(View.GONE);
                holder.rv.setVisibility(View.VISIBLE);
                holder.rv.setLayoutManager(new LinearLayoutManager(getContext()));
                holder.rv.setAdapter(new ProductOrderAdapter(item.products));
            }

            // Click listeners are replaced on every bind, so a recycled row never acts on the
            // order it showed before.
            holder.imgBarcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.customDialog.show();
                    holder.customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                }
            });


            holder.imgOrderSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order id is parsed as an int. A non-numeric id throws
                    // NumberFormatException.
                    IntentManager.openBundleOrderPreparing(Integer.parseInt(item.id));
                }
            });


            // The comment button shows only while can_comment is 1. getOrderCommentState sets it
            // to 0 to hide the button.
            if (item.can_comment == 1)
                holder.imgOrderComment.setVisibility(View.VISIBLE);
            else
                holder.imgOrderComment.setVisibility(View.GONE);

            holder.imgOrderComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the adapter position captured when this row was bound, sent
                    // along with the id and the order type code.
                    IntentManager.openUserComment(Integer.parseInt(item.id), item.order_type.code, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return result.size();
        }


        /**
         * View holder for one order row. ButterKnife fills most views, while txtQrCode, imgQrCode
         * and customDialog are set in onBindViewHolder from the row's dialog.
         */
        class Holder extends RecyclerView.ViewHolder {

            @BindView(R.id.txtName)
            TextView txtName;
            @BindView(R.id.txtTime)
            TextView txtTime;
            @BindView(R.id.civMarket)
            CircleImageView civMarket;
            @BindView(R.id.rv)
            RecyclerView rv;
            @BindView(R.id.lnrRv)
            LinearLayout lnrRv;
            @BindView(R.id.txtPrice)
            TextView txtPrice;
            @BindView(R.id.txt_credit_percent)
            TextView txt_credit_percent;
            @BindView(R.id.imgOrderSearch)
            TextView imgOrderSearch;
            @BindView(R.id.imgOrderComment)
            TextView imgOrderComment;
            @BindView(R.id.imgBarcode)
            TextView imgBarcode;
            @BindView(R.id.txtQrCodeBuy)
            TextView txtQrCodeBuy;


            TextView txtQrCode;
            ImageView imgQrCode;

            @BindView(R.id.txtOrderStatus)
            TextView txtOrderStatus;
            @BindView(R.id.imgOrderStatus)
            ImageView imgOrderStatus;

            private DialogFullScreen customDialog;


            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }


        /**
         * Nested adapter that lists one order's product lines inside its row, one
         * item_product_order view per product.
         */
        class ProductOrderAdapter extends RecyclerView.Adapter<ProductOrderAdapter.Holder> {
            private List<OrderListResponse.Product> products;

            public ProductOrderAdapter(List<OrderListResponse.Product> products) {
                this.products = products;
            }

            @Override
            public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new Holder(LayoutInflater.from(OrderListActivity.this).inflate(R.layout.item_product_order, parent, false));

            }

            @Override
            public void onBindViewHolder(Holder holder, int position) {
                OrderListResponse.Product product = products.get(position);
                // Appending an empty string turns the count and the name into text, so a null name
                // would show as "null".
                holder.txtCount.setText(product.count + "");
                holder.txtName.setText(product.name + "");
                holder.txtPrice.setText("" + Helper.convertToToman(product.totalPrice.longValue()));
            }

            @Override
            public int getItemCount() {
                return products.size();
            }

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
}
