package obterix.mre.eramframework.UiComponent;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A CustomDialog that fills the screen; its content layout is its own scrim.
 */
public class DialogFullScreen extends CustomDialog
{
    public DialogFullScreen(Context context)
    {
        super(context);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
