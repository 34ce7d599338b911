/*
 * Binds the pager fragment's four views by id into its fields and clears them again on unbind. It
 * is the Unbinder that ProductGroupFragment stores in onCreateView and calls in onDestroyView.
 */
package ir.galrodor.app.market.detailMarket.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.rey.material.widget.ProgressView;

import ir.galrodor.app.R;

public class ProductGroupFragment_ViewBinding implements Unbinder {
  private ProductGroupFragment target;

  @UiThread
  public ProductGroupFragment_ViewBinding(ProductGroupFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the inflated layout or the view has a
    // different type. The quoted field name appears in that error message.
    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SmartTabLayout.class);
    target.flTab = Utils.findRequiredViewAsType(source, R.id.fl_tab, "field 'flTab'", FrameLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.pvLoading = Utils.findRequiredViewAsType(source, R.id.pvLoading, "field 'pvLoading'", ProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductGroupFragment target = this.target;
    // The target is nulled on the first call, so a second unbind fails here instead of silently
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stl = null;
    target.flTab = null;
    target.vp = null;
    target.pvLoading = null;
  }
}
