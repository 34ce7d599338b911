/*
 * An ExpandableListView with an adapter base that fades children in. Subclasses supply children
 * through the Real methods, which getChildrenCount and getChildView forward to. Expanding a group
 * marks it in expanding, and each child view built while the mark stands is faded in. Building the
 * group's last child clears the mark, so later rebinds, such as scrolling back, show no animation.
 */
package obterix.mre.eramframework.UiComponent;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose children fade in when their group expands. Its adapter gives the
 * children through getRealChildrenCount and getRealChildView.
 */
public class AnimatedExpandableListView extends ExpandableListView
{
    public AnimatedExpandableListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter
    {
        /**
         * Groups that were just expanded and whose children have not all been shown yet.
         */
        private final SparseBooleanArray expanding = new SparseBooleanArray();

        public abstract int getRealChildrenCount(int groupPosition);

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        @Override
        public void onGroupExpanded(int groupPosition)
        {
            super.onGroupExpanded(groupPosition);
            // Set after the base call; the list then asks for the group's child views, which read
            // this mark.
            expanding.put(groupPosition, true);
        }

        @Override
        public int getChildrenCount(int groupPosition)
        {
            return getRealChildrenCount(groupPosition);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
        {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // A group that was never marked reads false, so its children are returned as they are.
            if (expanding.get(groupPosition))
            {
                // Each call loads a new Animation, so every child runs its own fade.
                view.startAnimation(AnimationUtils.loadAnimation(parent.getContext(), android.R.anim.fade_in));
                // The mark goes only with the last child: a group of 3 fades children 0, 1 and 2.
                // In a group too long to show its last child, scrolled-in children keep fading
                // until that child is bound.
                if (isLastChild)
                {
                    expanding.delete(groupPosition);
                }
            }
            return view;
        }
    }
}
