/*
 * Fills a MarketAdapter.MarketHolder's view fields from one row view and clears them in unbind. It
 * covers the same card views as the map card binding, plus txtClosed, which the list uses to mark
 * closed markets. A missing id or a wrong view type fails with an exception that names the field.
 */
package ir.galrodor.app.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.galrodor.app.R;

public class MarketAdapter$MarketHolder_ViewBinding implements Unbinder {
  private MarketAdapter.MarketHolder target;

  /**
   * Created when the holder's constructor binds its row, so each holder gets its own instance tied
   * to one row view.
   */
  @UiThread
  public MarketAdapter$MarketHolder_ViewBinding(MarketAdapter.MarketHolder target, View source) {
    this.target = target;

    target.txtRate = Utils.findRequiredViewAsType(source, R.id.txtRate, "field 'txtRate'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    // The field name differs from the layout id txt_credit_percent; the match is made by id.
    target.txtCreditPercent = Utils.findRequiredViewAsType(source, R.id.txt_credit_percent, "field 'txtCreditPercent'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.txtTodayTime = Utils.findRequiredViewAsType(source, R.id.txtTodayTime, "field 'txtTodayTime'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.imgGuarantee = Utils.findRequiredViewAsType(source, R.id.imgGuarantee, "field 'imgGuarantee'", ImageView.class);
    target.imgFav = Utils.findRequiredViewAsType(source, R.id.imgFav, "field 'imgFav'", ImageView.class);
    target.imgDelivery = Utils.findRequiredViewAsType(source, R.id.imgDelivery, "field 'imgDelivery'", ImageView.class);
    target.imgDiscount = Utils.findRequiredViewAsType(source, R.id.imgDiscount, "field 'imgDiscount'", ImageView.class);
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CardView.class);
    // txtClosed must exist in the row layout, since onBindViewHolder sets its visibility for every
    // row.
    target.txtClosed = Utils.findRequiredViewAsType(source, R.id.txtClosed, "field 'txtClosed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketAdapter.MarketHolder target = this.target;
    // target is cleared by the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are all null, and binding a row through it would fail.
    target.txtRate = null;
    target.txtName = null;
    target.txtAddress = null;
    target.txtCreditPercent = null;
    target.txtDistance = null;
    target.root = null;
    target.txtTodayTime = null;
    target.img = null;
    target.imgGuarantee = null;
    target.imgFav = null;
    target.imgDelivery = null;
    target.imgDiscount = null;
    target.cv = null;
    target.txtClosed = null;
  }
}
