/*
 * Fetches the sub-groups for a market and shows them as pages of a ViewPager, with a tab strip
 * whose tabs use a custom font. The order of work follows the fragment lifecycle. onCreate reads
 * the ids from the arguments, and onCreateView binds the views. onViewCreated creates a
 * ProductPresenter and starts the request, whose result arrives on the main thread in
 * setSubGroupData or showError. setSubGroupData installs the pager adapter and then attaches the
 * tabs to the pager. onDestroyView releases the view bindings and disposes the pending request.
 */
package ir.galrodor.app.market.detailMarket.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.rey.material.widget.ProgressView;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.R;
import ir.galrodor.app.pojo.GroupProductModel;
import ir.galrodor.app.pojo.GroupProductResponse;
import ir.galrodor.app.pojo.ProductModel;
import ir.galrodor.app.pojo.ProductResponse;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

/**
 * Hosts one ProductListFragment page per sub-group the server returns, with a tab strip over the
 * pager. Only sub-group results and errors are handled here; the product callback is left empty.
 */
public class ProductGroupFragment extends Fragment implements ProductContract.View {
    @BindView(R.id.stl)
    SmartTabLayout stl;
    @BindView(R.id.fl_tab)
    FrameLayout flTab;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.pvLoading)
    ProgressView pvLoading;
    /**
     * Passed on to every page. It is held as a plain field rather than in the arguments Bundle, so
     * only instances made through newInstance carry it.
     */
    private ArrayList<ProductModel> productSelectedItems;
    Unbinder unbinder;
    String marketId;
    String groupId;
    private ProductPresenter productPresenter;
    private List<GroupProductModel> subGroupList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // These keys must match the ones written in newInstance.
            marketId = arguments.getString("marketId");
            groupId = arguments.getString("groupId");
        }
    }

    public static ProductGroupFragment newInstance(String marketId, String groupId, ArrayList<ProductModel> productSelectedItems) {
        Bundle args = new Bundle();
        ProductGroupFragment fragment = new ProductGroupFragment();
        args.putString("marketId", marketId);
        args.putString("groupId", groupId);
        // Kept as a shared reference to the caller's list, not as a copy.
        fragment.productSelectedItems = productSelectedItems;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_vp, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        productPresenter = new ProductPresenter(this);
        // The request is keyed by marketId alone. Progress is started here, and the presenter
        // stops it before calling setSubGroupData or showError.
        productPresenter.loadSubGroupByGroup(marketId);
        initView();
    }

    @Override
    public void showProgress() {
        pvLoading.start();
    }

    @Override
    public void hideProgress() {
        pvLoading.stop();
    }

    @Override
    public void setProductsData(ProductResponse data) {

    }

    @Override
    public void setSubGroupData(GroupProductResponse data) {
        try {
            // Only success == 1 fills the pager. Any other value leaves it empty and shows no
            // message.
            if (data.success == 1) {
                subGroupList = data.groupProductModels;
                // A limit equal to the page count keeps every page alive once created. For
                // example, with 4 sub-groups all 4 list fragments stay in memory and do not reload
                // when you swipe between them.
                vp.setOffscreenPageLimit(subGroupList.size());
                vp.setAdapter(new Adapter(getChildFragmentManager()));
                // Opens on the last sub-group. With 4 sub-groups this selects page index 3.
                vp.setCurrentItem(subGroupList.size() - 1);
                // The tab provider must be set before setViewPager, because SmartTabLayout builds
                // its tabs from the adapter when the pager is attached.
                stl.setCustomTabView(new SmartTabLayout.TabProvider() {
                    @Override
                    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                        View root = LayoutInflater.from(AppLoader.getContext()).inflate(R.layout.text_tab_product_group, container, false);
                        // the tab layout's root view is the TextView itself
                        TextView tv = (TextView) root;
                        tv.setText(adapter.getPageTitle(position));
                        CalligraphyUtils.applyFontToTextView(AppLoader.getContext(), tv, "IRANSansMobile_Light.ttf");
                        return root;
                    }
                });
                stl.setViewPager(vp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(Throwable e) {
        Toast.makeText(getContext(), R.string.check_your_connection, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder throws IllegalStateException if unbind runs twice, so this must run once
        // per created view.
        unbinder.unbind();
        // The null check covers a view destroyed before onViewCreated assigned the presenter.
        if (productPresenter != null)
            productPresenter.unsubscribe();

    }

    private void initView() {

    }

    /**
     * Pages are built through the child fragment manager, so each ProductListFragment has this
     * fragment as its parent. ProductListFragment relies on that when it searches for a basket
     * Observer.
     */
    class Adapter extends FragmentStatePagerAdapter {

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {

            // Reports 0 until setSubGroupData has stored the list.
            return subGroupList != null ? subGroupList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return subGroupList.get(position).name;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives its sub-group id as its groupId, so each page loads only that
            // sub-group's products.
            return ProductListFragment.newInstance(marketId, String.valueOf(subGroupList.get(position).id), productSelectedItems);
        }
    }
}
