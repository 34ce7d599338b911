/*
 * Binds PaymentMoneyBagFragment's texts, state layout, wallet row and both switches, and wires
 * clicks on the wallet row to onClickWallet. unbind nulls those fields and removes the row's
 * listener so the fragment can drop its view; it throws if run twice.
 */
package ir.galrodor.app.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.R;

public class PaymentMoneyBagFragment_ViewBinding implements Unbinder {
  private PaymentMoneyBagFragment target;

  /**
   * Held so unbind can detach the click listener from the wallet row.
   */
  private View llWalletView;

  @UiThread
  public PaymentMoneyBagFragment_ViewBinding(final PaymentMoneyBagFragment target, View source) {
    this.target = target;

    View view;
    target.txtWallet = Utils.findRequiredViewAsType(source, R.id.txtWallet, "field 'txtWallet'", TextView.class);
    target.txtCredit = Utils.findRequiredViewAsType(source, R.id.txtCredit, "field 'txtCredit'", TextView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", FLStateLayout.class);
    // One lookup serves both the llWallet field and the click binding, and the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.llWallet, "field 'llWallet' and method 'onClickWallet'");
    target.llWallet = Utils.castView(view, R.id.llWallet, "field 'llWallet'", LinearLayout.class);
    llWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWallet();
      }
    });
    // Both switches are required, so onCreateView can set their listeners and enabled state
    // without null checks.
    target.scWallet = Utils.findRequiredViewAsType(source, R.id.scWallet, "field 'scWallet'", SwitchCompat.class);
    target.scCredit = Utils.findRequiredViewAsType(source, R.id.scCredit, "field 'scCredit'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentMoneyBagFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtWallet = null;
    target.txtCredit = null;
    target.stateView = null;
    target.llWallet = null;
    target.scWallet = null;
    target.scCredit = null;

    // Removing the listener releases its hold on the fragment through the row view.
    llWalletView.setOnClickListener(null);
    llWalletView = null;
  }
}
