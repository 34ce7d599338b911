/*
 * Wires CooperationActivity's view fields and click handlers for ButterKnife. The constructor
 * looks up each view by id under a source view, casts it and stores it into the activity's
 * package-visible field. It also attaches listeners that forward clicks on imgBack to
 * onBackPressed and on btnSave to doSave. unbind reverses this by clearing the fields and both
 * listeners, and may be called only once. The activity's ButterKnife.bind(this) call creates an
 * instance, with the window's decor view as source.
 */
package ir.galrodor.app.cooperation;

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

import ir.galrodor.app.R;

public class CooperationActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as already cleared.
     */
    private CooperationActivity target;

    /**
     * The two clickable views are kept so unbind can detach the listeners set on them.
     */
    private View imgBackView;
    private View btnSaveView;

    @UiThread
    public CooperationActivity_ViewBinding(CooperationActivity target) {
        // Uses the whole decor view as the search root, so each id may sit anywhere in the
        // activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CooperationActivity_ViewBinding(final CooperationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException carrying this description when the id
        // is missing, so a layout without imgBack fails at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackPressed'");
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a fast double tap on the back icon reaches onBackPressed once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
        target.llActionbarRoot = Utils.findRequiredViewAsType(source, R.id.ll_actionbar_root, "field 'llActionbarRoot'", LinearLayout.class);
        target.etxtName = Utils.findRequiredViewAsType(source, R.id.etxtName, "field 'etxtName'", EditText.class);
        target.etxtFamily = Utils.findRequiredViewAsType(source, R.id.etxtFamily, "field 'etxtFamily'", EditText.class);
        target.etxtMarketTitle = Utils.findRequiredViewAsType(source, R.id.etxtMarketTitle, "field 'etxtMarketTitle'", EditText.class);
        target.etxtPhone = Utils.findRequiredViewAsType(source, R.id.etxtPhone, "field 'etxtPhone'", EditText.class);
        target.etxtAddress = Utils.findRequiredViewAsType(source, R.id.etxtAddress, "field 'etxtAddress'", EditText.class);
        target.etxtDescription = Utils.findRequiredViewAsType(source, R.id.etxtDescription, "field 'etxtDescription'", EditText.class);
        target.flPl = Utils.findRequiredViewAsType(source, R.id.flPl, "field 'flPl'", FrameLayout.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'doSave'");
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
        btnSaveView = view;
        // The same debouncing on save helps keep a fast double tap from sending two cooperation
        // requests through doSave.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doSave();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CooperationActivity target = this.target;
        // A second unbind throws instead of working on views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.txtTitle = null;
        target.imgIcon = null;
        target.llActionbarRoot = null;
        target.etxtName = null;
        target.etxtFamily = null;
        target.etxtMarketTitle = null;
        target.etxtPhone = null;
        target.etxtAddress = null;
        target.etxtDescription = null;
        target.flPl = null;
        target.stateView = null;
        target.btnSave = null;

        // The listeners are removed so the views no longer hold the anonymous classes that
        // reference the activity.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
