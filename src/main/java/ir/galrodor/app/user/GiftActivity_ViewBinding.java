/*
 * Wires only the imgBack view of a GiftActivity to its onBackPressed through a debounced click
 * listener. It sets none of the activity's fields. It keeps that view so that unbind can detach
 * the listener.
 */
package ir.galrodor.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.galrodor.app.R;

public class GiftActivity_ViewBinding implements Unbinder {
  private GiftActivity target;

  private View view2131296463;

  @UiThread
  public GiftActivity_ViewBinding(GiftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftActivity_ViewBinding(final GiftActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackPressed'");
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind is one-shot: a second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296463.setOnClickListener(null);
    view2131296463 = null;
  }
}
