/*
 * Connects one product row's views to its holder: the constructor finds the price, name and count
 * text views in the row view and stores them in the holder's fields, and unbind() clears them
 * again. The holder's own ButterKnife.bind call creates this object, so a row layout missing any
 * of the three ids fails when the row is created, not when it is later filled.
 */
package ir.galrodor.app.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.galrodor.app.R;

public class OrderPreparationActivity$ProductOrderDetailAdapter$Holder_ViewBinding implements Unbinder {
  private OrderPreparationActivity.ProductOrderDetailAdapter.Holder target;

  @UiThread
  public OrderPreparationActivity$ProductOrderDetailAdapter$Holder_ViewBinding(OrderPreparationActivity.ProductOrderDetailAdapter.Holder target,
      View source) {
    this.target = target;

    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txtCount, "field 'txtCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPreparationActivity.ProductOrderDetailAdapter.Holder target = this.target;
    // A second unbind() ends here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPrice = null;
    target.txtName = null;
    target.txtCount = null;
  }
}
