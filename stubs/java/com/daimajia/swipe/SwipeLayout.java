// Stand-in for the AndroidSwipeLayout library (com.daimajia.swipe), which no reachable registry serves: a
// layout whose last child (the surface) covers its drag view; open() moves the surface aside to show the drag
// view and close() moves it back and hides the drag view again.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    private View dragView;

    /** LayDown: the drag view lies still under the surface. */
    public enum ShowMode { LayDown }

    /** Left: the drag view lies at the left edge, so the surface moves right. */
    public enum DragEdge { Left }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** LayDown is the only mode there is. */
    public void setShowMode(ShowMode mode) {
    }

    public void addDrag(DragEdge edge, View child) {
        dragView = child;
        dragView.setVisibility(INVISIBLE);
    }

    public void open() {
        dragView.setVisibility(VISIBLE);
        getChildAt(getChildCount() - 1).setTranslationX(dragView.getWidth());
    }

    public void close() {
        getChildAt(getChildCount() - 1).setTranslationX(0);
        dragView.setVisibility(INVISIBLE);
    }
}
