/*
 * Base Activity of the screens: on create and again on each resume it points AppLoader.context at
 * itself, so AppLoader.getContext() gives the Activity the user is on. It also sets a window to
 * left-to-right layout with the keyboard hidden, and hides the keyboard through Tools.
 */
package ir.galrodor.app;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import obterix.mre.eramframework.Tools;

import java.lang.ref.WeakReference;

/**
 * Base of the app's screens. It keeps AppLoader.getContext() on the Activity in front.
 */
public class CActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLoader.context = new WeakReference<Context>(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated here because an Activity opened later has replaced the reference, and returning
        // to this one must point it back.
        AppLoader.context = new WeakReference<Context>(this);
    }

    public void setWindowConfig(Window window) {
        // setLayoutDirection exists only from API 17, so older versions keep the system's
        // direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public Context getContext() {
        return this;
    }

    public void hideKeyboard() {
        Tools.hideKeyboard(this);
    }
}
