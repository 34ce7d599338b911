/*
 * Looks up FullScreenGalleryActivity's six bound views under a root view and assigns them to its
 * fields. unbind sets the fields back to null. The one-argument constructor roots the search at
 * the activity window's decor view. No click listeners are bound here, because the activity
 * attaches its own in onCreate.
 */
package ir.galrodor.app.market.detailMarket.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.galrodor.app.R;

public class FullScreenGalleryActivity_ViewBinding implements Unbinder {
  private FullScreenGalleryActivity target;

  @UiThread
  public FullScreenGalleryActivity_ViewBinding(FullScreenGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullScreenGalleryActivity_ViewBinding(FullScreenGalleryActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the layout or the view has
    // another type.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txtNumber, "field 'txtNumber'", TextView.class);
    target.llPhotos = Utils.findRequiredViewAsType(source, R.id.llPhotos, "field 'llPhotos'", LinearLayout.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.imgShare, "field 'imgShare'", ImageView.class);
    target.txtTitleMarket = Utils.findRequiredViewAsType(source, R.id.txtTitleMarket, "field 'txtTitleMarket'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenGalleryActivity target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.rv = null;
    target.txtNumber = null;
    target.llPhotos = null;
    target.imgShare = null;
    target.txtTitleMarket = null;
  }
}
