/*
 * Shows the wallet screen: the balance, a list of wallet entries and a dialog for charging the
 * wallet. onCreate binds the views, builds a presenter over this activity and asks it to load the
 * entries; the presenter answers through showProgress, hideProgress and setWalletDataList. Tapping
 * the charge text opens a dialog whose button sends the amount to the presenter, which answers
 * through setUrlPayment, and that opens the returned address in another app. The presenter's
 * pending requests are disposed in onDestroy.
 */
package ir.galrodor.app.moneyBag;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.CActivity;
import ir.galrodor.app.CDialog;
import ir.galrodor.app.Helper;
import ir.galrodor.app.NumberTextWatcherForThousand;
import ir.galrodor.app.R;
import ir.galrodor.app.pojo.ChargeWalletResponse;
import ir.galrodor.app.pojo.WalletListResponse;
import ir.galrodor.app.pojo.WalletModel;

import java.util.List;
import java.util.Locale;

public class MoneyBagActivity extends CActivity implements MoneyBagContract.View {

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.txtMoney)
    TextView txtMoney;
    @BindView(R.id.txt_charge_money_bag)
    TextView txtChargeMoneyBag;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_actionbar_root)
    LinearLayout llActionbarRoot;
    @BindView(R.id.stateView)
    FLStateLayout stateView;
    /**
     * Created in onCreate with this activity as its view; onDestroy relies on it being set.
     */
    MoneyBagPresenter moneyBagPresenter;
    /**
     * chargeDialog and etxtPrice are replaced on every tap of the charge text; setUrlPayment
     * dismisses whichever dialog was built last.
     */
    private CDialog chargeDialog;
    private EditText etxtPrice;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_bag);
        // Must follow setContentView so the annotated fields can be found in the inflated layout.
        ButterKnife.bind(this);
        setWindowConfig(getWindow());
        LinearLayoutManager llm = new LinearLayoutManager(this);
        // Reverse layout lays the first list entry out last, so the list's final entry shows at
        // the top.
        llm.setReverseLayout(true);
        llm.setStackFromEnd(true);
        rv.setLayoutManager(llm);
        txtTitle.setText("کیف پول");
        imgIcon.setImageResource(R.drawable.ic_money);
        moneyBagPresenter = new MoneyBagPresenter(this);
        // subscribe does nothing in the presenter; loadWalletData starts the only request made on
        // creation.
        moneyBagPresenter.subscribe();
        moneyBagPresenter.loadWalletData();
    }

    @OnClick(R.id.txt_charge_money_bag)
    public void chargeMoney() {
        // Each tap builds a new dialog with its own price field and pay button.
        chargeDialog = new CDialog.Builder(this)
                .buttonText("پرداخت")
                .icon(R.drawable.ic_money)
                .title("شارژ کیف پول")
                .setContentView(R.layout.dialog_charge_money_bag)
                .build();
        chargeDialog.show();
        etxtPrice = chargeDialog.findViewById(R.id.etxtPrice);
        // The watcher is given the field itself; the parsing below strips commas, so the field may
        // show digit groups.
        etxtPrice.addTextChangedListener(new NumberTextWatcherForThousand(etxtPrice));
        chargeDialog.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the state layout inside the dialog, not the activity's stateView; it
                // switches to loading once a positive amount is sent.
                FLStateLayout sView = chargeDialog.findViewById(R.id.stateView);
                Double price;
                try {
                    // Commas are removed before parsing and the amount is multiplied by ten:
                    // "1,500" becomes 1500, then 15000.0.
                    if (etxtPrice.getText().toString().contains(",")) {
                        String priceToman = etxtPrice.getText().toString().replace(",", "");
                        price = Double.parseDouble(priceToman) * 10;
                    } else {
                        price = Double.parseDouble(etxtPrice.getText().toString()) * 10;
                    }
                } catch (NumberFormatException e) {
                    // empty or malformed input counts as no amount
                    price = 0.0;
                }
                // A zero or negative amount only shows a toast and sends nothing; "-5" gives -50
                // and lands here.
                if (price > 0) {
                    sView.setStatus(FLStateLayout.Status.loading);
                    // Locale.US keeps a dot as the decimal mark whatever the device locale, so
                    // 15000.0 is sent as "15000.0".
                    moneyBagPresenter.chargeMoneyBag(String.format(Locale.US, "%.1f", price));
                } else {
                    Toast.makeText(MoneyBagActivity.this, "لطفا مبلغ شارژ را وارد نمایید!", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's pending requests, so none calls back a destroyed screen.
        moneyBagPresenter.unsubscribe();
    }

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

    @Override
    public void setWalletDataList(WalletListResponse response) {
        // Entries are shown only when success is 1 and the list is non-empty; otherwise the state
        // layout shows its error state. The balance text is set from result.remain in both cases.
        if (response.success == 1 && response.result.list.size() > 0) {
            rv.setAdapter(new Adapter(response.result.list));
        } else {
            stateView.setStatus(FLStateLayout.Status.error);
        }
        txtMoney.setText(Helper.convertToToman(response.result.remain));
    }

    @Override
    public void setUrlPayment(ChargeWalletResponse response) {
        // The latest charge dialog is closed before the returned string is opened as a URI by
        // whatever app handles ACTION_VIEW.
        chargeDialog.dismiss();
        String url = response.result;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void setWindowConfig(Window window) {
        // setLayoutDirection exists from API 17, so only those devices get the decor view forced
        // left to right; the soft keyboard starts hidden on all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


    /**
     * Shows one row per WalletModel in the given list, which is kept by reference, not copied.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        private List<WalletModel> result;

        public Adapter(List<WalletModel> result) {
            this.result = result;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(MoneyBagActivity.this).inflate(R.layout.item_money_bag, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            WalletModel model = result.get(position);
            holder.txtTime.setText(model.createdAt);
            holder.txtDescription.setText(model.description);
            // A decreaseAmount of exactly "0" marks an increase, shown with an up arrow; any other
            // value shows the decrease amount with a down arrow. Commas are stripped before
            // parsing, so "2,000" becomes 2000.0 before it reaches Helper.convertToTomanDouble.
            if (model.decreaseAmount.equals("0")) {
                if (model.increaseAmount.contains(",")) {
                    holder.txtTitle.setText(Helper.convertToTomanDouble(Double.parseDouble(model.increaseAmount.replace(",", ""))));
                } else {
                    holder.txtTitle.setText(Helper.convertToTomanDouble(Double.parseDouble(model.increaseAmount)));
                }
                // The arrow goes on the right side of the description; the arguments are left,
                // top, right, bottom.
                holder.txtDescription.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_orange, 0);
            } else {
                if (model.decreaseAmount.contains(",")) {
                    holder.txtTitle.setText(Helper.convertToTomanDouble(Double.parseDouble(model.decreaseAmount.replace(",", ""))));
                } else {
                    holder.txtTitle.setText(Helper.convertToTomanDouble(Double.parseDouble(model.decreaseAmount)));
                }
                holder.txtDescription.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_red, 0);
            }
        }

        @Override
        public int getItemCount() {
            return result.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.txtTime)
            TextView txtTime;
            @BindView(R.id.txtTitle)
            TextView txtTitle;
            @BindView(R.id.txtDescription)
            TextView txtDescription;

            public Holder(View itemView) {
                super(itemView);
                // Fills txtTime, txtTitle and txtDescription from this row's view.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
