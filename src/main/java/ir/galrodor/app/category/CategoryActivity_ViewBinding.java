/*
 * Connects CategoryActivity to its layout through ButterKnife. The constructor looks up rv and
 * stateView into the activity's fields and attaches click listeners that call fastPay and
 * openProfile; unbind reverses all of it. The clicked views are kept in fields only so that unbind
 * can clear their listeners.
 */
package ir.galrodor.app.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.R;

public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  private View view7f09004a;

  private View view7f090052;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or has the wrong type, naming the field
    // or method in the message.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", FLStateLayout.class);
    view = Utils.findRequiredView(source, R.id.imgFastPay, "method 'fastPay'");
    view7f09004a = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself, so a quick double
    // tap calls fastPay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fastPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgProfile, "method 'openProfile'");
    view7f090052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openProfile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.stateView = null;

    view7f09004a.setOnClickListener(null);
    view7f09004a = null;
    view7f090052.setOnClickListener(null);
    view7f090052 = null;
  }
}
