/*
 * Fills the three view fields of one row holder of the comment detail adapter from a row's root
 * view, and nulls them again in unbind.
 */
package ir.galrodor.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.galrodor.app.R;

public class UserCommentDetailActivity$userCommentAdapter$Holder_ViewBinding implements Unbinder {
  private UserCommentDetailActivity.userCommentAdapter.Holder target;

  @UiThread
  public UserCommentDetailActivity$userCommentAdapter$Holder_ViewBinding(UserCommentDetailActivity.userCommentAdapter.Holder target,
      View source) {
    this.target = target;

    // The layout id txtOrderName is bound to the field txtName; renaming either side means
    // changing this lookup.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtOrderName, "field 'txtName'", TextView.class);
    target.llOrderComment = Utils.findRequiredViewAsType(source, R.id.llOrderComment, "field 'llOrderComment'", RelativeLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCommentDetailActivity.userCommentAdapter.Holder target = this.target;
    // Throws on a second call, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.llOrderComment = null;
    target.ratingBar = null;
  }
}
