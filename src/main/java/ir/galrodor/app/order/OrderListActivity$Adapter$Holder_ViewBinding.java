/*
 * Connects one order row holder to its inflated item view. The constructor looks up thirteen views
 * by id, checks each view's class and stores it in the holder's fields. unbind sets those fields
 * back to null, and it can run only once.
 */
package ir.galrodor.app.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obterix.mre.eramframework.UiComponent.CircleImageView;

import ir.galrodor.app.R;

public class OrderListActivity$Adapter$Holder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields get filled. It becomes null once unbind has run, which is how
   * a second unbind call is detected.
   */
  private OrderListActivity.Adapter.Holder target;

  @UiThread
  public OrderListActivity$Adapter$Holder_ViewBinding(OrderListActivity.Adapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the item layout
    // or the view has the wrong class, so a layout mismatch shows up when the row is created.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.civMarket = Utils.findRequiredViewAsType(source, R.id.civMarket, "field 'civMarket'", CircleImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.lnrRv = Utils.findRequiredViewAsType(source, R.id.lnrRv, "field 'lnrRv'", LinearLayout.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
    target.txt_credit_percent = Utils.findRequiredViewAsType(source, R.id.txt_credit_percent, "field 'txt_credit_percent'", TextView.class);
    // imgOrderSearch, imgOrderComment and imgBarcode are requested as TextView, so the layout must
    // declare them as text views or the class check fails.
    target.imgOrderSearch = Utils.findRequiredViewAsType(source, R.id.imgOrderSearch, "field 'imgOrderSearch'", TextView.class);
    target.imgOrderComment = Utils.findRequiredViewAsType(source, R.id.imgOrderComment, "field 'imgOrderComment'", TextView.class);
    target.imgBarcode = Utils.findRequiredViewAsType(source, R.id.imgBarcode, "field 'imgBarcode'", TextView.class);
    target.txtQrCodeBuy = Utils.findRequiredViewAsType(source, R.id.txtQrCodeBuy, "field 'txtQrCodeBuy'", TextView.class);
    target.txtOrderStatus = Utils.findRequiredViewAsType(source, R.id.txtOrderStatus, "field 'txtOrderStatus'", TextView.class);
    target.imgOrderStatus = Utils.findRequiredViewAsType(source, R.id.imgOrderStatus, "field 'imgOrderStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity.Adapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call reaches the exception
    // above.
    this.target = null;

    target.txtName = null;
    target.txtTime = null;
    target.civMarket = null;
    target.rv = null;
    target.lnrRv = null;
    target.txtPrice = null;
    target.txt_credit_percent = null;
    target.imgOrderSearch = null;
    target.imgOrderComment = null;
    target.imgBarcode = null;
    target.txtQrCodeBuy = null;
    target.txtOrderStatus = null;
    target.imgOrderStatus = null;
  }
}
