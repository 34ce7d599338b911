/*
 * Builds a two-button dialog on the dialog_base_layout_timer shell. The Builder gathers a title,
 * an end icon, OK and cancel texts, one shared click listener and a content layout id. build
 * inflates the content into the fl container, hides each button whose text is null, and wires both
 * buttons to the same listener followed by dismiss. The private constructor leaves build as the
 * only way to create one.
 */
package ir.galrodor.app;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import obterix.mre.eramframework.UiComponent.CustomDialog;

public class CDialogFinishTimer extends CustomDialog
{
    private CDialogFinishTimer(@NonNull final Context context)
    {
        super(context);
        setContentView(R.layout.dialog_base_layout_timer);
    }

    @Override
    public void show()
    {
        super.show();
    }

    public static class Builder
    {
        private View mContentView;
        private int mContentViewRes;
        Context mContext;
        String mTitle;
        /**
         * Left at 0, no drawable appears beside the title.
         */
        int mIcon;
        String mButtonOkText;
        String mButtonCancelText;
        /**
         * Shared by both buttons. The listener can tell them apart only through the View passed to
         * onClick, for example by checking its id against btnOk or btnCancel.
         */
        View.OnClickListener clickListener;

        public Builder(Context context)
        {

            this.mContext = context;
        }

        public Builder title(String title)
        {
            mTitle = title;
            return this;
        }

        public Builder icon(@DrawableRes int drawable)
        {
            mIcon = drawable;
            return this;
        }

        public Builder buttonOkText(String btnText)
        {
            mButtonOkText = btnText;
            return this;
        }
        public Builder buttonCancelText(String btnText)
        {
            mButtonCancelText = btnText;
            return this;
        }

        public Builder buttonListener(View.OnClickListener listener)
        {
            clickListener = listener;
            return this;
        }

        public Builder setContentView(@LayoutRes int contentView)
        {
            mContentViewRes = contentView;
            return this;
        }


        /**
         * setContentView must be given a real layout id before this call; the default 0 cannot be
         * inflated.
         */
        public CDialogFinishTimer build()
        {
            final CDialogFinishTimer dialog = new CDialogFinishTimer(mContext);
            // With attachToRoot set to true, inflate returns the fl container, so mContentView
            // holds that container and not the inflated layout.
            mContentView = LayoutInflater.from(mContext).inflate(mContentViewRes,
                    dialog.findViewById(R.id.fl), true);
            TextView txtTitle = dialog.findViewById(R.id.txtTitle);
            Button btnOk = dialog.findViewById(R.id.btnOk);
            Button btnCancel = dialog.findViewById(R.id.btnCancel);
            // Each button appears only if its text was set. For example, setting only buttonOkText
            // hides the cancel button and gives a one-button dialog.
            if (mButtonOkText != null) btnOk.setText(mButtonOkText);
            else btnOk.setVisibility(View.GONE);
            if (mButtonCancelText != null) btnCancel.setText(mButtonCancelText);
            else btnCancel.setVisibility(View.GONE);
            // If no listener is set, neither button gets a handler, and neither one dismisses the
            // dialog.
            if (clickListener != null) btnCancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The listener runs before dismiss, while the dialog is still showing.
                    clickListener.onClick(view);
                    dialog.dismiss();
                }

            });
            if (clickListener != null) btnOk.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    clickListener.onClick(view);
                    dialog.dismiss();
                }

            });
            txtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, mIcon, 0);
            txtTitle.setText(mTitle);
            mContentView.setVisibility(View.VISIBLE);
            return dialog;
        }

    }
}
