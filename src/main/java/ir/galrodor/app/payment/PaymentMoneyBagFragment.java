/*
 * Shows wallet and credit balances, each with a switch. retroWalletRemain fetches them over
 * Retrofit, stores walletValue and creditValue, fills both texts, and enables a switch only for a
 * nonzero amount while cash is not chosen. Toggling a switch sets PaymentActivity.isWallet or
 * isCredit and posts an updatePaymentEvent with the amount and "on" or "off" on GlobalBus. Two
 * RemainPresenter instances also fetch the remain, and their progress drives stateView.
 */
package ir.galrodor.app.payment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.ApiClient;
import ir.galrodor.app.Events.updatePaymentEvent;
import ir.galrodor.app.GlobalBus;
import ir.galrodor.app.Helper;
import ir.galrodor.app.IntentManager;
import ir.galrodor.app.R;
import ir.galrodor.app.RestService;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.RemainResponse;
import ir.galrodor.app.user.WalletRemainModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both RemainPresenter instances report to this view: progress switches stateView, while the
 * balances on screen come from retroWalletRemain.
 */
public class PaymentMoneyBagFragment extends Fragment implements RemainContract.View {

    public PaymentMoneyBagFragment() {
        // Required empty public constructor
    }

    @BindView(R.id.txtWallet)
    TextView txtWallet;

    @BindView(R.id.txtCredit)
    TextView txtCredit;
    Unbinder unbinder;
    RemainContract.Presenter presenter;
    @BindView(R.id.stateView)
    FLStateLayout stateView;
    @BindView(R.id.llWallet)
    LinearLayout llWallet;
    @BindView(R.id.scWallet)
    SwitchCompat scWallet;
    @BindView(R.id.scCredit)
    SwitchCompat scCredit;
    private RemainPresenter remainPresenter;
    /**
     * Null until the first successful wallet reply, then that amount as a double, or 0 when there
     * is none; it survives view recreation along with the fragment instance.
     */
    private Double walletValue;
    /**
     * Credit counterpart of walletValue, filled by the same reply.
     */
    private Double creditValue;
    /**
     * The latest wallet request, replaced by each retroWalletRemain; kept so onDestroyView can
     * cancel it.
     */
    private Call<WalletRemainModel> call;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This presenter and the separate remainPresenter are unsubscribed in onDestroyView.
        presenter = new RemainPresenter(this);
        presenter.getRemain();

        // Choosing cash clears the wallet and credit flags and locks the wallet switch off.
        // Unchecking fires the listener set in onCreateView, which posts "off". Otherwise the
        // wallet switch is enabled only for a fetched balance above zero.
        if (PaymentActivity.isCash == 1){
            PaymentActivity.isCredit = 0;
            PaymentActivity.isWallet = 0;
            scWallet.setChecked(false);
            scWallet.setEnabled(false);
        }else {
            // Example: walletValue 12000.0 enables the switch, while null (no reply yet) or 0.0
            // disables it.
            scWallet.setEnabled(walletValue != null && walletValue != 0);
        }
    }

    /**
     * The binding class wires this to clicks on the llWallet row; it delegates to
     * IntentManager.openMoneyBag.
     */
    @OnClick(R.id.llWallet)
    public void onClickWallet() {
        IntentManager.openMoneyBag();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_payment_money_bag, container, false);
        unbinder = ButterKnife.bind(this, view);
        remainPresenter = new RemainPresenter(this);

        // Until the balance is fetched the switch stays disabled; the reply enables it for a
        // balance above zero.
        if (walletValue == null || walletValue == 0) {
            scWallet.setEnabled(false);
        } else {
            scWallet.setEnabled(true);
        }

        // The event carries walletValue as read when the switch flips; every path that enables the
        // switch first needs a nonzero value.
        scWallet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    PaymentActivity.isWallet = 1;
                    GlobalBus.getBus().post(new updatePaymentEvent(walletValue,"on"));
                } else {
                    PaymentActivity.isWallet = 0;
                    GlobalBus.getBus().post(new updatePaymentEvent(walletValue,"off"));
                }

            }
        });

        // Same check for credit.
        if (creditValue == null || creditValue == 0) {
            scCredit.setEnabled(false);
        } else {
            scCredit.setEnabled(true);
        }
        scCredit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    PaymentActivity.isCredit = 1;
                    GlobalBus.getBus().post(new updatePaymentEvent(creditValue,"on"));



                } else {
                    PaymentActivity.isCredit = 0;
                    GlobalBus.getBus().post(new updatePaymentEvent(creditValue,"off"));

                }
            }
        });
        // Runs on every view creation, so the balances refresh whenever the view is rebuilt; it
        // also sets call before onDestroyView cancels it.
        retroWalletRemain();



        return view;
    }

    public static Fragment newInstance() {
        return new PaymentMoneyBagFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        presenter.unsubscribe();
        // Cancels the wallet request if it is still in flight: it and remainPresenter write to
        // the views, so they end with them.
        call.cancel();
        remainPresenter.unsubscribe();

    }

    /**
     * Presenter progress puts stateView into loading; hideProgress marks it complete.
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
    public void setRemain(RemainResponse remainResponse) {

    }

    @Override
    public void showError(Throwable throwable) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs when the fragment's visibility hint changes, and only a visible, attached tab
        // re-applies the cash rule. With cash chosen, unchecking both switches fires their
        // listeners and posts two "off" events before they are disabled.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            if (PaymentActivity.isCash == 1) {
                PaymentActivity.isCredit = 0;
                PaymentActivity.isWallet = 0;
                scWallet.setChecked(false);
                scWallet.setEnabled(false);
                scCredit.setChecked(false);
                scCredit.setEnabled(false);
            } else {
                // Otherwise each switch is enabled for a known nonzero balance; for example,
                // creditValue 0.0 keeps scCredit disabled.
                scWallet.setEnabled(walletValue != null && walletValue != 0);
                scCredit.setEnabled(creditValue != null && creditValue != 0);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        remainPresenter.getRemain();
    }

    public void retroWalletRemain(){
         // Builds a fresh RestService from ApiClient and sends the stored token; enqueue returns
         // at once and the callbacks run on the main thread.
         call = ApiClient.getClient().create(RestService.class).walletRemain(AuthResponse.getToken());

        call.enqueue(new Callback<WalletRemainModel>() {
            @Override
            public void onResponse(Call<WalletRemainModel> call, Response<WalletRemainModel> response) {
                // Only a successful reply that has a result updates anything; any other reply
                // leaves the values as they were, which is null on the first run.
                if (response.isSuccessful() && response.body().getResult() != null){

                    // A nonzero amount is widened to double, otherwise 0 is stored: a wallet of
                    // 25000 gives 25000.0, and the text is Helper.convertToToman(25000) turned
                    // into a String.
                    walletValue = response.body().getResult().getWallet() != 0 ? (double) response.body().getResult().getWallet() : 0;
                    creditValue = response.body().getResult().getCredit() != 0 ? (double) response.body().getResult().getCredit() : 0;
                    txtWallet.setText(Helper.convertToToman(response.body().getResult().getWallet() != 0 ? (long) response.body().getResult().getWallet() : 0) + "");
                    txtCredit.setText(Helper.convertToToman(response.body().getResult().getCredit() != 0 ? (long) response.body().getResult().getCredit() : 0) + "");
                    // Enabled only for a nonzero amount while cash is not chosen; with isCash 1, a
                    // balance of 25000 still leaves the switch disabled.
                    scWallet.setEnabled(walletValue != 0 && PaymentActivity.isCash != 1);
                    scCredit.setEnabled(creditValue != 0 && PaymentActivity.isCash != 1);



                }
            }

            @Override
            public void onFailure(Call<WalletRemainModel> call, Throwable t) {
                // Shows the failure toast only while attached, since getActivity() is null after
                // detach; the stored values stay unchanged.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "متاسفانه ارتباط با سرور برقرار نشد", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
