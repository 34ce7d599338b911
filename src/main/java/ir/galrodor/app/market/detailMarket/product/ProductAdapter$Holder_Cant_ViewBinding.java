/*
 * Binds and releases the four widgets of a product row that has no basket controls. The
 * constructor resolves each widget by id inside the row's view and assigns it to the holder.
 * unbind clears them once and throws if it is called again.
 */
package ir.galrodor.app.market.detailMarket.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.galrodor.app.R;

public class ProductAdapter$Holder_Cant_ViewBinding implements Unbinder {
  private ProductAdapter.Holder_Cant target;

  @UiThread
  public ProductAdapter$Holder_Cant_ViewBinding(ProductAdapter.Holder_Cant target, View source) {
    this.target = target;

    // Each id must exist in the row layout with the stated widget class; otherwise binding throws
    // while the holder is being created.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductAdapter.Holder_Cant target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.txtName = null;
    target.txtDescription = null;
    target.txtPrice = null;
  }
}
