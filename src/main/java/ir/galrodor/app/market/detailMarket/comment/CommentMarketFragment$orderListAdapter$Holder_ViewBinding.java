/*
 * ButterKnife binding for one product-name row of the horizontal order list inside a comment,
 * found by name from the Holder's ButterKnife.bind call. The constructor sets txtorder from the
 * item_text row and fails if the id is missing. unbind nulls the field and throws if it is called
 * a second time.
 */
package ir.galrodor.app.market.detailMarket.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.galrodor.app.R;

public class CommentMarketFragment$orderListAdapter$Holder_ViewBinding implements Unbinder {
  private CommentMarketFragment.orderListAdapter.Holder target;

  @UiThread
  public CommentMarketFragment$orderListAdapter$Holder_ViewBinding(
      CommentMarketFragment.orderListAdapter.Holder target, View source) {
    this.target = target;

    target.txtorder = Utils.findRequiredViewAsType(source, R.id.txtorder, "field 'txtorder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentMarketFragment.orderListAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtorder = null;
  }
}
