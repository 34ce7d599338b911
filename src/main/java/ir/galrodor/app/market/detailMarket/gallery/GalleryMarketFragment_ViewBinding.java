/*
 * Fills the view fields of a GalleryMarketFragment from its inflated layout and clears them again.
 * The constructor does every lookup and unbind reverses them, so one binding instance covers one
 * view lifetime and is unbound once.
 */
package ir.galrodor.app.market.detailMarket.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.R;

public class GalleryMarketFragment_ViewBinding implements Unbinder {
  private GalleryMarketFragment target;

  @UiThread
  public GalleryMarketFragment_ViewBinding(GalleryMarketFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class, and the quoted field name goes into that error.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", FLStateLayout.class);
    target.txtTitleUploadPhoto = Utils.findRequiredViewAsType(source, R.id.txtTitleUploadPhoto, "field 'txtTitleUploadPhoto'", TextView.class);
    target.imgUploadPhoto = Utils.findRequiredViewAsType(source, R.id.imgUploadPhoto, "field 'imgUploadPhoto'", ImageView.class);
    target.clUploadPhoto = Utils.findRequiredViewAsType(source, R.id.clUploadPhoto, "field 'clUploadPhoto'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryMarketFragment target = this.target;
    // Nulling target first makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.stateView = null;
    target.txtTitleUploadPhoto = null;
    target.imgUploadPhoto = null;
    target.clUploadPhoto = null;
  }
}
