/*
 * Connects MainGroupFragment's @BindView fields and click methods to its inflated layout. The
 * constructor looks up each view by id, failing if one is missing or has the wrong type. It also
 * sets listeners that forward llBasket taps to openBasket and imgSlideUpBasket taps to
 * onSlideBasket. unbind undoes all of this and may run only once.
 */
package ir.galrodor.app.market.detailMarket.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.R;

public class MainGroupFragment_ViewBinding implements Unbinder {
  private MainGroupFragment target;

  /**
   * Kept only so unbind can detach the click listener; the fragment's own llBasket field is nulled
   * separately.
   */
  private View llBasketView;

  private View imgSlideUpBasketView;

  @UiThread
  public MainGroupFragment_ViewBinding(final MainGroupFragment target, View source) {
    this.target = target;

    target.etxtSearch = Utils.findRequiredViewAsType(source, R.id.etxtSearch, "field 'etxtSearch'", EditText.class);
    target.imgFilter = Utils.findRequiredViewAsType(source, R.id.imgFilter, "field 'imgFilter'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", FLStateLayout.class);
    target.flMenuMarket = Utils.findRequiredViewAsType(source, R.id.fl_menu_market, "field 'flMenuMarket'", FrameLayout.class);
    View view;
    // Uses findRequiredView and then castView because the untyped view is also needed for the
    // listener. The message names both the field and the method, for the failure text.
    view = Utils.findRequiredView(source, R.id.llBasket, "field 'llBasket' and method 'openBasket'");
    target.llBasket = Utils.castView(view, R.id.llBasket, "field 'llBasket'", LinearLayout.class);
    llBasketView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // fast double tap calls openBasket once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBasket();
      }
    });
    target.llRootBasket = Utils.findRequiredViewAsType(source, R.id.llRootBasket, "field 'llRootBasket'", LinearLayout.class);
    target.imgArrowLeft = Utils.findRequiredViewAsType(source, R.id.imgArrowLeft, "field 'imgArrowLeft'", ImageView.class);
    target.txtSumPrice = Utils.findRequiredViewAsType(source, R.id.txtSumPrice, "field 'txtSumPrice'", TextView.class);
    target.txtProductCount = Utils.findRequiredViewAsType(source, R.id.txtProductCount, "field 'txtProductCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgSlideUpBasket, "field 'imgSlideUpBasket' and method 'onSlideBasket'");
    target.imgSlideUpBasket = Utils.castView(view, R.id.imgSlideUpBasket, "field 'imgSlideUpBasket'", ImageView.class);
    imgSlideUpBasketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSlideBasket();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainGroupFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etxtSearch = null;
    target.imgFilter = null;
    target.rv = null;
    target.stateView = null;
    target.flMenuMarket = null;
    target.llBasket = null;
    target.llRootBasket = null;
    target.imgArrowLeft = null;
    target.txtSumPrice = null;
    target.txtProductCount = null;
    target.imgSlideUpBasket = null;

    // Removing the listeners means the views no longer hold the anonymous classes that reference
    // the fragment.
    llBasketView.setOnClickListener(null);
    llBasketView = null;
    imgSlideUpBasketView.setOnClickListener(null);
    imgSlideUpBasketView = null;
  }
}
