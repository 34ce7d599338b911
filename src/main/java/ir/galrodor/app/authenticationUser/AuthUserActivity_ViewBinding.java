/*
 * Connects AuthUserActivity's @BindView fields to views in its layout: the one-argument
 * constructor searches under the window's decor view, and each lookup fails with a message naming
 * the field if the id is missing or the view has another type. unbind nulls every bound field and
 * the target, and calling it twice throws IllegalStateException.
 */
package ir.galrodor.app.authenticationUser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.galrodor.app.R;

public class AuthUserActivity_ViewBinding implements Unbinder {
  private AuthUserActivity target;

  @UiThread
  public AuthUserActivity_ViewBinding(AuthUserActivity target) {
    // The decor view holds the whole content, so it must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthUserActivity_ViewBinding(AuthUserActivity target, View source) {
    this.target = target;

    target.imgAction = Utils.findRequiredViewAsType(source, R.id.imgAction, "field 'imgAction'", ImageView.class);
    target.etxtNumber = Utils.findRequiredViewAsType(source, R.id.etxtNumber, "field 'etxtNumber'", EditText.class);
    target.etxtPassword = Utils.findRequiredViewAsType(source, R.id.etxtPassword, "field 'etxtPassword'", EditText.class);
    target.txtTimerPassword = Utils.findRequiredViewAsType(source, R.id.txtTimerPassword, "field 'txtTimerPassword'", TextView.class);
    target.txtPhoneNum = Utils.findRequiredViewAsType(source, R.id.txtPhoneNum, "field 'txtPhoneNum'", TextView.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txtPassword, "field 'txtPassword'", TextView.class);
    target.etxtCodeRef = Utils.findRequiredViewAsType(source, R.id.etxtCodeRef, "field 'etxtCodeRef'", EditText.class);
    target.flCodeRef = Utils.findRequiredViewAsType(source, R.id.flCodeRef, "field 'flCodeRef'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind one-shot, then each view field is nulled so the activity
    // keeps no view references.
    this.target = null;

    target.imgAction = null;
    target.etxtNumber = null;
    target.etxtPassword = null;
    target.txtTimerPassword = null;
    target.txtPhoneNum = null;
    target.txtPassword = null;
    target.etxtCodeRef = null;
    target.flCodeRef = null;
  }
}
