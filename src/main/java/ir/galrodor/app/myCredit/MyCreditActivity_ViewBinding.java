/*
 * Wires the views of MyCreditActivity's layout into the activity's fields and its two click
 * handlers, then undoes that wiring. The constructor looks up each required view by id from one
 * root view, casts it to the field's type and assigns it, so every field is filled in one pass.
 * The back and slide-up images also get debounced click listeners that call onBackPressed and
 * onSlidePoints on the activity. unbind may be called once, after which the bound fields are null
 * and both listeners are gone.
 */
package ir.galrodor.app.myCredit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.txusballesteros.widgets.FitChart;

import ir.galrodor.app.R;

public class MyCreditActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null and uses that null to reject a second call.
   */
  private MyCreditActivity target;

  /**
   * Kept only so unbind can detach the listener set on the back image.
   */
  private View imgBackClickView;

  /**
   * Plays the same role for the slide-up image's listener.
   */
  private View imgSlideUpBasketClickView;

  /**
   * Searches the whole window from its decor view, so the activity's content view must already be
   * set, or the first required lookup fails.
   */
  @UiThread
  public MyCreditActivity_ViewBinding(MyCreditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing under source or the view has another type,
   * and the message names the field. A layout change that drops or retypes one of these ids
   * therefore fails here, at bind time.
   */
  @UiThread
  public MyCreditActivity_ViewBinding(final MyCreditActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.textCreditPercent = Utils.findRequiredViewAsType(source, R.id.textCreditPercent, "field 'textCreditPercent'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    // The view is found untyped first because it gets a field, a click listener and a saved
    // reference. The message names both the field and the method, so a missing id points at both.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackPressed'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    // Taps that arrive before the main thread resets the debounce are dropped, so a quick double
    // tap calls onBackPressed once. The anonymous class holds target, which is why unbind removes
    // this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    target.imgUserMedal = Utils.findRequiredViewAsType(source, R.id.imgUserMedal, "field 'imgUserMedal'", ImageView.class);
    target.llActionbarRoot = Utils.findRequiredViewAsType(source, R.id.ll_actionbar_root, "field 'llActionbarRoot'", LinearLayout.class);
    // FitChart comes from an external chart library. Like the other views, it must be in the
    // layout with exactly that type.
    target.fitChart = Utils.findRequiredViewAsType(source, R.id.fitChart, "field 'fitChart'", FitChart.class);
    target.txtRatePoints = Utils.findRequiredViewAsType(source, R.id.txtRatePoints, "field 'txtRatePoints'", TextView.class);
    target.txtUserLevel = Utils.findRequiredViewAsType(source, R.id.txtUserLevel, "field 'txtUserLevel'", TextView.class);
    target.txtUserLevelDesc = Utils.findRequiredViewAsType(source, R.id.txtUserLevelDesc, "field 'txtUserLevelDesc'", TextView.class);
    target.txtCreditRemain = Utils.findRequiredViewAsType(source, R.id.txtCreditRemain, "field 'txtCreditRemain'", TextView.class);
    target.txtCommentPoints = Utils.findRequiredViewAsType(source, R.id.txtCommentPoints, "field 'txtCommentPoints'", TextView.class);
    target.txtCommentCount = Utils.findRequiredViewAsType(source, R.id.txtCommentCount, "field 'txtCommentCount'", TextView.class);
    target.txtTransactionPoints = Utils.findRequiredViewAsType(source, R.id.txtTransactionPoints, "field 'txtTransactionPoints'", TextView.class);
    target.txtTransactionCount = Utils.findRequiredViewAsType(source, R.id.txtTransactionCount, "field 'txtTransactionCount'", TextView.class);
    target.txtIntroducePoints = Utils.findRequiredViewAsType(source, R.id.txtIntroducePoints, "field 'txtIntroducePoints'", TextView.class);
    target.txtIntroduceCount = Utils.findRequiredViewAsType(source, R.id.txtIntroduceCount, "field 'txtIntroduceCount'", TextView.class);
    target.txtPoints = Utils.findRequiredViewAsType(source, R.id.txtPoints, "field 'txtPoints'", TextView.class);
    target.txtPointsCount = Utils.findRequiredViewAsType(source, R.id.txtPointsCount, "field 'txtPointsCount'", TextView.class);
    target.txtPerCommentPoints = Utils.findRequiredViewAsType(source, R.id.txtPerCommentPoints, "field 'txtPerCommentPoints'", TextView.class);
    target.txtPerTransactionPoints = Utils.findRequiredViewAsType(source, R.id.txtPerTransactionPoints, "field 'txtPerTransactionPoints'", TextView.class);
    target.txtPerIntroducePoints = Utils.findRequiredViewAsType(source, R.id.txtPerIntroducePoints, "field 'txtPerIntroducePoints'", TextView.class);
    target.txtFillQuestion = Utils.findRequiredViewAsType(source, R.id.txtFillQuestion, "field 'txtFillQuestion'", TextView.class);
    target.txtPer1000 = Utils.findRequiredViewAsType(source, R.id.txtPer1000, "field 'txtPer1000'", TextView.class);
    target.txtBoronziLevel = Utils.findRequiredViewAsType(source, R.id.txtBoronziLevel, "field 'txtBoronziLevel'", TextView.class);
    target.txtSilverLevel = Utils.findRequiredViewAsType(source, R.id.txtSilverLevel, "field 'txtSilverLevel'", TextView.class);
    target.txtGoldLevel = Utils.findRequiredViewAsType(source, R.id.txtGoldLevel, "field 'txtGoldLevel'", TextView.class);
    target.txtFillQuestionPointsCount = Utils.findRequiredViewAsType(source, R.id.txtFillQuestionPointsCount, "field 'txtFillQuestionPointsCount'", TextView.class);
    target.txtFillQuestionPoints = Utils.findRequiredViewAsType(source, R.id.txtFillQuestionPoints, "field 'txtFillQuestionPoints'", TextView.class);
    target.llPoints = Utils.findRequiredViewAsType(source, R.id.llPoints, "field 'llPoints'", LinearLayout.class);
    // Follows the same three steps as the back image, for the view that triggers onSlidePoints.
    view = Utils.findRequiredView(source, R.id.imgSlideUpBasket, "field 'imgSlideUpBasket' and method 'onSlidePoints'");
    target.imgSlideUpBasket = Utils.castView(view, R.id.imgSlideUpBasket, "field 'imgSlideUpBasket'", ImageView.class);
    imgSlideUpBasketClickView = view;
    // The same debouncing applies here, so onSlidePoints runs only once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSlidePoints();
      }
    });
    target.txtTotalPoints = Utils.findRequiredViewAsType(source, R.id.txtTotalPoints, "field 'txtTotalPoints'", TextView.class);
    target.llRootPoints = Utils.findRequiredViewAsType(source, R.id.llRootPoints, "field 'llRootPoints'", LinearLayout.class);
  }

  /**
   * A second call throws IllegalStateException because target is cleared first. The fields are
   * nulled before the listeners are removed. Both click views are used without a null check, which
   * holds once the constructor has completed.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyCreditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.textCreditPercent = null;
    target.imgIcon = null;
    target.imgBack = null;
    target.imgUserMedal = null;
    target.llActionbarRoot = null;
    target.fitChart = null;
    target.txtRatePoints = null;
    target.txtUserLevel = null;
    target.txtUserLevelDesc = null;
    target.txtCreditRemain = null;
    target.txtCommentPoints = null;
    target.txtCommentCount = null;
    target.txtTransactionPoints = null;
    target.txtTransactionCount = null;
    target.txtIntroducePoints = null;
    target.txtIntroduceCount = null;
    target.txtPoints = null;
    target.txtPointsCount = null;
    target.txtPerCommentPoints = null;
    target.txtPerTransactionPoints = null;
    target.txtPerIntroducePoints = null;
    target.txtFillQuestion = null;
    target.txtPer1000 = null;
    target.txtBoronziLevel = null;
    target.txtSilverLevel = null;
    target.txtGoldLevel = null;
    target.txtFillQuestionPointsCount = null;
    target.txtFillQuestionPoints = null;
    target.llPoints = null;
    target.imgSlideUpBasket = null;
    target.txtTotalPoints = null;
    target.llRootPoints = null;

    // Removing the listeners drops their captured reference to the activity, so views that outlive
    // it do not keep it reachable.
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    imgSlideUpBasketClickView.setOnClickListener(null);
    imgSlideUpBasketClickView = null;
  }
}
