/*
 * A fragment that inflates its layout from resId during onCreate and returns that same view from
 * getView and onCreateView, so setResId must be called before the fragment is created.
 */
package obterix.mre.eramframework.UiComponent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment implements IBack
{
    private class ExceptionHandler implements Thread.UncaughtExceptionHandler
    {
        public ExceptionHandler(BaseFragment baseFragment)
        {

        }

        @Override
        public void uncaughtException(Thread t, Throwable e)
        {
            e.printStackTrace();
        }
    }

    int resId;

    public void setResId(int resId)
    {
        this.resId = resId;
    }

    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the layout's root params are not resolved against any
        // container here.
        view = LayoutInflater.from(getContext()).inflate(resId, null);
    }

    @Override
    @Nullable
    public View getView()
    {
        return view;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return view;
    }

    @Override
    public void setArguments(Bundle args)
    {
        // An existing arguments bundle is cleared and refilled in place instead of being replaced.
        if (getArguments() == null)
            super.setArguments(args);
        else
        {
            getArguments().clear();
            getArguments().putAll(args);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed()
    {
        // Hands the event to the host activity's back handling and always reports it as handled.
        getActivity().onBackPressed();
        return true;
    }
}
