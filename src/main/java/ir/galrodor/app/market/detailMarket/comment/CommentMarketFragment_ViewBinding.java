/*
 * ButterKnife binding for the fragment's own layout, created by ButterKnife.bind in onCreateView
 * and returned there as the Unbinder. The constructor resolves each @BindView id in the inflated
 * fragment_comment_market view. unbind, called from onDestroyView, drops those references so the
 * fragment holds no views after its view is destroyed.
 */
package ir.galrodor.app.market.detailMarket.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.txusballesteros.widgets.FitChart;

import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.R;

public class CommentMarketFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call.
   */
  private CommentMarketFragment target;

  @UiThread
  public CommentMarketFragment_ViewBinding(CommentMarketFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view's class does not match the field
    // type, so a layout mismatch shows up when the view is created instead of as a later
    // NullPointerException.
    target.txtRate = Utils.findRequiredViewAsType(source, R.id.txtRate, "field 'txtRate'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rvFavoriteFood = Utils.findRequiredViewAsType(source, R.id.rvFavoriteFood, "field 'rvFavoriteFood'", RecyclerView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", FLStateLayout.class);
    target.txtRateCount = Utils.findRequiredViewAsType(source, R.id.txtRateCount, "field 'txtRateCount'", TextView.class);
    target.txtSatisfy = Utils.findRequiredViewAsType(source, R.id.txtSatisfy, "field 'txtSatisfy'", TextView.class);
    target.txtNoComment = Utils.findRequiredViewAsType(source, R.id.txtNoComment, "field 'txtNoComment'", TextView.class);
    target.txtNoSatisfy = Utils.findRequiredViewAsType(source, R.id.txtNoSatisfy, "field 'txtNoSatisfy'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.fitChart = Utils.findRequiredViewAsType(source, R.id.fitChart, "field 'fitChart'", FitChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentMarketFragment target = this.target;
    // Calling unbind twice on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRate = null;
    target.rv = null;
    target.rvFavoriteFood = null;
    target.stateView = null;
    target.txtRateCount = null;
    target.txtSatisfy = null;
    target.txtNoComment = null;
    target.txtNoSatisfy = null;
    target.ratingBar = null;
    target.fitChart = null;
  }
}
