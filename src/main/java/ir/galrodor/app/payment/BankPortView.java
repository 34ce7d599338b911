/*
 * Empty FrameLayout: both constructors call init(), which adds nothing, so the view has no
 * children of its own.
 */
package ir.galrodor.app.payment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BankPortView extends FrameLayout {
    public BankPortView(@NonNull Context context) {
        super(context);
        init();
    }

    public BankPortView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

    }
}
