/*
 * Horizontal bank picker: a ViewPager with one card per entry in banks, plus arrow buttons on the
 * left and right edges that step the pager back and forward. The pager has wide side padding with
 * clipping off, so neighbouring cards show at the edges. A plain view the same size is stacked
 * over the pager, and the arrows are added last so they sit on top of both. Both constructors run
 * the same init(), which builds every child in code.
 */
package ir.galrodor.app.payment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import obterix.mre.eramframework.Tools;

import ir.galrodor.app.R;

public class BankChooserView extends FrameLayout {


    /**
     * Page count reported by the adapter; it must not exceed banks.length, or instantiateItem()
     * indexes past the array.
     */
    private final int count=1;
    String[] banks = new String[]{"سامان"};

    public BankChooserView(@NonNull Context context) {
        super(context);
        init();
    }

    public BankChooserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        ViewPager vp = new ViewPager(getContext());
        vp.setAdapter(new Adapter());
        vp.setOffscreenPageLimit(1);
        vp.setPageMargin(0);
        vp.setClipToPadding(false);
        // 90dp of padding on each side with clipToPadding off lets the previous and next pages
        // draw inside the padded area.
        int dp = (int) Tools.getDp(90);
        vp.setPadding(dp,0,dp,0);
        vp.setCurrentItem(-1);
        // The pager fills the width at a fixed 93dp height; vBlock below uses the same size so it
        // covers the pager exactly.
        addView(vp, LayoutParams.MATCH_PARENT, (int) Tools.getDp(93));


        // Added after the pager, so it is drawn over it; it is made neither focusable nor
        // clickable.
        View vBlock = new View(getContext());
        vBlock.setFocusable(false);
        vBlock.setClickable(false);
        addView(vBlock, LayoutParams.MATCH_PARENT, (int) Tools.getDp(93));


        ImageView btnRight = new ImageView(getContext());
        ImageView btnLeft = new ImageView(getContext());
        btnRight.setImageResource(R.drawable.ic_arrow_right);
        btnLeft.setImageResource(R.drawable.ic_arrow_left);
        btnRight.setColorFilter(ContextCompat.getColor(getContext(), R.color.lite_blue));
        btnLeft.setColorFilter(ContextCompat.getColor(getContext(), R.color.lite_blue));
        LayoutParams layoutParamsRight = new FrameLayout.LayoutParams((int) Tools.getDp(30), (int) Tools.getDp(30), Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        LayoutParams layoutParamsLeft = new FrameLayout.LayoutParams((int) Tools.getDp(30), (int) Tools.getDp(30), Gravity.LEFT | Gravity.CENTER_VERTICAL);

        btnRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upper bound is the pager's attached child count, i.e. the page views it
                // currently holds, not the adapter's getCount().
                if (vp.getCurrentItem() + 1 < vp.getChildCount())
                    vp.setCurrentItem(vp.getCurrentItem() + 1);

            }
        });
        btnLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at page 0 so the index never goes negative.
                if (vp.getCurrentItem() - 1 >= 0)
                    vp.setCurrentItem(vp.getCurrentItem() - 1);

            }
        });

        addView(btnLeft, layoutParamsLeft);
        addView(btnRight, layoutParamsRight);
    }

    /**
     * Each page inflates item_bank_choose, fills its name from banks[position] and attaches it to
     * the container; the view itself is returned as the page key, which is why isViewFromObject
     * compares by identity.
     */
    class Adapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_bank_choose, container, false);
            ((TextView) view.findViewById(R.id.txtBank)).setText(banks[position]);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches a page once the pager drops it outside the offscreen limit.
            container.removeView(((View) object));
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
