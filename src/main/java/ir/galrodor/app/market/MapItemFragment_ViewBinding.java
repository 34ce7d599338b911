/*
 * Assigns each bound view field of a MapItemFragment from the views under its inflated root, and
 * nulls them all in unbind. Every lookup is required: a missing id or a view of another type
 * raises an exception whose message uses the given field description. No click handlers are wired
 * here, because the fragment sets its own card listener.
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

public class MapItemFragment_ViewBinding implements Unbinder {
  private MapItemFragment target;

  @UiThread
  public MapItemFragment_ViewBinding(MapItemFragment target, View source) {
    // Kept so unbind can reach the fragment and can tell when it has already been cleared.
    this.target = target;

    target.txtRate = Utils.findRequiredViewAsType(source, R.id.txtRate, "field 'txtRate'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CardView.class);
    target.txtTodayTime = Utils.findRequiredViewAsType(source, R.id.txtTodayTime, "field 'txtTodayTime'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.imgGuarantee = Utils.findRequiredViewAsType(source, R.id.imgGuarantee, "field 'imgGuarantee'", ImageView.class);
    target.imgDiscount = Utils.findRequiredViewAsType(source, R.id.imgDiscount, "field 'imgDiscount'", ImageView.class);
    target.imgDelivery = Utils.findRequiredViewAsType(source, R.id.imgDelivery, "field 'imgDelivery'", ImageView.class);
    target.imgFav = Utils.findRequiredViewAsType(source, R.id.imgFav, "field 'imgFav'", ImageView.class);
    // The field name differs from the layout id txt_credit_percent; the match is made by id, not
    // by name.
    target.txtCreditPercent = Utils.findRequiredViewAsType(source, R.id.txt_credit_percent, "field 'txtCreditPercent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of running again.
    this.target = null;

    // From here on, all of the fragment's view fields are null, so code that touches them must run
    // between binding and unbinding.
    target.txtRate = null;
    target.txtName = null;
    target.txtAddress = null;
    target.txtDistance = null;
    target.root = null;
    target.cv = null;
    target.txtTodayTime = null;
    target.img = null;
    target.imgGuarantee = null;
    target.imgDiscount = null;
    target.imgDelivery = null;
    target.imgFav = null;
    target.txtCreditPercent = null;
  }
}
