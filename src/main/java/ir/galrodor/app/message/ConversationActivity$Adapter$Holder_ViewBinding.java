/*
 * Binds the five view fields of a message row holder to views found by id in the row layout, and
 * clears them on unbind. The constructor fills the fields. unbind nulls the fields and the
 * binding's own target, so it can run only once.
 */
package ir.galrodor.app.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obterix.mre.eramframework.UiComponent.CircleImageView;

import ir.galrodor.app.R;

public class ConversationActivity$Adapter$Holder_ViewBinding implements Unbinder {
  private ConversationActivity.Adapter.Holder target;

  @UiThread
  public ConversationActivity$Adapter$Holder_ViewBinding(ConversationActivity.Adapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the named class,
    // so the row layout must contain all five ids.
    target.civUser = Utils.findRequiredViewAsType(source, R.id.civUser, "field 'civUser'", CircleImageView.class);
    target.cnsMain = Utils.findRequiredViewAsType(source, R.id.cnsMain, "field 'cnsMain'", ConstraintLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtMsg = Utils.findRequiredViewAsType(source, R.id.txtMsg, "field 'txtMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationActivity.Adapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civUser = null;
    target.cnsMain = null;
    target.txtName = null;
    target.txtTime = null;
    target.txtMsg = null;
  }
}
