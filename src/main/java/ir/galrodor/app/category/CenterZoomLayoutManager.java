/*
 * A LinearLayoutManager that rescales its children on every scroll by their distance from the
 * list's center, so the middle item is the largest. Only scrolling in the manager's own
 * orientation moves and rescales the children; a scroll the other way reports 0 pixels moved.
 * Scales are set only inside the scroll calls, so the children keep their size until the first
 * scroll.
 */
package ir.galrodor.app.category;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CenterZoomLayoutManager extends LinearLayoutManager {

    /**
     * With the shrink amount at -1, s1 below becomes 2. With the shrink distance at 1, the scale
     * stops changing at half the list's size from its center.
     */
    private final float mShrinkAmount = -1.0f;
    private final float mShrinkDistance = 1.0f;

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);

    }

    public CenterZoomLayoutManager(Context context) {
        super(context);
    }


    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == LinearLayoutManager.VERTICAL) {
            int scrolled = super.scrollVerticallyBy(dy, recycler, state);
            float mid = getHeight() / 2.0f;
            float d0 = 0.0f;
            float d1 = mShrinkDistance * mid;
            float s0 = 1.0f;
            float s1 = 1.0f - mShrinkAmount;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float childMid = (getDecoratedBottom(child) + getDecoratedTop(child)) / 2.0f;
                float d = Math.min(d1, Math.abs(mid - childMid));
                // This is 1 - d / mid. (scale + 1) / 1.9 then maps it to about 1.05 at the center
                // and 0.53 at mid or beyond. With a 1000 px tall list, a child centered at 750
                // gets d 250, scale 0.5 and a final scale of about 0.79.
                float scale = s0 + (s0 - s1) * (d - d0) / (d1 - d0);
                double finalScale = (scale) + 1;
                finalScale = finalScale / 1.9;
                child.setScaleX((float) finalScale);
                child.setScaleY((float) finalScale);
            }
            return scrolled;
        } else {
            return 0;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
            int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            float mid = getWidth() / 2.0f;
            float d0 = 0.0f;
            float d1 = mShrinkDistance * mid;
            float s0 = 1.0f;
            float s1 = 1.0f - mShrinkAmount;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float childMid = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2.0f;
                float d = Math.min(d1, Math.abs(mid - childMid));
                // This is 1 - d / mid, which falls from 1 at the center to 0 at a distance of mid
                // or more, as in the vertical branch.
                float scale = s0 + (s0 - s1) * (d - d0) / (d1 - d0);
                child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), -10, child.getPaddingBottom());
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
            return scrolled;
        } else {
            return 0;
        }
    }
}
