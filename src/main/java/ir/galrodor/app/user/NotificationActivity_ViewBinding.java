/*
 * Binds the progress view, list, back image and title of a NotificationActivity from its view
 * tree, and makes imgBack call onBackPressed through a debounced listener. The back image is also
 * kept in view2131296463 so that unbind can detach that listener. unbind then clears the four
 * fields and may run only once.
 */
package ir.galrodor.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rey.material.widget.ProgressView;

import ir.galrodor.app.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  private View view2131296463;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // The decor view is the lookup root, so this binding must come after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the layout lacks the id, so a wrong layout fails at bind time
    // instead of with a later NullPointerException.
    target.pvLoading = Utils.findRequiredViewAsType(source, R.id.pvLoading, "field 'pvLoading'", ProgressView.class);
    target.rvNotification = Utils.findRequiredViewAsType(source, R.id.rvNotification, "field 'rvNotification'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackPressed'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pvLoading = null;
    target.rvNotification = null;
    target.imgBack = null;
    target.txtTitle = null;

    // Removing the listener drops the reference that the anonymous listener holds to the activity.
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
  }
}
