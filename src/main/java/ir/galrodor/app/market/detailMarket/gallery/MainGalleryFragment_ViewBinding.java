/*
 * Looks up the pager and the two tab icons of a MainGalleryFragment in its inflated layout, and
 * nulls them again on unbind.
 */
package ir.galrodor.app.market.detailMarket.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.galrodor.app.R;

public class MainGalleryFragment_ViewBinding implements Unbinder {
  private MainGalleryFragment target;

  @UiThread
  public MainGalleryFragment_ViewBinding(MainGalleryFragment target, View source) {
    this.target = target;

    // Throws if an id is absent or the view is of another class, naming the field.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.imgOfficial = Utils.findRequiredViewAsType(source, R.id.imgOfficial, "field 'imgOfficial'", ImageView.class);
    target.imgFromUser = Utils.findRequiredViewAsType(source, R.id.imgFromUser, "field 'imgFromUser'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainGalleryFragment target = this.target;
    // Clearing target first turns a second unbind into an immediate exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.imgOfficial = null;
    target.imgFromUser = null;
  }
}
