/*
 * A FrameLayout that switches between loading, complete and error child views, showing at most one
 * at a time. The attribute constructor inflates the error and progress views from the status_view
 * styleable attributes. The content view is whichever child arrives last through addView with
 * layout params, as children inflated from XML do. setStatus hides all three views, then shows the
 * one that matches.
 */
package obterix.mre.eramframework.UiComponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import obterix.mre.eramframework.R;
import obterix.mre.eramframework.Tools;

public class FLStateLayout extends FrameLayout {
    public enum Status{
        loading,
        complete,
        error;
    }

    View errorLayout;
    View progressLayout;
    View completeLayout;
    /**
     * Null until setStatus is first called; until then, each child keeps the visibility it had
     * after inflation.
     */
    Status currentStatus;
    public Status getCurrentStatus()
    {
        return currentStatus;
    }

    public FLStateLayout(@NonNull Context context) {
        super(context);
    }

    public FLStateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.status_view);
        // A missing attribute yields resource id 0, so inflation throws and the exception is
        // swallowed. errorLayout then stays null, which setVisibilityHelper tolerates.
        try {
            int resId = a.getResourceId(R.styleable.status_view_errorLayout, 0);
            errorLayout = LayoutInflater.from(getContext()).inflate(resId, null);
            ViewGroup.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            errorLayout.setLayoutParams(params);
            addView(errorLayout);
            errorLayout.setVisibility(View.GONE);
        }catch (Exception ex){}
        try {
            int resId = a.getResourceId(R.styleable.status_view_progressLayout, 0);
            progressLayout = LayoutInflater.from(getContext()).inflate(resId, null);
            // The progress view is a fixed 40 dp square centered in the frame.
            ViewGroup.LayoutParams params = new LayoutParams((int) Tools.getDp(40), (int) Tools.getDp(40));
            progressLayout.setLayoutParams(params);
            ((LayoutParams) progressLayout.getLayoutParams()).gravity = Gravity.CENTER;
            addView(progressLayout);
            progressLayout.setVisibility(View.GONE);
        }catch (Exception ex){}
        a.recycle();
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        // Each call replaces completeLayout, so with several such children setStatus only toggles
        // the last one.
        completeLayout = child;
    }

    public void setStatus(Status status) {
        currentStatus=status;
        setVisibilityHelper(completeLayout, GONE);
        setVisibilityHelper(errorLayout, GONE);
        setVisibilityHelper(progressLayout, GONE);
        switch (status) {
            case complete:
                setVisibilityHelper(completeLayout, VISIBLE);
                break;
            case loading:
                setVisibilityHelper(progressLayout, VISIBLE);
                break;
            case error:
                setVisibilityHelper(errorLayout, VISIBLE);
                break;
        }
    }

    public void setVisibilityHelper(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
