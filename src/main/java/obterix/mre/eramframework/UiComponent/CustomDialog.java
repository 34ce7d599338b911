/*
 * A dialog without a title bar and with a transparent window background.
 */
package obterix.mre.eramframework.UiComponent;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;

public class CustomDialog extends Dialog
{
    public CustomDialog(Context context)
    {
        super(context);
        // Window features must be requested before any content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }
}
