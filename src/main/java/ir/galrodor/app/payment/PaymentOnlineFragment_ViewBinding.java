/*
 * Binds PaymentOnlineFragment's two switches and two remain texts, all required, and nulls them in
 * unbind, which throws on a second call. No listeners are set here; the fragment adds its own
 * switch listeners in onCreateView.
 */
package ir.galrodor.app.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.galrodor.app.R;

public class PaymentOnlineFragment_ViewBinding implements Unbinder {
  private PaymentOnlineFragment target;

  @UiThread
  public PaymentOnlineFragment_ViewBinding(PaymentOnlineFragment target, View source) {
    this.target = target;

    target.scOnline = Utils.findRequiredViewAsType(source, R.id.scOnline, "field 'scOnline'", SwitchCompat.class);
    target.scWallet = Utils.findRequiredViewAsType(source, R.id.scWallet, "field 'scWallet'", SwitchCompat.class);
    // setRemain writes to these two texts, so a layout without them fails here rather than there.
    target.txtOnlineRemain = Utils.findRequiredViewAsType(source, R.id.txtOnlineRemain, "field 'txtOnlineRemain'", TextView.class);
    target.txtWalletRemain = Utils.findRequiredViewAsType(source, R.id.txtWalletRemain, "field 'txtWalletRemain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentOnlineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scOnline = null;
    target.scWallet = null;
    target.txtOnlineRemain = null;
    target.txtWalletRemain = null;
  }
}
