/*
 * Wires UserCommentActivity's view fields and tap handlers to views found under a root view, and
 * undoes that in unbind. The constructor looks up each view by id and stores it on the activity,
 * and attaches debounced click listeners that call the activity's noComment, dissatisfied,
 * satisfied and onBackPressed. It keeps its own references to the clickable views so unbind can
 * detach their listeners after clearing the activity's fields.
 */
package ir.galrodor.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.galrodor.app.R;

public class UserCommentActivity_ViewBinding implements Unbinder {
  private UserCommentActivity target;

  private View noCommentView;
  private View llDissatisfiedView;
  private View llSatisfiedView;
  private View imgBackView;

  @UiThread
  public UserCommentActivity_ViewBinding(UserCommentActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCommentActivity_ViewBinding(final UserCommentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.noComment, "field 'noComment' and method 'noComment'");
    target.noComment = Utils.castView(view, R.id.noComment, "field 'noComment'", LinearLayout.class);
    // Kept here because unbind must remove this view's listener after the activity's field has
    // been nulled.
    noCommentView = view;
    // The debouncing listener ignores repeat taps that arrive before the first one is handled, so
    // a double tap runs noComment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDissatisfied, "field 'llDissatisfied' and method 'dissatisfied'");
    target.llDissatisfied = Utils.castView(view, R.id.llDissatisfied, "field 'llDissatisfied'", LinearLayout.class);
    llDissatisfiedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dissatisfied();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSatisfied, "field 'llSatisfied' and method 'satisfied'");
    target.llSatisfied = Utils.castView(view, R.id.llSatisfied, "field 'llSatisfied'", LinearLayout.class);
    llSatisfiedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.satisfied();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    // imgBack is stored on no activity field; only its listener is attached, so this binding's own
    // reference is the only way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackPressed'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCommentActivity target = this.target;
    // A second unbind throws instead of silently passing, because target is set to null the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noComment = null;
    target.llDissatisfied = null;
    target.llSatisfied = null;
    target.txtTitle = null;
    target.imgIcon = null;

    // Dropping the listeners releases the anonymous classes that capture target, so the views no
    // longer reach the activity through them.
    noCommentView.setOnClickListener(null);
    noCommentView = null;
    llDissatisfiedView.setOnClickListener(null);
    llDissatisfiedView = null;
    llSatisfiedView.setOnClickListener(null);
    llSatisfiedView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
