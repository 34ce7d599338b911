/*
 * Binds one group-grid cell. The constructor finds the cell's ImageView and TextView by id in the
 * given view and stores them on the holder, failing at once if either is missing or has the wrong
 * type. unbind nulls both, and it may run only once.
 */
package ir.galrodor.app.market.detailMarket.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.galrodor.app.R;

public class MainGroupFragment$Adapter$Holder_ViewBinding implements Unbinder {
  private MainGroupFragment.Adapter.Holder target;

  @UiThread
  public MainGroupFragment$Adapter$Holder_ViewBinding(MainGroupFragment.Adapter.Holder target,
      View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainGroupFragment.Adapter.Holder target = this.target;
    // Clearing target on the next line is what makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.txt = null;
  }
}
