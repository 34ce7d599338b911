/*
 * Binds FastPayAct's view fields for ButterKnife. The constructor finds each view by id under a
 * source view, checks its type and stores it into the activity's package-visible field. unbind
 * clears all sixteen fields, once only. No click handlers are attached, so btnSelectPayment, which
 * has no @BindView, is not touched here and the activity wires it itself. ButterKnife.bind(this)
 * in onCreate creates this binding with the window's decor view as source.
 */
package ir.galrodor.app.fastPay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obterix.mre.eramframework.UiComponent.CircleImageView;
import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.R;

public class FastPayAct_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value means the bindings were already cleared.
     */
    private FastPayAct target;

    @UiThread
    public FastPayAct_ViewBinding(FastPayAct target) {
        // Searches the whole decor view, so each id may sit anywhere in the activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FastPayAct_ViewBinding(FastPayAct target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException when the id is absent or the view
        // is not of the given class, so a layout mismatch fails here at bind time.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
        target.llActionbarRoot = Utils.findRequiredViewAsType(source, R.id.ll_actionbar_root, "field 'llActionbarRoot'", LinearLayout.class);
        target.imgFav = Utils.findRequiredViewAsType(source, R.id.imgFav, "field 'imgFav'", ImageView.class);
        target.imgShare = Utils.findRequiredViewAsType(source, R.id.imgShare, "field 'imgShare'", ImageView.class);
        target.txtNameMarket = Utils.findRequiredViewAsType(source, R.id.txtNameMarket, "field 'txtNameMarket'", TextView.class);
        target.txtAddressMarket = Utils.findRequiredViewAsType(source, R.id.txtAddressMarket, "field 'txtAddressMarket'", TextView.class);
        target.imgMarket = Utils.findRequiredViewAsType(source, R.id.imgMarket, "field 'imgMarket'", CircleImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
        target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
        target.txtInfoPast = Utils.findRequiredViewAsType(source, R.id.txtInfoPast, "field 'txtInfoPast'", TextView.class);
        target.txtInfoPre = Utils.findRequiredViewAsType(source, R.id.txtInfoPre, "field 'txtInfoPre'", TextView.class);
        // Must be an FLStateLayout, because the activity calls setStatus on it for loading,
        // complete and error.
        target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", FLStateLayout.class);
        target.etxtAmount = Utils.findRequiredViewAsType(source, R.id.etxtAmount, "field 'etxtAmount'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FastPayAct target = this.target;
        // Calling unbind a second time throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views; no listeners were set,
        // so nothing else needs detaching.
        target.imgBack = null;
        target.txtTitle = null;
        target.imgIcon = null;
        target.llActionbarRoot = null;
        target.imgFav = null;
        target.imgShare = null;
        target.txtNameMarket = null;
        target.txtAddressMarket = null;
        target.imgMarket = null;
        target.textView = null;
        target.textView2 = null;
        target.txtInfo = null;
        target.txtInfoPast = null;
        target.txtInfoPre = null;
        target.stateView = null;
        target.etxtAmount = null;
    }
}
