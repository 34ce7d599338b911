/*
 * Binds and releases the widgets of a product row that offers basket controls. The constructor
 * resolves eleven widgets by id in the row view and stores them in the holder's fields, and unbind
 * nulls the same fields. unbind works only once and throws on a second call.
 */
package ir.galrodor.app.market.detailMarket.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.galrodor.app.R;

public class ProductAdapter$Holder_ViewBinding implements Unbinder {
  private ProductAdapter.Holder target;

  @UiThread
  public ProductAdapter$Holder_ViewBinding(ProductAdapter.Holder target, View source) {
    this.target = target;

    // Typed lookups throw if the id is absent or the widget is of another class, so the row layout
    // must provide all of these ids.
    target.imgAddToBasket = Utils.findRequiredViewAsType(source, R.id.imgAddToBasket, "field 'imgAddToBasket'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.llAddToBasket = Utils.findRequiredViewAsType(source, R.id.llAddToBasket, "field 'llAddToBasket'", LinearLayout.class);
    target.llAddOrRemoveBasket = Utils.findRequiredViewAsType(source, R.id.llAddOrRemoveBasket, "field 'llAddOrRemoveBasket'", LinearLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txtCount, "field 'txtCount'", TextView.class);
    // plus, imgDel and minus are resolved only as generic Views, because the holder just attaches
    // click listeners to them.
    target.plus = Utils.findRequiredView(source, R.id.plus, "field 'plus'");
    target.imgDel = Utils.findRequiredView(source, R.id.imgDel, "field 'imgDel'");
    target.minus = Utils.findRequiredView(source, R.id.minus, "field 'minus'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binding's own reference first marks it as used, so a repeated unbind reaches
    // the exception above.
    this.target = null;

    target.imgAddToBasket = null;
    target.img = null;
    target.llAddToBasket = null;
    target.llAddOrRemoveBasket = null;
    target.txtName = null;
    target.txtDescription = null;
    target.txtPrice = null;
    target.txtCount = null;
    target.plus = null;
    target.imgDel = null;
    target.minus = null;
  }
}
