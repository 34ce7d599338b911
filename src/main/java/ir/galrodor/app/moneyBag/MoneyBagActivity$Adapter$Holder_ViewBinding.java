/*
 * Binds the three text views of one wallet list row to a holder's fields and clears them again.
 * The constructor looks each view up by id in the row view and casts it to TextView, failing if
 * one is absent; unbind clears the fields and may be called only once.
 */
package ir.galrodor.app.moneyBag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.galrodor.app.R;

public class MoneyBagActivity$Adapter$Holder_ViewBinding implements Unbinder {
  private MoneyBagActivity.Adapter.Holder target;

  @UiThread
  public MoneyBagActivity$Adapter$Holder_ViewBinding(MoneyBagActivity.Adapter.Holder target,
      View source) {
    this.target = target;

    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyBagActivity.Adapter.Holder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared just
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTime = null;
    target.txtTitle = null;
    target.txtDescription = null;
  }
}
