/*
 * Builds a dialog with no title bar and a transparent window background, whose content is inflated
 * once from layout_materialdialog in the constructor. The title, message and both buttons start
 * hidden. The fluent setters fill in and reveal each one, returning the dialog so calls can be
 * chained. The content-replacing methods take the default scroll message area out of the root
 * container and add the caller's view in its place, keeping the title and buttons around it.
 */
package obterix.mre.eramframework.UiComponent;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import obterix.mre.eramframework.R;

public class MaterialDialog extends Dialog{

    private static final int BUTTON_BOTTOM = 9;
    private static final int BUTTON_TOP = 9;

    private int mBackgroundResId = -1;
    private int mTitleResId;
    private CharSequence mTitle;
    private int mMessageResId;
    private CharSequence mMessage;
    private View mView;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private AlertDialog mAlertDialog;
    private Drawable mBackgroundDrawable;
    private LinearLayout.LayoutParams mLayoutParams;
    private Context mContext;
    private boolean mCancel = true;
    private boolean mHasShow = false;
    private int mMessageContentViewResId;
    private View mMessageContentView;
    private Button mPositiveButton;
    private Button mNegativeButton;
    private int pId = -1;
    private String pText;
    private int nId = -1;
    private String nText;
    View.OnClickListener pListener;
    View.OnClickListener nListener;

    // Custom Dialog ///////////////////////////////////////////
    private TextView txtTitle;
    private TextView txtMessage;
    private View contentView = null;
    ScrollView message_content_view = null;
    LinearLayout message_content_root = null;
    public MaterialDialog(Context context)   {
        super(context);
        this.mContext = context;
        // The window feature is requested before any content is set, because Android rejects
        // feature requests after content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
////////// for if using custom layout layout_materialdialog.xml
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_materialdialog, null);
        }

        message_content_root = contentView.findViewById(R.id.message_content_root);
        message_content_view = contentView.findViewById(R.id.message_content_view);
        txtTitle = contentView.findViewById(R.id.title);
        txtMessage = contentView.findViewById(R.id.message);
        mPositiveButton = contentView.findViewById(R.id.btn_p);
        mNegativeButton = contentView.findViewById(R.id.btn_n);
        // Each part stays hidden until its setter runs, so a dialog shows only the parts the
        // caller configured.
        mPositiveButton.setVisibility(View.GONE);
        mNegativeButton.setVisibility(View.GONE);
        txtMessage.setVisibility(View.GONE);
        txtTitle.setVisibility(View.GONE);

        // The call goes to super because the overridden setContentView methods swap only the inner
        // message area, not the whole dialog content.
        super.setContentView(contentView);

    }

    private int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private static boolean isLollipop() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }


    public MaterialDialog setPositiveButton(int positiveButtonResId, View.OnClickListener onClickListener) {
        this.pId = positiveButtonResId;
        this.pListener = onClickListener;
        return this;
    }


   public  Button getPositiveButton(){
       return this.mPositiveButton;
   }
    public  Button getNegativeButton(){
        return this.mNegativeButton;
    }

    /**
     * Sets the text, attaches the listener and shows the button. Clicking does not dismiss the
     * dialog unless the listener does so.
     */
    public MaterialDialog setPositiveButton(String positiveButton, View.OnClickListener onClickListener) {
        this.pText = positiveButton;
        this.pListener = onClickListener;
        this.mPositiveButton.setText(positiveButton);
        this.mPositiveButton.setOnClickListener(onClickListener);
        this.mPositiveButton.setVisibility(View.VISIBLE);
        return this;
    }


    /**
     * Mirrors the positive text overload for the negative button: it sets the text and listener
     * and makes the button visible.
     */
    public MaterialDialog setNegativeButton(String negativeButton, View.OnClickListener onClickListener) {
        this.nText = negativeButton;
        this.nListener = onClickListener;
        this.mNegativeButton.setText(negativeButton);
        this.mNegativeButton.setOnClickListener(onClickListener);
        this.mNegativeButton.setVisibility(View.VISIBLE);
        return this;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Sums the measured height of every adapter row, plus one divider between each pair of rows,
     * and sets that as the list's fixed height. For example, three rows of 48 px with a 2 px
     * divider give 144 + 2 × 2 = 148 px. A list without an adapter is left unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        android.widget.ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) return;
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // A spec of 0 is MeasureSpec.UNSPECIFIED, so each row reports its natural height
            // whatever the list's width.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * The constructor has already inflated contentView, so in practice this only looks up the
     * message view, sets its text and reveals it.
     */
    public MaterialDialog setMessage(String message) {
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_materialdialog, null);
        }
        txtMessage = contentView.findViewById(R.id.message);
        txtMessage.setText(message);
        txtMessage.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The inner content area is replaced with the inflated layout at full width and wrapped
        // height. Removing a view that is no longer a child does nothing, so each later call adds
        // another view after the ones already added.
        message_content_root.removeView(message_content_view);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        message_content_root.addView(LayoutInflater.from(mContext).inflate(layoutResID, null), param);
    }


    @Override
    public void setContentView(View view) {
        // The caller's view keeps its own layout params, or gets the container's defaults if it
        // has none.
        message_content_root.removeView(message_content_view);
        message_content_root.addView(view);
    }


    /**
     * The title view is looked up again in contentView, then given its text and made visible.
     */
    public MaterialDialog setTitle(String title) {

        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_materialdialog, null);
        }
        txtTitle = contentView.findViewById(R.id.title);
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }


    public MaterialDialog setView(View view) {
        message_content_root.removeView(message_content_view);
        // Unlike setContentView(View), this forces the view to fill the content area in both
        // directions, replacing any layout params it had.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        message_content_root.addView(view);
        return this;
    }

}
