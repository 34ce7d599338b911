/*
 * Binds the cash switch of PaymentCashFragment and clears it again in unbind, which throws if
 * called twice.
 */
package ir.galrodor.app.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.galrodor.app.R;

public class PaymentCashFragment_ViewBinding implements Unbinder {
  private PaymentCashFragment target;

  @UiThread
  public PaymentCashFragment_ViewBinding(PaymentCashFragment target, View source) {
    this.target = target;

    // Fails fast if the layout lacks scCash, before onCreateView sets its listener.
    target.scCash = Utils.findRequiredViewAsType(source, R.id.scCash, "field 'scCash'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentCashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scCash = null;
  }
}
