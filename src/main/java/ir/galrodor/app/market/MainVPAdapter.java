/*
 * Supplies the two pager pages: a map page at position 0 and a list page at position 1. Both are
 * created with the same favorite flag and category id. Every page is registered as an observer of
 * one shared MarketObservable, so search text and filter lists pushed in by the activity reach
 * both pages.
 */
package ir.galrodor.app.market;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.R;
import ir.galrodor.app.filter.FilterModel;

import java.util.List;
import java.util.Observer;

public class MainVPAdapter extends FragmentPagerAdapter {


    /**
     * Shared by both pages; the page fragments must implement java.util.Observer, or the casts
     * below throw ClassCastException.
     */
    private MarketObservable marketObservable = new MarketObservable();
    private boolean loadFavorite;
    private int categoryId;

    MainVPAdapter(FragmentManager fm, boolean loadFavorite, int categoryId) {
        super(fm);
        this.loadFavorite = loadFavorite;
        this.categoryId = categoryId;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = MarketMapFragment.newInstance(loadFavorite, categoryId);
            marketObservable.addObserver((Observer) fragment);
        } else {
            fragment = MarketListFragment.newInstance(loadFavorite, categoryId);
            marketObservable.addObserver((Observer) fragment);
        }
        return fragment;
    }

    /**
     * A recreated activity gets its pages back from the fragment manager without getItem, so they
     * are registered here too; the observable skips one already registered.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        marketObservable.addObserver((Observer) fragment);
        return fragment;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        Context context = AppLoader.getContext();
        // Any position other than 1 gets the map title, which matches getItem's split at position
        // 0 for a two-page pager.
        return position == 1 ? context.getString(R.string.shop_list) : context.getString(R.string.on_map);
    }

    @Override
    public int getCount() {
        // Fixed at two; getItem and getPageTitle assume only positions 0 and 1.
        return 2;
    }


    public void notifyObserveSearch(String search) {
        marketObservable.notifyObservers(search);
    }

    public void notifyFilter(List<FilterModel> filters) {
        // The list is stored on the observable before the broadcast, so the observable keeps the
        // most recent filters.
        this.marketObservable.filters = filters;
        this.marketObservable.notifyObservers(filters);
    }

}
