/*
 * Supplies the four detail pages to the ViewPager. Every fragment gets the market id, and the info
 * and group pages also get the group id.
 */
package ir.galrodor.app.market.detailMarket;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import ir.galrodor.app.market.detailMarket.comment.CommentMarketFragment;
import ir.galrodor.app.market.detailMarket.gallery.MainGalleryFragment;
import ir.galrodor.app.market.detailMarket.group.MainGroupFragment;
import ir.galrodor.app.market.detailMarket.info.InfoMarketFragment;

public class DetailVPAdapter extends FragmentPagerAdapter {

    /**
     * Stored in reverse page order, because getPageTitle reads the array from its end.
     */
    public String[] titles = {"منو", "اطلاعات", "گالری تصاویر", "نظرات"};

    private String marketId;
    private String groupId;

    public DetailVPAdapter(FragmentManager fm, String marketId, String groupId) {
        super(fm);
        this.marketId = marketId;
        this.groupId = groupId;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return CommentMarketFragment.newInstance(marketId);
            case 1:
                return MainGalleryFragment.newInstance(marketId);
            case 2:
                return InfoMarketFragment.newInstance(marketId, groupId);
            case 3:
                return MainGroupFragment.newInstance(marketId, groupId);
            // Any position beyond 3 falls back to the same page as position 3.
            default:
                return MainGroupFragment.newInstance(marketId, groupId);
        }
    }

    @Override
    public int getCount() {
        // The page count comes from the titles array, so the pages and the titles must stay the
        // same length.
        return titles.length;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Mirrors the index: with four titles, position 0 gets titles[3] and position 3 gets
        // titles[0].
        return titles[titles.length - 1 - position];
    }
}
