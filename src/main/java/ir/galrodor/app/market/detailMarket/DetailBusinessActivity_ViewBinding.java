/*
 * Connects DetailBusinessActivity's annotated fields to views under a given root. Each field gets
 * the view with its id, cast to the field's type. imgBack, imgFav and imgShare also get debounced
 * click listeners that call onBackPressed, doAddOrRemoveFav and shareMarket. unbind undoes all of
 * this and may run only once, since a second call throws.
 */
package ir.galrodor.app.market.detailMarket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import obterix.mre.eramframework.UiComponent.CircleImageView;

import ir.galrodor.app.R;

public class DetailBusinessActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so it marks whether the bindings are still live.
   */
  private DetailBusinessActivity target;

  /**
   * The three clickable views are kept separately so unbind can detach their listeners after the
   * target's fields are cleared.
   */
  private View imgBackView;

  private View imgFavView;

  private View imgShareView;

  @UiThread
  public DetailBusinessActivity_ViewBinding(DetailBusinessActivity target) {
    // Uses the activity window's decor view as the root, so every id is searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailBusinessActivity_ViewBinding(final DetailBusinessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that failure message. The found view is then cast for the field and reused for the
    // listener.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackPressed'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap on back calls onBackPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    // Views without click handlers are found and cast in one step.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SmartTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.txtNameMarket = Utils.findRequiredViewAsType(source, R.id.txtNameMarket, "field 'txtNameMarket'", TextView.class);
    target.txtAddressMarket = Utils.findRequiredViewAsType(source, R.id.txtAddressMarket, "field 'txtAddressMarket'", TextView.class);
    target.txtStoreExperience = Utils.findRequiredViewAsType(source, R.id.txtStoreExperience, "field 'txtStoreExperience'", TextView.class);
    target.imgMarket = Utils.findRequiredViewAsType(source, R.id.imgMarket, "field 'imgMarket'", CircleImageView.class);
    target.llActionbarRoot = Utils.findRequiredViewAsType(source, R.id.ll_actionbar_root, "field 'llActionbarRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imgFav, "field 'imgFav' and method 'doAddOrRemoveFav'");
    target.imgFav = Utils.castView(view, R.id.imgFav, "field 'imgFav'", ImageView.class);
    imgFavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doAddOrRemoveFav();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgShare, "field 'imgShare' and method 'shareMarket'");
    target.imgShare = Utils.castView(view, R.id.imgShare, "field 'imgShare'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareMarket();
      }
    });
    target.txtFastPay = Utils.findRequiredViewAsType(source, R.id.txtFastPay, "field 'txtFastPay'", TextView.class);
    target.imgSwip = Utils.findRequiredViewAsType(source, R.id.imgSwip, "field 'imgSwip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailBusinessActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.imgIcon = null;
    target.stl = null;
    target.vp = null;
    target.txtNameMarket = null;
    target.txtAddressMarket = null;
    target.txtStoreExperience = null;
    target.imgMarket = null;
    target.llActionbarRoot = null;
    target.imgFav = null;
    target.imgShare = null;
    target.txtFastPay = null;
    target.imgSwip = null;

    // Removing the listeners drops their references to the activity, which each listener holds
    // through the captured target.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgFavView.setOnClickListener(null);
    imgFavView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
  }
}
