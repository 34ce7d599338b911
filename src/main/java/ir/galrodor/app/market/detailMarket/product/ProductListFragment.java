/*
 * Shows a list of products in a RecyclerView and forwards basket selection changes to an Observer
 * higher in the fragment tree. It has two modes, chosen by the factory used. With a groupId it
 * loads the products through ProductPresenter. With a ProductResponse it shows the list it was
 * given, with no request. When the adapter reports a selection change, the change is copied into a
 * ChangeBasketObservable, which notifies the parent or grandparent fragment that implements
 * java.util.Observer.
 */
package ir.galrodor.app.market.detailMarket.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.Basket.ChangeBasketObservable;
import ir.galrodor.app.R;
import ir.galrodor.app.pojo.GroupProductResponse;
import ir.galrodor.app.pojo.ProductModel;
import ir.galrodor.app.pojo.ProductResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public class ProductListFragment extends Fragment implements ProductContract.View, ProductAdapter.ProductListener {

    private static final String MARKET_ID_KEY = "MARKET_ID_KEY";
    private static final String GROUP_ID_KEY = "GROUP_ID_KEY";
    /**
     * Holds the items already selected, shared with the creator. onCreate replaces null with an
     * empty list.
     */
    ArrayList<ProductModel> productSelectedItems;
    Unbinder unbinder;
    @BindView(R.id.stateView)
    FLStateLayout stateView;
    @BindView(R.id.rv)
    RecyclerView rv;
    private ProductPresenter productPresenter;
    private String marketId;
    private String groupId;
    private ChangeBasketObservable changeBasketObservable;
    private Observer observer;
    private List<ProductModel> productModelList;

    public static ProductListFragment newInstance(String marketId, String groupId, ArrayList<ProductModel> productSelectedItems) {
        ProductListFragment productsFragment = new ProductListFragment();
        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putString(MARKET_ID_KEY, marketId);
        fragmentBundle.putString(GROUP_ID_KEY, groupId);

        productsFragment.productSelectedItems = productSelectedItems;
        productsFragment.setArguments(fragmentBundle);

        return productsFragment;
    }

    /**
     * No groupId goes into the arguments, so onViewCreated shows productModelList directly instead
     * of loading. That list lives only in this instance's field.
     */
    public static ProductListFragment newInstance(String marketId, ProductResponse productResponse, ArrayList<ProductModel> productSelectedItems) {
        ProductListFragment productsFragment = new ProductListFragment();
        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putString(MARKET_ID_KEY, marketId);
        productsFragment.productModelList = productResponse.productModelList;
        productsFragment.productSelectedItems = productSelectedItems;

        productsFragment.setArguments(fragmentBundle);

        return productsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            marketId = getArguments().getString(MARKET_ID_KEY);
            groupId = getArguments().getString(GROUP_ID_KEY);
        }
        if (productSelectedItems==null)
            productSelectedItems = new ArrayList<>();
        changeBasketObservable = new ChangeBasketObservable();
        // The parent is checked first, then the grandparent. Under ProductGroupFragment, which is
        // not an Observer, the grandparent is used. If neither matches, observer stays null.
        if (getParentFragment() instanceof Observer) {
            observer = (Observer) getParentFragment();
        } else if (getParentFragment().getParentFragment() instanceof Observer) {
            observer = (Observer) getParentFragment().getParentFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The layout manager is set before any adapter can be attached, whether the list arrives
        // from the network or from the field.
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Added with each view, as onDestroyView removes it.
        changeBasketObservable.addObserver(observer);
        productPresenter = new ProductPresenter(this);
        // A non-null groupId means this fragment loads its own data; otherwise the list from
        // newInstance is used.
        if (groupId != null) {
            productPresenter.loadProductByGroup(marketId, groupId);
        } else {
            if (productModelList!=null)
                setDataAdapter();

        }

    }

    private void setDataAdapter() {
        // The four-argument adapter, with false, is chosen only when at least one item is already
        // selected. An empty selection uses the two-argument form.
        if (rv!=null && productSelectedItems!=null && productSelectedItems.size()>0)
            rv.setAdapter(new ProductAdapter(productModelList,productSelectedItems, ProductListFragment.this, false));
        else
            rv.setAdapter(new ProductAdapter(productModelList, ProductListFragment.this));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Disposing the presenter cancels any product request still in flight, so its callbacks do
        // not reach the unbound views.
        productPresenter.unsubscribe();
        if (changeBasketObservable != null)
            changeBasketObservable.deleteObservers();
    }

    @Override
    public void showProgress() {
        stateView.setStatus(FLStateLayout.Status.loading);
    }

    @Override
    public void hideProgress() {
        // Failures here, such as stateView already being unbound, are ignored.
        try {
            stateView.setStatus(FLStateLayout.Status.complete);
        } catch (Exception e) {
        }
    }

    @Override
    public void setProductsData(ProductResponse data) {
        // Only success == 1 replaces the list and rebuilds the adapter. Other responses keep
        // whatever list was showing.
        if (data.success == 1) {
            productModelList = data.productModelList;
           setDataAdapter();
        }
    }

    @Override
    public void setSubGroupData(GroupProductResponse data) {

    }

    @Override
    public void showError(Throwable e) {
        Toast.makeText(getContext(), R.string.check_your_connection, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onChangeProductSelected(ProductModel productModel, int capacity, SparseIntArray productSelectedItems) {
        // All three values are set before notifyObservers, so observers read the new count,
        // product and selection map together.
        changeBasketObservable.setCount(capacity);
        changeBasketObservable.setProductModel(productModel);
        changeBasketObservable.setProductSelected(productSelectedItems);
        changeBasketObservable.notifyObservers();
    }
}
