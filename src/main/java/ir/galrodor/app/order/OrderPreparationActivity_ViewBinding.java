/*
 * Connects the order screen to its layout: the constructor finds each view field by id in the
 * source view, casts it to the field's type, and attaches click listeners that call openHome and
 * openDetailOrder. unbind() reverses this by clearing the fields and removing both listeners.
 * ButterKnife.bind(this) in onCreate creates this object with the activity's decor view as source,
 * so setContentView must run before it.
 */
package ir.galrodor.app.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.galrodor.app.R;

public class OrderPreparationActivity_ViewBinding implements Unbinder {
  private OrderPreparationActivity target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * activity's fields are already cleared.
   */
  private View txtHomeView;

  private View txtDetailOrderView;

  @UiThread
  public OrderPreparationActivity_ViewBinding(OrderPreparationActivity target) {
    // With only the activity given, its window's decor view is searched, which covers the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPreparationActivity_ViewBinding(final OrderPreparationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing and castView throws when the view has another
    // type. Each message names the field, and here also the click method.
    view = Utils.findRequiredView(source, R.id.txtHome, "field 'txtHome' and method 'openHome'");
    target.txtHome = Utils.castView(view, R.id.txtHome, "field 'txtHome'", TextView.class);
    txtHomeView = view;
    // ButterKnife's debouncing listener drops any click on a debounced view until a re-enable step
    // it posts has run on the main thread, so a quick double tap calls openHome only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtDetailOrder, "field 'txtDetailOrder' and method 'openDetailOrder'");
    target.txtDetailOrder = Utils.castView(view, R.id.txtDetailOrder, "field 'txtDetailOrder'", TextView.class);
    txtDetailOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDetailOrder();
      }
    });
    // Each plain field below gets its view through a single find-and-cast call, which throws with
    // the field's name when the id is missing.
    target.txtNameMarket = Utils.findRequiredViewAsType(source, R.id.txtNameMarket, "field 'txtNameMarket'", TextView.class);
    target.txtRefCode = Utils.findRequiredViewAsType(source, R.id.txtRefCode, "field 'txtRefCode'", TextView.class);
    target.txtPaymentType = Utils.findRequiredViewAsType(source, R.id.txtPaymentType, "field 'txtPaymentType'", TextView.class);
    target.txtOrderTime = Utils.findRequiredViewAsType(source, R.id.txtOrderTime, "field 'txtOrderTime'", TextView.class);
    target.txtOrderDate = Utils.findRequiredViewAsType(source, R.id.txtOrderDate, "field 'txtOrderDate'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    target.txtOrderStatus = Utils.findRequiredViewAsType(source, R.id.txtOrderStatus, "field 'txtOrderStatus'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
    target.txt_credit_percent = Utils.findRequiredViewAsType(source, R.id.txt_credit_percent, "field 'txt_credit_percent'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
    target.txtTax = Utils.findRequiredViewAsType(source, R.id.txtTax, "field 'txtTax'", TextView.class);
    target.txtSendPrice = Utils.findRequiredViewAsType(source, R.id.txtSendPrice, "field 'txtSendPrice'", TextView.class);
    target.txtPlatePrice = Utils.findRequiredViewAsType(source, R.id.txtPlatePrice, "field 'txtPlatePrice'", TextView.class);
    target.txtTimeRemaining = Utils.findRequiredViewAsType(source, R.id.txtTimeRemaining, "field 'txtTimeRemaining'", TextView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.llDetail, "field 'llDetail'", LinearLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.rlOrderCost = Utils.findRequiredViewAsType(source, R.id.rlOrderCost, "field 'rlOrderCost'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPreparationActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHome = null;
    target.txtDetailOrder = null;
    target.txtNameMarket = null;
    target.txtRefCode = null;
    target.txtPaymentType = null;
    target.txtOrderTime = null;
    target.txtOrderDate = null;
    target.txtAddress = null;
    target.txtOrderStatus = null;
    target.rv = null;
    target.txtPrice = null;
    target.txt_credit_percent = null;
    target.txtTotal = null;
    target.txtTax = null;
    target.txtSendPrice = null;
    target.txtPlatePrice = null;
    target.txtTimeRemaining = null;
    target.llDetail = null;
    target.llRoot = null;
    target.rlOrderCost = null;

    // Removing the listeners means the views no longer call into the activity after unbinding.
    txtHomeView.setOnClickListener(null);
    txtHomeView = null;
    txtDetailOrderView.setOnClickListener(null);
    txtDetailOrderView = null;
  }
}
