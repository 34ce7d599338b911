/*
 * Fills the three text-view fields of a notification list row holder from the row's view. The
 * lookups are required, so item_notification must contain all three ids or construction throws. No
 * click listeners are attached here. unbind clears the fields and throws if it is called a second
 * time.
 */
package ir.galrodor.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.galrodor.app.R;

public class NotificationActivity$Adapter$Holder_ViewBinding implements Unbinder {
  private NotificationActivity.Adapter.Holder target;

  @UiThread
  public NotificationActivity$Adapter$Holder_ViewBinding(NotificationActivity.Adapter.Holder target,
      View source) {
    this.target = target;

    target.txtMessageTitle = Utils.findRequiredViewAsType(source, R.id.txtMessageTitle, "field 'txtMessageTitle'", TextView.class);
    target.txtCommentDate = Utils.findRequiredViewAsType(source, R.id.txtCommentDate, "field 'txtCommentDate'", TextView.class);
    target.txtMessageBrief = Utils.findRequiredViewAsType(source, R.id.txtMessageBrief, "field 'txtMessageBrief'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity.Adapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMessageTitle = null;
    target.txtCommentDate = null;
    target.txtMessageBrief = null;
  }
}
