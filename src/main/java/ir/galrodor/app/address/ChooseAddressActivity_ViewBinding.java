/*
 * Binds the activity's views by id under a root view. It wires the back icon, the order button and
 * the add-address text to onBackPressed, payment and addAddress through debouncing click
 * listeners. The one-argument constructor searches from the window's decor view. unbind nulls
 * every view field, detaches the three listeners, and throws if it is called a second time.
 */
package ir.galrodor.app.address;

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

public class ChooseAddressActivity_ViewBinding implements Unbinder {
  private ChooseAddressActivity target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners.
   */
  private View view2131296463;

  private View view2131296330;

  private View view2131296761;

  @UiThread
  public ChooseAddressActivity_ViewBinding(ChooseAddressActivity target) {
    // The decor view is the root of the activity's whole view tree, so every id set by
    // setContentView can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAddressActivity_ViewBinding(final ChooseAddressActivity target, View source) {
    this.target = target;

    View view;
    // The untyped view is looked up first so the same object can be both cast into the typed field
    // and given a click listener.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackPressed'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view2131296463 = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession, so
    // a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_order_price, "field 'btnOrderPrice' and method 'payment'");
    target.btnOrderPrice = Utils.castView(view, R.id.btn_order_price, "field 'btnOrderPrice'", Button.class);
    view2131296330 = view;
    // A single guarded click on the order button calls payment, which may submit an order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payment();
      }
    });
    target.llActionbarRoot = Utils.findRequiredViewAsType(source, R.id.ll_actionbar_root, "field 'llActionbarRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txtAddAddress, "field 'txtAddAddress' and method 'addAddress'");
    target.txtAddAddress = Utils.castView(view, R.id.txtAddAddress, "field 'txtAddAddress'", TextView.class);
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress();
      }
    });
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", FLStateLayout.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.llPrice, "field 'llPrice'", LinearLayout.class);
    target.txtTotalPrice = Utils.findRequiredViewAsType(source, R.id.txtTotalPrice, "field 'txtTotalPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAddressActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.imgIcon = null;
    target.rv = null;
    target.btnOrderPrice = null;
    target.llActionbarRoot = null;
    target.txtAddAddress = null;
    target.stateView = null;
    target.llPrice = null;
    target.txtTotalPrice = null;

    // Removing the listeners releases their references to the activity, which the anonymous
    // listener classes hold.
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296330.setOnClickListener(null);
    view2131296330 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
  }
}
