/*
 * Binds the four views that MarketListFragment marks with @BindView, then clears them again. The
 * constructor looks up each view by id in the inflated layout and assigns it to the fragment's
 * field, and unbind sets those fields back to null.
 */
package ir.galrodor.app.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.R;

public class MarketListFragment_ViewBinding implements Unbinder {
    private MarketListFragment target;

    @UiThread
    public MarketListFragment_ViewBinding(MarketListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.txtGpsError= Utils.findRequiredViewAsType(source, R.id.txtGpsError, "field 'txtGpsError'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source,
                R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.stateView = Utils.findRequiredViewAsType(source,
                R.id.stateView, "field 'stateView'", FLStateLayout.class);
    }

    @Override
    @CallSuper public void unbind() {
        MarketListFragment target = this.target;
        // A second unbind finds target null and throws, because the first call cleared target
        // before nulling the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.txtGpsError = null;
        target.swipeRefreshLayout = null;
        target.stateView = null;
    }
}
