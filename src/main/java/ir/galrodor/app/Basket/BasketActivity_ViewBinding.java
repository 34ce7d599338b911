/*
 * Connects BasketActivity's annotated fields and click methods to the views of its layout and
 * removes those connections again. The constructor looks up each view id under a root view, stores
 * the typed view in the activity's field, and puts a click listener on the five clickable views
 * that calls the matching activity method. The clickable views are also kept here, because unbind
 * needs them to remove their listeners after the activity's fields have been set to null. unbind
 * may run only once for each instance.
 */
package ir.galrodor.app.Basket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.R;

/**
 * Keeps the activity and each clickable view between binding and unbinding.
 */
public class BasketActivity_ViewBinding implements Unbinder {
  private BasketActivity target;

  private View descriptionClickView;
  private View backClickView;
  private View priceClickView;
  private View slideClickView;
  private View peykClickView;

  /**
   * Uses the window's decor view as the root, so every id in the activity's content can be found.
   */
  @UiThread
  public BasketActivity_ViewBinding(BasketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The required lookups fail with an exception naming the field when an id is missing or the view
   * has the wrong type, so a layout change shows up here and not later as a null field.
   */
  @UiThread
  public BasketActivity_ViewBinding(final BasketActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnDescription, "field 'btnDescription' and method 'onDescription'");
    target.btnDescription = Utils.castView(view, R.id.btnDescription, "field 'btnDescription'", ImageView.class);
    descriptionClickView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the first has been
    // handled, which keeps a quick double tap from running a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescription();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackPressed'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    backClickView = view;
    // The back image calls onBackPressed, so the back arrow and the system back key take the same
    // path.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_order_price, "field 'btnOrderPrice' and method 'chooseAddress'");
    target.btnOrderPrice = Utils.castView(view, R.id.btn_order_price, "field 'btnOrderPrice'", Button.class);
    priceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAddress();
      }
    });
    target.imgArrowLeft = Utils.findRequiredViewAsType(source, R.id.imgArrowLeft, "field 'imgArrowLeft'", ImageView.class);
    target.txtSumPrice = Utils.findRequiredViewAsType(source, R.id.txtSumPrice, "field 'txtSumPrice'", TextView.class);
    target.txtProductCount = Utils.findRequiredViewAsType(source, R.id.txtProductCount, "field 'txtProductCount'", TextView.class);
    target.llBasket = Utils.findRequiredViewAsType(source, R.id.llBasket, "field 'llBasket'", LinearLayout.class);
    target.llActionbarRoot = Utils.findRequiredViewAsType(source, R.id.ll_actionbar_root, "field 'llActionbarRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imgSlideUpBasket, "field 'imgSlideUpBasket' and method 'onSlideBasket'");
    target.imgSlideUpBasket = Utils.castView(view, R.id.imgSlideUpBasket, "field 'imgSlideUpBasket'", ImageView.class);
    slideClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSlideBasket();
      }
    });
    target.llRootBasket = Utils.findRequiredViewAsType(source, R.id.llRootBasket, "field 'llRootBasket'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_order_peyk, "field 'btnOrderPeyk' and method 'openPayment'");
    target.btnOrderPeyk = Utils.castView(view, R.id.btn_order_peyk, "field 'btnOrderPeyk'", Button.class);
    peykClickView = view;
    // This listener starts an order submit, so the debounce keeps one tap from sending two orders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPayment();
      }
    });
    target.btn_order_error = Utils.findRequiredViewAsType(source, R.id.btn_order_error, "field 'btn_order_error'", Button.class);
    // The FLStateLayout is found under the order-area id, not under an id of its own name.
    target.stateView = Utils.findRequiredViewAsType(source, R.id.ll_order_price, "field 'stateView'", FLStateLayout.class);
  }

  /**
   * Clears the target first, so a second call fails at the null check rather than working on
   * fields that are already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    BasketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.btnDescription = null;
    target.imgBack = null;
    target.txtTitle = null;
    target.imgIcon = null;
    target.btnOrderPrice = null;
    target.imgArrowLeft = null;
    target.txtSumPrice = null;
    target.txtProductCount = null;
    target.llBasket = null;
    target.llActionbarRoot = null;
    target.imgSlideUpBasket = null;
    target.llRootBasket = null;
    target.btnOrderPeyk = null;
    target.btn_order_error = null;
    target.stateView = null;

    // Listeners are removed from the kept views because the activity fields that also pointed to
    // them are already null.
    descriptionClickView.setOnClickListener(null);
    descriptionClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    priceClickView.setOnClickListener(null);
    priceClickView = null;
    slideClickView.setOnClickListener(null);
    slideClickView = null;
    peykClickView.setOnClickListener(null);
    peykClickView = null;
  }
}
