/*
 * Connects an EditProfileActivity to the views of its layout and later disconnects them. The
 * constructor looks up each view under the given root and stores it in the activity's fields. It
 * also attaches debounced click listeners that pass taps on the back image, the image area and the
 * save button to onBackPressed, onTakeImage and doSave. The three clickable views are kept in this
 * object's own fields so that unbind can detach their listeners. unbind may run only once, and
 * afterwards all of the activity's view fields are null.
 */
package ir.galrodor.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.galrodor.app.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  private View view2131296463;

  private View view2131296656;

  private View view2131296323;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the quoted description when the id is missing, so a layout
    // without imgBack fails here rather than on the first tap.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackPressed'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    // Kept only so unbind can remove this listener later.
    view2131296463 = view;
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.rltTakeImage, "field 'rltTakeImage' and method 'onTakeImage'");
    target.rltTakeImage = Utils.castView(view, R.id.rltTakeImage, "field 'rltTakeImage'", RelativeLayout.class);
    view2131296656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakeImage();
      }
    });
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.imgUserPic, "field 'imgPic'", ImageView.class);
    target.etxtName = Utils.findRequiredViewAsType(source, R.id.etxtName, "field 'etxtName'", EditText.class);
    target.etxtFamily = Utils.findRequiredViewAsType(source, R.id.etxtFamily, "field 'etxtFamily'", EditText.class);
    target.etxtEmail = Utils.findRequiredViewAsType(source, R.id.etxtEmail, "field 'etxtEmail'", EditText.class);
    // The next four lookups are optional, so a field stays null when the layout lacks its id, and
    // the activity has to null-check these fields before using them.
    target.etxtPhone = Utils.findOptionalViewAsType(source, R.id.etxtPhone, "field 'etxtPhone'", EditText.class);
    target.etxtMyReagent = Utils.findOptionalViewAsType(source, R.id.etxtMyReagent, "field 'etxtMyReagent'", EditText.class);
    target.etxtYourReagent = Utils.findOptionalViewAsType(source, R.id.etxtYourReagent, "field 'etxtYourReagent'", EditText.class);
    target.etxtPassword = Utils.findOptionalViewAsType(source, R.id.etxtPassword, "field 'etxtPassword'", EditText.class);
    target.flPl = Utils.findRequiredViewAsType(source, R.id.flPl, "field 'flPl'", FrameLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'doSave'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.rltTakeImage = null;
    target.imgPic = null;
    target.etxtName = null;
    target.etxtFamily = null;
    target.etxtEmail = null;
    target.etxtPhone = null;
    target.etxtMyReagent = null;
    target.etxtYourReagent = null;
    target.etxtPassword = null;
    target.flPl = null;
    target.stateView = null;
    target.btnSave = null;

    // Removing the listeners drops the references that the anonymous listener classes hold to the
    // activity.
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296656.setOnClickListener(null);
    view2131296656 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
  }
}
