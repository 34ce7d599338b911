/*
 * Fills the three text fields of a product row holder from its item view when the holder is built,
 * and clears them again in unbind. A second unbind throws because the target is already null.
 */
package ir.galrodor.app.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.galrodor.app.R;

public class OrderListActivity$Adapter$ProductOrderAdapter$Holder_ViewBinding implements Unbinder {
  private OrderListActivity.Adapter.ProductOrderAdapter.Holder target;

  @UiThread
  public OrderListActivity$Adapter$ProductOrderAdapter$Holder_ViewBinding(OrderListActivity.Adapter.ProductOrderAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the product row layout or the view found is not
    // a TextView.
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txtCount, "field 'txtCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity.Adapter.ProductOrderAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPrice = null;
    target.txtName = null;
    target.txtCount = null;
  }
}
