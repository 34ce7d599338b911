/*
 * ButterKnife binding for one row of the top products list, found by name from
 * topFoodAdapter.Holder's ButterKnife.bind call. The constructor sets txtFood from the row view
 * and fails if the id is missing or is not a TextView. unbind nulls the field and throws on a
 * second call.
 */
package ir.galrodor.app.market.detailMarket.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.galrodor.app.R;

public class CommentMarketFragment$topFoodAdapter$Holder_ViewBinding implements Unbinder {
  private CommentMarketFragment.topFoodAdapter.Holder target;

  @UiThread
  public CommentMarketFragment$topFoodAdapter$Holder_ViewBinding(
      CommentMarketFragment.topFoodAdapter.Holder target, View source) {
    this.target = target;

    target.txtFood = Utils.findRequiredViewAsType(source, R.id.txtFood, "field 'txtFood'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentMarketFragment.topFoodAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtFood = null;
  }
}
