/*
 * Copies views from the activity's inflated layout into the activity's fields by resource id, and
 * clears those fields again when unbound. The one-argument constructor searches the window's decor
 * view and hands off to the two-argument one, which does every lookup and keeps the activity for
 * later clearing. The activity's layout must already be set before construction, on the UI thread.
 * Call unbind at most once per binding, because a second call throws.
 */
package ir.galrodor.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.galrodor.app.R;

public class UserCommentDetailActivity_ViewBinding implements Unbinder {
  /**
   * The only state this binding keeps; non-null means bound, and unbind resets it to null.
   */
  private UserCommentDetailActivity target;

  @UiThread
  public UserCommentDetailActivity_ViewBinding(UserCommentDetailActivity target) {
    // The decor view is the window's root, so every id in the activity's content can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCommentDetailActivity_ViewBinding(UserCommentDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view is not the given
    // class; the quoted field name goes into that error message.
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rvOrder, "field 'rvOrder'", RecyclerView.class);
    target.flLess30 = Utils.findRequiredViewAsType(source, R.id.flLess30, "field 'flLess30'", RelativeLayout.class);
    target.flBetween30to45 = Utils.findRequiredViewAsType(source, R.id.flBetween30to45, "field 'flBetween30to45'", RelativeLayout.class);
    target.flBetween35to60 = Utils.findRequiredViewAsType(source, R.id.flBetween35to60, "field 'flBetween35to60'", RelativeLayout.class);
    target.flMoreThan60 = Utils.findRequiredViewAsType(source, R.id.flMoreThan60, "field 'flMoreThan60'", RelativeLayout.class);
    target.txtOrderQuestion = Utils.findRequiredViewAsType(source, R.id.txtOrderQuestion, "field 'txtOrderQuestion'", TextView.class);
    target.txtLess30 = Utils.findRequiredViewAsType(source, R.id.txtLess30, "field 'txtLess30'", TextView.class);
    target.txtBetween30to45 = Utils.findRequiredViewAsType(source, R.id.txtBetween30to45, "field 'txtBetween30to45'", TextView.class);
    target.txtBetween35to60 = Utils.findRequiredViewAsType(source, R.id.txtBetween35to60, "field 'txtBetween35to60'", TextView.class);
    target.txtMoreThan60 = Utils.findRequiredViewAsType(source, R.id.txtMoreThan60, "field 'txtMoreThan60'", TextView.class);
    target.txtOrderTimeLeft = Utils.findRequiredViewAsType(source, R.id.txtOrderTimeLeft, "field 'txtOrderTimeLeft'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.etxtComment = Utils.findRequiredViewAsType(source, R.id.etxtComment, "field 'etxtComment'", EditText.class);
    target.rlOrderList = Utils.findRequiredViewAsType(source, R.id.rlOrderList, "field 'rlOrderList'", RelativeLayout.class);
    target.rltEdtComment = Utils.findRequiredViewAsType(source, R.id.rltEdtComment, "field 'rltEdtComment'", RelativeLayout.class);
    target.llLess30 = Utils.findRequiredViewAsType(source, R.id.llLess30, "field 'llLess30'", LinearLayout.class);
    target.llBetween30to45 = Utils.findRequiredViewAsType(source, R.id.llBetween30to45, "field 'llBetween30to45'", LinearLayout.class);
    target.llBetween35to60 = Utils.findRequiredViewAsType(source, R.id.llBetween35to60, "field 'llBetween35to60'", LinearLayout.class);
    target.llMoreThan60 = Utils.findRequiredViewAsType(source, R.id.llMoreThan60, "field 'llMoreThan60'", LinearLayout.class);
    // Untyped lookup: the field gets a plain View with no class check, though a missing id still
    // throws.
    target.view6 = Utils.findRequiredView(source, R.id.view6, "field 'view6'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local, then null the member before clearing, so a repeated call hits the null
    // check below instead of clearing twice.
    UserCommentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference means the activity no longer holds the view hierarchy through these
    // fields after unbinding.
    target.rvOrder = null;
    target.flLess30 = null;
    target.flBetween30to45 = null;
    target.flBetween35to60 = null;
    target.flMoreThan60 = null;
    target.txtOrderQuestion = null;
    target.txtLess30 = null;
    target.txtBetween30to45 = null;
    target.txtBetween35to60 = null;
    target.txtMoreThan60 = null;
    target.txtOrderTimeLeft = null;
    target.btnSave = null;
    target.etxtComment = null;
    target.rlOrderList = null;
    target.rltEdtComment = null;
    target.llLess30 = null;
    target.llBetween30to45 = null;
    target.llBetween35to60 = null;
    target.llMoreThan60 = null;
    target.view6 = null;
  }
}
