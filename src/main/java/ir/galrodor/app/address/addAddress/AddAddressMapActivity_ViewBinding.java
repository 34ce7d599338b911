/*
 * Connects AddAddressMapActivity's annotated fields and click handlers to its layout. The
 * constructor looks up each id and throws, naming the field, if a view is missing or has the wrong
 * type. It then wires imgBack to onBackPressed and btnSave to save through debouncing listeners.
 * unbind reverses all of this and may be called only once.
 */
package ir.galrodor.app.address.addAddress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.R;

public class AddAddressMapActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the bindings as cleared.
   */
  private AddAddressMapActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View imgBackClickView;

  private View btnSaveClickView;

  @UiThread
  public AddAddressMapActivity_ViewBinding(AddAddressMapActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressMapActivity_ViewBinding(final AddAddressMapActivity target, View source) {
    this.target = target;

    View view;
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackPressed'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    // The debouncing listener collapses rapid repeated taps into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.llActionbarRoot = Utils.findRequiredViewAsType(source, R.id.ll_actionbar_root, "field 'llActionbarRoot'", LinearLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", FLStateLayout.class);
    target.etxtAddress = Utils.findRequiredViewAsType(source, R.id.etxtAddress, "field 'etxtAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'save'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressMapActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl = null;
    target.imgBack = null;
    target.txtTitle = null;
    target.imgIcon = null;
    target.llActionbarRoot = null;
    target.stateView = null;
    target.etxtAddress = null;
    target.btnSave = null;

    // Listeners are removed so the views no longer refer back to the activity.
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    btnSaveClickView.setOnClickListener(null);
    btnSaveClickView = null;
  }
}
