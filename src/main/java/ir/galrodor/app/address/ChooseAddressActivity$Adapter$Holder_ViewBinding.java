/*
 * Binds the eight row views of an address list holder from an inflated item layout, and clears
 * them again. The constructor looks up each view by id under source and stores it on the holder;
 * ButterKnife's required lookups throw if a view is missing or has the wrong type. unbind nulls
 * the holder's fields and can succeed only once per binding.
 */
package ir.galrodor.app.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.galrodor.app.R;

public class ChooseAddressActivity$Adapter$Holder_ViewBinding implements Unbinder {
  private ChooseAddressActivity.Adapter.Holder target;

  @UiThread
  public ChooseAddressActivity$Adapter$Holder_ViewBinding(ChooseAddressActivity.Adapter.Holder target,
      View source) {
    this.target = target;

    target.imgDel = Utils.findRequiredViewAsType(source, R.id.img_del, "field 'imgDel'", ImageView.class);
    target.flDel = Utils.findRequiredViewAsType(source, R.id.fl_del, "field 'flDel'", FrameLayout.class);
    // The divider field is a plain View, so it needs no typed lookup or cast.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'imgEdit'", ImageView.class);
    target.flEdit = Utils.findRequiredViewAsType(source, R.id.fl_edit, "field 'flEdit'", FrameLayout.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    target.flAddress = Utils.findRequiredViewAsType(source, R.id.fl_address, "field 'flAddress'", FrameLayout.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAddressActivity.Adapter.Holder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even a partly run unbind counts
    // as done.
    this.target = null;

    target.imgDel = null;
    target.flDel = null;
    target.viewDivider = null;
    target.imgEdit = null;
    target.flEdit = null;
    target.txt = null;
    target.flAddress = null;
    target.llAddress = null;
  }
}
