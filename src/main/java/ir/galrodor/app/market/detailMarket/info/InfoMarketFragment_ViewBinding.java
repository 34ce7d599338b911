/*
 * Connects the InfoMarketFragment's view fields to the widgets of an inflated layout, and later
 * detaches them. The constructor looks up each widget by resource id in the given root view and
 * assigns it to the matching fragment field. unbind clears the same fields again. The binding must
 * be built on the UI thread once the layout exists, and unbind can be called only once per
 * binding.
 */
package ir.galrodor.app.market.detailMarket.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.R;

public class InfoMarketFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields were filled in; unbind sets it to null so that a second unbind can be
   * detected.
   */
  private InfoMarketFragment target;

  @UiThread
  public InfoMarketFragment_ViewBinding(InfoMarketFragment target, View source) {
    this.target = target;

    // Each lookup searches source and its descendants for the id. If the widget is missing, or for
    // typed lookups is not of the requested class, ButterKnife throws with the quoted field
    // description in the message, so the layout must contain every id listed here.
    target.txtDeliveryTimeGuarantee = Utils.findRequiredViewAsType(source, R.id.txt_delivery_time_guarantee, "field 'txtDeliveryTimeGuarantee'", TextView.class);
    // Plain findRequiredView returns the widget as a generic View without a type check, so these
    // fields accept any widget class.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.viewDelivery = Utils.findRequiredView(source, R.id.viewDelivery, "field 'viewDelivery'");
    target.viewServiceArea = Utils.findRequiredView(source, R.id.viewServiceArea, "field 'viewServiceArea'");
    target.viewMinimumOrder = Utils.findRequiredView(source, R.id.viewMinimumOrder, "field 'viewMinimumOrder'");
    target.viewPhoneNumber = Utils.findRequiredView(source, R.id.viewPhoneNumber, "field 'viewPhoneNumber'");
    target.txtHaveDiscount = Utils.findRequiredViewAsType(source, R.id.txt_have_discount, "field 'txtHaveDiscount'", TextView.class);
    target.txtFreeDelivery = Utils.findRequiredViewAsType(source, R.id.txt_free_delivery, "field 'txtFreeDelivery'", TextView.class);
    target.txtPay = Utils.findRequiredViewAsType(source, R.id.txt_pay, "field 'txtPay'", TextView.class);
    target.txtTodayWorkHours = Utils.findRequiredViewAsType(source, R.id.txt_today_work_hours, "field 'txtTodayWorkHours'", TextView.class);
    target.txtDeliveryCost = Utils.findRequiredViewAsType(source, R.id.txt_delivery_cost, "field 'txtDeliveryCost'", TextView.class);
    target.txtDeliveryCostTitle = Utils.findRequiredViewAsType(source, R.id.txt_delivery_cost_title, "field 'txtDeliveryCostTitle'", TextView.class);
    target.txtServiceAreaTitle = Utils.findRequiredViewAsType(source, R.id.txt_service_area_title, "field 'txtServiceAreaTitle'", TextView.class);
    target.txtMinimumOrderTitle = Utils.findRequiredViewAsType(source, R.id.txt_minimum_order_title, "field 'txtMinimumOrderTitle'", TextView.class);
    target.txtCapacity = Utils.findRequiredViewAsType(source, R.id.txtCapacity, "field 'txtCapacity'", TextView.class);
    target.txtServiceArea = Utils.findRequiredViewAsType(source, R.id.txt_service_area, "field 'txtServiceArea'", TextView.class);
    target.txtMinimumOrder = Utils.findRequiredViewAsType(source, R.id.txt_minimum_order, "field 'txtMinimumOrder'", TextView.class);
    target.txtTimeline = Utils.findRequiredViewAsType(source, R.id.txt_timeline, "field 'txtTimeline'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.txt_phoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_phoneNumber, "field 'txt_phoneNumber'", TextView.class);
    target.txtPhoneNumTitle = Utils.findRequiredViewAsType(source, R.id.txtPhoneNumTitle, "field 'txtPhoneNumTitle'", TextView.class);
    // The state layout comes from the app's UI component library rather than the Android widget
    // set, but it is resolved the same way.
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", FLStateLayout.class);
  }

  /**
   * Drops the fragment's references to its widgets so that they no longer keep the view hierarchy
   * reachable through these fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    InfoMarketFragment target = this.target;
    // A second call finds the target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call throws.
    this.target = null;

    // Every field assigned in the constructor is reset here; a field added to one list must also
    // be added to the other.
    target.txtDeliveryTimeGuarantee = null;
    target.view1 = null;
    target.viewDelivery = null;
    target.viewServiceArea = null;
    target.viewMinimumOrder = null;
    target.viewPhoneNumber = null;
    target.txtHaveDiscount = null;
    target.txtFreeDelivery = null;
    target.txtPay = null;
    target.txtTodayWorkHours = null;
    target.txtDeliveryCost = null;
    target.txtDeliveryCostTitle = null;
    target.txtServiceAreaTitle = null;
    target.txtMinimumOrderTitle = null;
    target.txtCapacity = null;
    target.txtServiceArea = null;
    target.txtMinimumOrder = null;
    target.txtTimeline = null;
    target.txtAddress = null;
    target.txt_phoneNumber = null;
    target.txtPhoneNumTitle = null;
    target.stateView = null;
  }
}
