/*
 * Connects an AboutActivity to its views. The constructor looks up seven required text views by id
 * and stores them in the activity's fields. For five of them it also keeps the view and installs a
 * debouncing click listener that calls the matching handler. unbind reverses all of this, and a
 * second call throws because target is already null. The one-argument constructor searches the
 * activity window's decor view, so it must run after the content view is set.
 */
package ir.galrodor.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as released.
   */
  private AboutActivity target;

  /**
   * These five views are kept only so unbind can remove their listeners.
   */
  private View telephoneView;

  private View emailView;

  private View telegramView;

  private View websiteView;

  private View instagramView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once as a plain View, cast to TextView for the field,
    // then given its listener.
    View view;
    // A required lookup throws when the id is missing or the view has the wrong type; the quoted
    // text names the field in that error.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtPhoneNum, "field 'txtPhoneNum' and method 'telephone'");
    target.txtPhoneNum = Utils.castView(view, R.id.txtPhoneNum, "field 'txtPhoneNum'", TextView.class);
    telephoneView = view;
    // The debouncing listener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.telephone();
      }
    });
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtEmail, "field 'txtEmail' and method 'email'");
    target.txtEmail = Utils.castView(view, R.id.txtEmail, "field 'txtEmail'", TextView.class);
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.email();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtTelegram, "field 'txtTelegram' and method 'telegram'");
    target.txtTelegram = Utils.castView(view, R.id.txtTelegram, "field 'txtTelegram'", TextView.class);
    telegramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.telegram();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtWebSite, "field 'txtWebSite' and method 'website'");
    target.txtWebSite = Utils.castView(view, R.id.txtWebSite, "field 'txtWebSite'", TextView.class);
    websiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.website();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtInstagram, "field 'txtInstagram' and method 'instagram'");
    target.txtInstagram = Utils.castView(view, R.id.txtInstagram, "field 'txtInstagram'", TextView.class);
    instagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.instagram();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Stops a second unbind from running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtPhoneNum = null;
    target.txtAddress = null;
    target.txtEmail = null;
    target.txtTelegram = null;
    target.txtWebSite = null;
    target.txtInstagram = null;

    // Removing the listeners releases the anonymous classes that capture the activity.
    telephoneView.setOnClickListener(null);
    telephoneView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    telegramView.setOnClickListener(null);
    telegramView = null;
    websiteView.setOnClickListener(null);
    websiteView = null;
    instagramView.setOnClickListener(null);
    instagramView = null;
  }
}
