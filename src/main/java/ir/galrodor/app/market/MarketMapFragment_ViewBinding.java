/*
 * Binds MarketMapFragment's pager, map container and progress view by id when the fragment's
 * layout is bound, and unbind sets those fields back to null.
 */
package ir.galrodor.app.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rey.material.widget.ProgressView;

import ir.galrodor.app.R;

public class MarketMapFragment_ViewBinding implements Unbinder {
    private MarketMapFragment target;

    @UiThread
    public MarketMapFragment_ViewBinding(MarketMapFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from the layout or the view has another type.
        target.vp= Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.fl= Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        target.pvLoading = Utils.findRequiredViewAsType(source,
                R.id.pvLoading, "field 'pvLoading'", ProgressView.class);
    }

    @Override
    @CallSuper public void unbind() {
        MarketMapFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp = null;
        target.fl = null;
        target.pvLoading = null;
    }
}
