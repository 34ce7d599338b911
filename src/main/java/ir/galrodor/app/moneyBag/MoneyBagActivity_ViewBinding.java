/*
 * Connects MoneyBagActivity's annotated fields and click handlers to the views of its layout. The
 * one-argument constructor searches the activity window's decor view; the other looks up each id
 * under the given root, casts it and stores it in the activity. unbind reverses this: it nulls the
 * fields and removes both click listeners, and may be called only once.
 */
package ir.galrodor.app.moneyBag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.R;

public class MoneyBagActivity_ViewBinding implements Unbinder {
  private MoneyBagActivity target;

  /**
   * imgBackView and txtChargeMoneyBagView keep the clickable views so unbind can detach their
   * listeners.
   */
  private View imgBackView;

  private View txtChargeMoneyBagView;

  @UiThread
  public MoneyBagActivity_ViewBinding(MoneyBagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyBagActivity_ViewBinding(final MoneyBagActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing; the message names both the field and the
    // method that need the view.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackPressed'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap does
    // not run onBackPressed or chargeMoney twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPressed();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txtMoney, "field 'txtMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_charge_money_bag, "field 'txtChargeMoneyBag' and method 'chargeMoney'");
    target.txtChargeMoneyBag = Utils.castView(view, R.id.txt_charge_money_bag, "field 'txtChargeMoneyBag'", TextView.class);
    txtChargeMoneyBagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.chargeMoney();
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llActionbarRoot = Utils.findRequiredViewAsType(source, R.id.ll_actionbar_root, "field 'llActionbarRoot'", LinearLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", FLStateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyBagActivity target = this.target;
    // target is nulled by the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.imgIcon = null;
    target.txtMoney = null;
    target.txtChargeMoneyBag = null;
    target.rv = null;
    target.llActionbarRoot = null;
    target.stateView = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    txtChargeMoneyBagView.setOnClickListener(null);
    txtChargeMoneyBagView = null;
  }
}
