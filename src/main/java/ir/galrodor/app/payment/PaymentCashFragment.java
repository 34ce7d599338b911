/*
 * Shows a single cash switch and mirrors its state into the static PaymentActivity.isCash, which
 * the other payment tabs read to lock their own switches.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.galrodor.app.R;

public class PaymentCashFragment extends Fragment {

    public PaymentCashFragment() {
        //Required empty public constructor
    }

    @BindView(R.id.scCash)
    SwitchCompat scCash;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_payment_cash, container, false);
        ButterKnife.bind(this,view);

        // Checked writes 1 and unchecked writes 0; because the field is static, the value outlives
        // this fragment's view.
        scCash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked)
                    PaymentActivity.isCash = 1;
                else
                    PaymentActivity.isCash = 0;
            }
        });

        return view;
    }
    /**
     * Returns a new instance with no arguments set.
     */
    public static Fragment newInstance() {
        return new PaymentCashFragment();
    }

}
