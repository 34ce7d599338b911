/*
 * Measures how far a ScrollView, ListView or RecyclerView has scrolled from its top (isSum true),
 * or how much content lies below its bottom edge (isSum false). It returns 0 for null,
 * unsupported, empty or adapterless views. The figures for both list types are estimates, because
 * every item is assumed to be as tall as the first or last visible child.
 */
package obterix.mre.eramframework.UiComponent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

public class ScrollableViewHelper
{

    /**
     * ScrollView remainder is child bottom minus (height + scrollY); for example, child bottom
     * 2000, height 800 and scrollY 500 give 700 px left.
     */
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSum)
    {
        if (scrollableView == null)
            return 0;
        if (scrollableView instanceof ScrollView)
        {
            if (isSum)
                return scrollableView.getScrollY();
            ScrollView sv = (ScrollView) scrollableView;
            View child = sv.getChildAt(0);
            return child.getBottom() - (sv.getHeight() + sv.getScrollY());
        } else if (scrollableView instanceof ListView)
        {
            ListView lv = (ListView) scrollableView;
            if (lv.getChildCount() > 0)
            {
                if (lv.getAdapter() == null)
                    return 0;
                if (isSum)
                {
                    View firstChild = lv.getChildAt(0);
                    int firstViewHeight = firstChild.getHeight();
                    int itemPosition = lv.getFirstVisiblePosition();
                    // For example, first visible position 10, item height 120 and first child top
                    // −30 give 10×120 − (−30) = 1230 px scrolled.
                    int itemsHeight = itemPosition * firstViewHeight;
                    return itemsHeight - firstChild.getTop();
                } else
                {
                    View lastChild = lv.getChildAt(lv.getChildCount() - 1);
                    int lastViewHeight = lastChild.getHeight();
                    // The remainder counts the items after the last visible one times its height,
                    // plus the part of the last child below the list's bottom edge.
                    int itemPosition = lv.getAdapter().getCount() - lv.getLastVisiblePosition() - 1;
                    int itemsHeight = itemPosition * lastViewHeight;
                    return itemsHeight + lastChild.getBottom() - lv.getBottom();
                }
            }
        }
        // This is a plain if, not an else-if: a ListView also reaches this check, fails it and
        // returns 0.
        if (scrollableView instanceof RecyclerView)
        {
            RecyclerView rv = (RecyclerView) scrollableView;
            if (rv.getChildCount() > 0)
            {
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                if (rv.getAdapter() == null)
                    return 0;
                if (isSum)
                {
                    View firstChild = rv.getChildAt(0);
                    // Decorated sizes include item decorations, so dividers and offsets count in
                    // the estimate.
                    int firstViewHeight = lm.getDecoratedMeasuredHeight(firstChild);
                    int itemPosition = rv.getChildPosition(firstChild);
                    int itemsHeight = itemPosition * firstViewHeight;
                    return itemsHeight - lm.getDecoratedTop(firstChild);
                } else
                {
                    View lastChild = rv.getChildAt(rv.getChildCount() - 1);
                    int lastViewHeight = lm.getDecoratedMeasuredHeight(lastChild);
                    int itemPosition = rv.getAdapter().getItemCount() - rv.getChildPosition(lastChild) - 1;
                    int itemsHeight = itemPosition * lastViewHeight;
                    return itemsHeight + lm.getDecoratedBottom(lastChild) - rv.getBottom();
                }
            }
        }
        return 0;
    }

}
