/*
 * A lightweight screen controller that inflates its layout into a host activity and forwards
 * lifecycle, finishing and navigation calls to a RootLayout. createView must run first because it
 * stores the activity the keyboard helpers use, and rootLayout must be set before the lifecycle
 * methods run.
 */
package obterix.mre.eramframework.UiComponent;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public class BaseActivity implements IActivity
{
    public Activity activity;
    public ViewGroup view;
    public RootLayout rootLayout;
    private boolean isClosable;
    public int resId;

    public BaseActivity()
    {
    }

    @Override
    public View createView(FragmentActivity activity)
    {
        // Stored before hideKeyboard runs, because that method reads this field.
        this.activity = activity;
        hideKeyboard();
        view = null;
        // With resId left at 0 nothing is inflated, onCreatedView is skipped and null is returned.
        if (resId != 0)
        {
            view = (ViewGroup) activity.getLayoutInflater().inflate(resId, null);
            rootLayout = (RootLayout) view.getParent();
            onCreatedView(view);
        }
        return view;
    }

    /**
     * The root layout closes this screen first, then onDestroy notifies it again.
     */
    public void finish()
    {
        rootLayout.finishActivity();
        onDestroy();
    }

    public void hideKeyboard()
    {
        // Hiding needs the focused view's window token, so nothing happens when no view has focus.
        if (activity.getWindow().getCurrentFocus() != null)
        {

            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE); //隐藏软键盘
            imm.hideSoftInputFromWindow(activity.getWindow().getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void showKeyBoard(View editText)
    {
        if (editText != null)
        {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Empty hook run after inflation, for subclasses to bind their views.
     */
    public void onCreatedView(ViewGroup view)
    {

    }


    @Override
    public void onResume()
    {
        rootLayout.onResume();
    }

    @Override
    public void onDestroy()
    {
        rootLayout.onDestroy();
    }

    public void onPause()
    {
        rootLayout.onPause();
    }

    protected void setRootLayout(RootLayout rootLayout)
    {
        if (rootLayout != this.rootLayout)
            this.rootLayout = rootLayout;
    }

    public void presentActivity(BaseActivity activity, boolean animated)
    {
        rootLayout.startActivity(activity, animated);
    }


    public View findView(int id)
    {
        return view.findViewById(id);
    }

    public BaseActivity getCurrentActivity()
    {
        return this;
    }
}
