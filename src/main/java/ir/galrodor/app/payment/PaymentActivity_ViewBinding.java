/*
 * Binds PaymentActivity's views to its fields and two click handlers, and undoes that in unbind.
 * The constructor looks up each id in the source tree, casts it to the field's type and stores it
 * on the target. imgBack and btnPayment also get listeners that call onBackPressed and
 * onClickPayment. The binder keeps the target and those two views so unbind can clear the fields
 * and detach the listeners; unbind may run only once.
 */
package ir.galrodor.app.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import obterix.mre.eramframework.UiComponent.FLStateLayout;
import obterix.mre.eramframework.UiComponent.WrapViewPager;

import ir.galrodor.app.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private PaymentActivity target;

  /**
   * Kept only so unbind can remove the back listener.
   */
  private View imgBackView;

  private View btnPaymentView;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Searches from the window's decor view, so an id anywhere in the activity's content is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the error text names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackPressed'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores quick repeat clicks, so a burst of taps triggers one back
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDeliveryCost = Utils.findRequiredViewAsType(source, R.id.txtDeliveryCost, "field 'txtDeliveryCost'", TextView.class);
    target.txtTax = Utils.findRequiredViewAsType(source, R.id.txtTax, "field 'txtTax'", TextView.class);
    target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txtDiscount, "field 'txtDiscount'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.flState = Utils.findRequiredViewAsType(source, R.id.flState, "field 'flState'", FLStateLayout.class);
    target.llActionbarRoot = Utils.findRequiredViewAsType(source, R.id.ll_actionbar_root, "field 'llActionbarRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnPayment, "field 'btnPayment' and method 'onClickPayment'");
    target.btnPayment = Utils.castView(view, R.id.btnPayment, "field 'btnPayment'", Button.class);
    btnPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPayment();
      }
    });
    // This is the one optional lookup: txtTotalPrice stays null when the layout lacks it, so code
    // that uses it has to allow for null.
    target.txtTotalPrice = Utils.findOptionalViewAsType(source, R.id.txtTotalPrice, "field 'txtTotalPrice'", TextView.class);
    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SmartTabLayout.class);
    target.txtPackingCost = Utils.findRequiredViewAsType(source, R.id.txtPackingCost, "field 'txtPackingCost'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", WrapViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.txtDeliveryCost = null;
    target.txtTax = null;
    target.txtDiscount = null;
    target.imgIcon = null;
    target.flState = null;
    target.llActionbarRoot = null;
    target.btnPayment = null;
    target.txtTotalPrice = null;
    target.stl = null;
    target.txtPackingCost = null;
    target.vp = null;

    // Detaching the listeners drops their references to the target, so the views no longer hold
    // the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnPaymentView.setOnClickListener(null);
    btnPaymentView = null;
  }
}
