/*
 * Looks up WriteCommentActivity's bound views under a root view, assigns them to its fields and
 * wires its two click methods. unbind releases all of them again. The one-argument constructor
 * uses the activity window's decor view as the root. Each required lookup throws if its id is
 * missing or the view has another type, and names the field in the message. The submit and cancel
 * views are kept in fields so that unbind can detach their click listeners.
 */
package ir.galrodor.app.market.detailMarket.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obterix.mre.eramframework.UiComponent.CircleImageView;

import ir.galrodor.app.R;

public class WriteCommentActivity_ViewBinding implements Unbinder {
  private WriteCommentActivity target;

  private View view2131296725;

  private View view2131296337;

  @UiThread
  public WriteCommentActivity_ViewBinding(WriteCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteCommentActivity_ViewBinding(final WriteCommentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", ImageView.class);
    view2131296725 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the previous click. A quick double tap on submit therefore calls submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", CircleImageView.class);
    // cancel is wired to onBackPressed, which is why that method carries the cancel click binding.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onBackPressed'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", ImageView.class);
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.profile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profile'", RelativeLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.etxtComment = Utils.findRequiredViewAsType(source, R.id.etxtComment, "field 'etxtComment'", EditText.class);
    target.flPl = Utils.findRequiredViewAsType(source, R.id.flPl, "field 'flPl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteCommentActivity target = this.target;
    // A second call to unbind fails here instead of clearing bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views once the binding is
    // released.
    target.submit = null;
    target.txtUserName = null;
    target.imgUser = null;
    target.cancel = null;
    target.profile = null;
    target.ratingBar = null;
    target.etxtComment = null;
    target.flPl = null;

    view2131296725.setOnClickListener(null);
    view2131296725 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
  }
}
