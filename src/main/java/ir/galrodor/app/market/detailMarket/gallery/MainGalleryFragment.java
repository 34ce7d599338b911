/*
 * Hosts two gallery pages in a ViewPager, page 0 showing official market pictures and page 1 user
 * pictures, with two icons acting as tabs. Clicking an icon and swiping a page both go through
 * switchButton, which moves the pager and marks exactly one icon selected. The market id arrives
 * through the fragment arguments and is handed to each page as it is created.
 */
package ir.galrodor.app.market.detailMarket.gallery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ir.galrodor.app.R;

public class MainGalleryFragment extends Fragment {
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.imgOfficial)
    ImageView imgOfficial;
    @BindView(R.id.imgFromUser)
    ImageView imgFromUser;
    private String marketId;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates from the fragment's own context rather than from the given inflater.
        // attachToRoot is false because the fragment manager attaches the view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.main_gallery_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * onViewCreated reads the marketId argument stored here, so fragments must come from this
     * factory.
     */
    public static Fragment newInstance(String marketId) {
        MainGalleryFragment fragment = new MainGalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("marketId", marketId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Read before the adapter is set, since VPAdapter.getItem uses marketId when it builds
        // pages.
        this.marketId = getArguments().getString("marketId");
        imgOfficial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchButton(GalleryType.OFFICIAL);
            }
        });
        imgFromUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchButton(GalleryType.FROM_USER);
            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the icons in step with swipes; the pager is already on this position, so
                // switchButton mainly updates the selection.
                switch (position) {
                    case 0:
                        switchButton(GalleryType.OFFICIAL);
                        break;
                    case 1:
                        switchButton(GalleryType.FROM_USER);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        vp.setAdapter(new VPAdapter(getChildFragmentManager()));
        switchButton(GalleryType.OFFICIAL);
    }

    public void switchButton(GalleryType galleryType) {
        // Both icons are cleared first so exactly one ends up selected.
        imgFromUser.setSelected(false);
        imgOfficial.setSelected(false);
        switch (galleryType) {
            case OFFICIAL:
                vp.setCurrentItem(0);
                imgOfficial.setSelected(true);
                break;
            case FROM_USER:
                vp.setCurrentItem(1);
                imgFromUser.setSelected(true);
                break;
        }
    }

    class VPAdapter extends FragmentPagerAdapter {
        public VPAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for the position.
         * Positions outside 0 and 1 would yield null, but getCount limits them to those two.
         */
        @Override
        public Fragment getItem(int position) {
            GalleryMarketFragment fragment = null;

            switch (position) {
                case 0:
                    fragment = GalleryMarketFragment.newInstance(marketId, GalleryType.OFFICIAL);
                    break;
                case 1:
                    fragment = GalleryMarketFragment.newInstance(marketId, GalleryType.FROM_USER);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; they stay unusable until onCreateView binds them again.
        unbinder.unbind();
    }
}
