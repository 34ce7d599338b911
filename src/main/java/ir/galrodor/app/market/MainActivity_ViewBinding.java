/*
 * Connects a MainActivity's view fields and its three click handlers to the views under a root
 * view, and undoes both in unbind. Lookups go by resource id. Each description string only names
 * the field or method in the exception raised when a required view is missing or has the wrong
 * type. References to the three clickable views are kept so unbind can detach their listeners.
 */
package ir.galrodor.app.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import ir.galrodor.app.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View imgFilterView;
  private View imgBackView;
  private View imgProfileView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, the activity's window decor view is searched; it contains the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SmartTabLayout.class);
    target.etxtSearch = Utils.findRequiredViewAsType(source, R.id.etxtSearch, "field 'etxtSearch'", EditText.class);
    // Looked up as a plain View first because this one view both fills a field and receives a
    // click listener.
    view = Utils.findRequiredView(source, R.id.imgFilter, "field 'imgFilter' and method 'openFilter'");
    target.imgFilter = Utils.castView(view, R.id.imgFilter, "field 'imgFilter'", ImageView.class);
    imgFilterView = view;
    // The debouncing listener drops clicks that arrive right after one that is already being
    // handled, so a double tap opens the filter only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFilter();
      }
    });
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackPressed'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgProfile, "field 'imgProfile' and method 'openProfile'");
    target.imgProfile = Utils.castView(view, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    imgProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openProfile();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stl = null;
    target.etxtSearch = null;
    target.imgFilter = null;
    target.vp = null;
    target.imgBack = null;
    target.imgProfile = null;
    target.txtTitle = null;
    target.imgLogo = null;
    target.llSearch = null;

    // The anonymous listeners capture the activity, so removing them keeps these views from
    // holding on to it.
    imgFilterView.setOnClickListener(null);
    imgFilterView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgProfileView.setOnClickListener(null);
    imgProfileView = null;
  }
}
