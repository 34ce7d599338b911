/*
 * ButterKnife binding for one row of the comment list. ButterKnife.bind in the Holder constructor
 * finds this class by the holder's binary name followed by _ViewBinding. The constructor fills
 * each annotated field of the holder from the row view, and unbind clears those fields again.
 */
package ir.galrodor.app.market.detailMarket.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obterix.mre.eramframework.UiComponent.CircleImageView;

import ir.galrodor.app.R;

public class CommentMarketFragment$CommentAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; unbind sets this to null, which marks the binding as
   * released.
   */
  private CommentMarketFragment.CommentAdapter.Holder target;

  @UiThread
  public CommentMarketFragment$CommentAdapter$Holder_ViewBinding(
      CommentMarketFragment.CommentAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the inflated row or the view has a
    // different type, and the quoted field name appears in that error message.
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txtContent, "field 'txtContent'", TextView.class);
    target.txtManagerComments = Utils.findRequiredViewAsType(source, R.id.txtManagerComments, "field 'txtManagerComments'", TextView.class);
    target.txtManagerComment = Utils.findRequiredViewAsType(source, R.id.txtManagerComment, "field 'txtManagerComment'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.civUser = Utils.findRequiredViewAsType(source, R.id.civUser, "field 'civUser'", CircleImageView.class);
    target.imgSatisfy = Utils.findRequiredViewAsType(source, R.id.imgSatisfy, "field 'imgSatisfy'", ImageView.class);
    target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rvOrderList, "field 'rvOrderList'", RecyclerView.class);
    target.txtManagerCommentTitle = Utils.findRequiredViewAsType(source, R.id.txtManagerCommentTitle, "field 'txtManagerCommentTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentMarketFragment.CommentAdapter.Holder target = this.target;
    // Calling unbind a second time fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtContent = null;
    target.txtManagerComments = null;
    target.txtManagerComment = null;
    target.txtDate = null;
    target.civUser = null;
    target.imgSatisfy = null;
    target.rvOrderList = null;
    target.txtManagerCommentTitle = null;
  }
}
