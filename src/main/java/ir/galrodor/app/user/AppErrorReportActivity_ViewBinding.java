/*
 * Connects AppErrorReportActivity's fields and click handlers to the views of its layout, and
 * releases them again. The one-argument constructor uses the activity window's decor view as the
 * root. The two-argument constructor then finds each required view by id, casts it and stores it
 * on the target, and a missing view fails with the quoted description. The save button's listener
 * calls sendAppReport, and the back icon's listener calls onBackPressed. unbind clears the four
 * fields and both listeners, and it can run only once.
 */
package ir.galrodor.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.galrodor.app.R;

public class AppErrorReportActivity_ViewBinding implements Unbinder {
  private AppErrorReportActivity target;

  /**
   * The save button view is kept so that unbind can detach its listener.
   */
  private View view2131296324;

  /**
   * The back icon has a listener but no field on the activity, so this is its only reference.
   */
  private View view2131296463;

  @UiThread
  public AppErrorReportActivity_ViewBinding(AppErrorReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppErrorReportActivity_ViewBinding(final AppErrorReportActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnSaveAppReport, "field 'btnSaveAppReport' and method 'sendAppReport'");
    target.btnSaveAppReport = Utils.castView(view, R.id.btnSaveAppReport, "field 'btnSaveAppReport'", Button.class);
    view2131296324 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap on save sends one report.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendAppReport();
      }
    });
    target.etxtAppReport = Utils.findRequiredViewAsType(source, R.id.etxtAppReport, "field 'etxtAppReport'", EditText.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    // imgBack is bound only as a click target for onBackPressed.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackPressed'");
    view2131296463 = view;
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
    AppErrorReportActivity target = this.target;
    // The first call clears target, so a second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSaveAppReport = null;
    target.etxtAppReport = null;
    target.txtTitle = null;
    target.imgIcon = null;

    // Detaching the listeners drops the views' references to the callbacks, which hold the
    // activity.
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
  }
}
