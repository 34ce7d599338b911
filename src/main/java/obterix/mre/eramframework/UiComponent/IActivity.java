/*
 * Declares the lifecycle callbacks and the view factory that a hosted screen provides.
 */
package obterix.mre.eramframework.UiComponent;

import android.support.v4.app.FragmentActivity;
import android.view.View;

public interface IActivity {
    public void onResume();
    public void onDestroy();
    public View createView(FragmentActivity activity);
    }
