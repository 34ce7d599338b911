/*
 * Shows an online switch and a wallet switch with their remaining amounts. The online switch
 * writes PaymentActivity.isCredit and the wallet switch writes isWallet, as 1 or 0, and no event
 * is posted. Two RemainPresenter instances fetch the remain, and setRemain writes the credit and
 * wallet amounts into the texts. When the cash tab has set isCash to 1, both switches are
 * unchecked and disabled and both flags reset to 0, at view creation and when the tab becomes
 * visible.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ir.galrodor.app.Helper;
import ir.galrodor.app.R;
import ir.galrodor.app.pojo.RemainResponse;

public class PaymentOnlineFragment extends Fragment implements RemainContract.View {
    public PaymentOnlineFragment() {
        // Required empty public constructor
    }

    @BindView(R.id.scOnline)
    SwitchCompat scOnline;
    Unbinder unbinder;

    @BindView(R.id.scWallet)
    SwitchCompat scWallet;

    @BindView(R.id.txtOnlineRemain)
    TextView txtOnlineRemain;

    @BindView(R.id.txtWalletRemain)
    TextView txtWalletRemain;

    /**
     * Created in onViewCreated and fetched once there; unsubscribed in onDestroyView.
     */
    RemainContract.Presenter presenter;
    /**
     * Created in onCreateView and used by onResume, so it exists before the first resume.
     */
    private RemainPresenter remainPresenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new RemainPresenter(this);
        presenter.getRemain();

        // Unlike the money-bag tab, a non-cash state enables both switches whatever the balances
        // are.
        if (PaymentActivity.isCash == 1) {
            PaymentActivity.isCredit = 0;
            PaymentActivity.isWallet = 0;
            scOnline.setChecked(false);
            scOnline.setEnabled(false);
            scWallet.setChecked(false);
            scWallet.setEnabled(false);
        } else {
            scOnline.setEnabled(true);
            scWallet.setEnabled(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated unattached; the fragment manager attaches it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_payment_online, container, false);
        unbinder = ButterKnife.bind(this, view);
        remainPresenter = new RemainPresenter(this);

        // Writes the same flag as the money-bag credit switch, so the last toggle on either tab
        // decides its value.
        scOnline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked writes 1 and unchecked 0; setChecked(false) in the cash rule also runs
                // this and clears the flag again.
                if (isChecked)
                    PaymentActivity.isCredit = 1;
                else
                    PaymentActivity.isCredit = 0;
            }
        });

        scWallet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked)
                    PaymentActivity.isWallet = 1;
                else
                    PaymentActivity.isWallet = 0;
            }
        });

        return view;
    }

    public static Fragment newInstance() {
        return new PaymentOnlineFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Both presenters are stopped together with the views they write to.
        presenter.unsubscribe();
        remainPresenter.unsubscribe();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void setRemain(RemainResponse remainResponse) {
        // Credit is shown raw with a leading space and the R.string.toman suffix, so 5000 gives "
        // 5000" followed by that text; the wallet instead goes through Helper.convertToToman as a
        // long.
        txtOnlineRemain.setText(" " + String.valueOf(remainResponse.result.credit).concat(getString(R.string.toman)));

        txtWalletRemain.setText(Helper.convertToToman(remainResponse.result.wallet.longValue()));
    }

    @Override
    public void showError(Throwable throwable) {

    }

    /**
     * Re-applies the cash rule each time the tab becomes visible, because isCash may have changed
     * on the cash tab. Without a view there is nothing to apply it to; onViewCreated applies it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null && getView() != null) {
            if (PaymentActivity.isCash == 1) {
                PaymentActivity.isCredit = 0;
                PaymentActivity.isWallet = 0;
                scOnline.setChecked(false);
                scOnline.setEnabled(false);
                scWallet.setChecked(false);
                scWallet.setEnabled(false);
            } else {
                scOnline.setEnabled(true);
                scWallet.setEnabled(true);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses remainPresenter, not presenter; both are unsubscribed in onDestroyView.
        remainPresenter.getRemain();
    }
}
