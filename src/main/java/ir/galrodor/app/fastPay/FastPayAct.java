/*
 * Shows the shop behind the code in the intent extra and lets the user enter an amount to pay it.
 * onCreate reads the "code" extra and asks a FastPayPresenter to look up the shop. The presenter
 * reports through the FastPayContract.View methods, which switch the FLStateLayout between
 * loading, complete and error. On success they also fill the shop name, address and picture, plus
 * a sentence built from three text views. The pay button then passes the stored shop id and the
 * amount text to the payment products screen.
 */
package ir.galrodor.app.fastPay;

import android.os.Build;
import android.os.Bundle;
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

import com.bumptech.glide.Glide;

import obterix.mre.eramframework.UiComponent.CircleImageView;
import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.CActivity;
import ir.galrodor.app.IntentManager;
import ir.galrodor.app.NumberTextWatcherForThousand;
import ir.galrodor.app.R;
import ir.galrodor.app.pojo.FastPayResponse;

public class FastPayAct extends CActivity implements FastPayContract.View {
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.imgFav)
    ImageView imgFav;
    @BindView(R.id.imgShare)
    ImageView imgShare;
    @BindView(R.id.txtNameMarket)
    TextView txtNameMarket;
    @BindView(R.id.txtAddressMarket)
    TextView txtAddressMarket;
    @BindView(R.id.imgMarket)
    CircleImageView imgMarket;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.etxtAmount)
    EditText etxtAmount;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.txtInfo)
    TextView txtInfo;
    @BindView(R.id.txtInfoPast)
    TextView txtInfoPast;
    @BindView(R.id.txtInfoPre)
    TextView txtInfoPre;
    @BindView(R.id.ll_actionbar_root)
    LinearLayout llActionbarRoot;
    FastPayPresenter fastPayPresenter;
    @BindView(R.id.stateView)
    FLStateLayout stateView;
    Button btnSelectPayment;

    /**
     * Null until setMarketInfo receives a response whose success equals 1; the pay button reads
     * result.id from it.
     */
    private FastPayResponse fastPayResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_pay);
        ButterKnife.bind(this);
        setTitle("پرداخت سریع");
        setWindowConfig(getWindow());
        fastPayPresenter = new FastPayPresenter(this);
        // getStringExtra returns null when the extra is absent, and that null goes to detectMarket
        // unchanged.
        fastPayPresenter.detectMarket(getIntent().getStringExtra("code"));
        btnSelectPayment = findViewById(R.id.btnSelectPayment);
        btnSelectPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a fully empty field is rejected. The amount is sent as the field's current
                // text, including whatever the attached watcher has written into it.
                if (etxtAmount.getText().toString().equals("")) {
                    Toast.makeText(FastPayAct.this, "لطفاً مبلغ پرداختی را وارد کنید...", Toast.LENGTH_SHORT).show();
                } else {
                    // Needs a successful market lookup first, because it dereferences
                    // fastPayResponse.result.
                    IntentManager.openPaymentProducts(fastPayResponse.result.id, etxtAmount.getText().toString(),"fastPay");
                }


            }
        });
        etxtAmount.addTextChangedListener(new NumberTextWatcherForThousand(etxtAmount));
    }

    @Override
    public void showProgress() {
        // The state layout shows its loading status while the lookup runs; hideProgress moves it
        // to complete.
        stateView.setStatus(FLStateLayout.Status.loading);

    }

    @Override
    public void hideProgress() {
        stateView.setStatus(FLStateLayout.Status.complete);

    }

    @Override
    public void showError(Throwable e) {
        // The throwable itself is not shown; every failure only switches the layout to its error
        // state.
        stateView.setStatus(FLStateLayout.Status.error);
    }

    @Override
    public void setMarketInfo(FastPayResponse fastPayResponse) {
        // Any success value other than 1 shows the error state and leaves fastPayResponse and the
        // texts as they were.
        if (fastPayResponse.success == 1) {
            this.fastPayResponse = fastPayResponse;
            txtAddressMarket.setText(fastPayResponse.result.address);
            txtNameMarket.setText(fastPayResponse.result.title);
            // The sentence is split into a prefix, the shop title and a suffix across three views,
            // so only txtInfo changes from one shop to the next.
            txtInfoPre.setText("شما در حال خرید از ");
            txtInfo.setText(fastPayResponse.result.title);
            txtInfoPast.setText(" هستید.");

            // Glide loads the picture asynchronously into the circular image view, tied to this
            // activity's lifecycle.
            Glide.with(this).load(fastPayResponse.result.picture).into(imgMarket);
        } else {
            stateView.setStatus(FLStateLayout.Status.error);
        }
    }

    @Override
    public void setWindowConfig(Window window) {
        // setLayoutDirection exists from API 17. View.LAYOUT_DIRECTION_LTR forces left-to-right
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // As on the cooperation screen, the decor view comes from getWindow() rather than from
            // the window argument.
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Keeps the soft keyboard hidden when the screen opens, until the amount field is focused.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
