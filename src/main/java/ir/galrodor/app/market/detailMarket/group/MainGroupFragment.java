/*
 * Shows one market's product groups as a two-column grid or, when a group id is given, goes
 * straight to that group's products in a child fragment inside fl_menu_market. newInstance puts
 * both ids in the argument bundle, which onCreate and onViewCreated read back. A
 * GroupProductPresenter is built with this fragment as its view, and results reach setData and
 * setProductData. Tapping a grid cell or getting search results swaps the child fragment and
 * pushes it on the child back stack. As an Observer, update keeps productList in step with basket
 * changes and redraws the sliding basket bar's count and total.
 */
package ir.galrodor.app.market.detailMarket.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import obterix.mre.eramframework.Tools;
import obterix.mre.eramframework.UiComponent.FLStateLayout;
import obterix.mre.eramframework.UiComponent.RtlGridLayoutManager;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.Basket.ChangeBasketObservable;
import ir.galrodor.app.GlideApp;
import ir.galrodor.app.IntentManager;
import ir.galrodor.app.R;
import ir.galrodor.app.market.detailMarket.product.ProductGroupFragment;
import ir.galrodor.app.market.detailMarket.product.ProductListFragment;
import ir.galrodor.app.pojo.GroupProductModel;
import ir.galrodor.app.pojo.GroupProductResponse;
import ir.galrodor.app.pojo.ProductModel;
import ir.galrodor.app.pojo.ProductResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MainGroupFragment extends Fragment implements GroupProductContract.View, Observer {

    Unbinder unbinder;
    private String marketId;
    private static final String MARKET_ID_KEY = "MARKET_ID_KEY";
    private static final String GROUP_ID_KEY = "GROUP_ID_KEY";
    @BindView(R.id.etxtSearch)
    EditText etxtSearch;
    @BindView(R.id.imgFilter)
    ImageView imgFilter;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.stateView)
    FLStateLayout stateView;
    @BindView(R.id.fl_menu_market)
    FrameLayout flMenuMarket;
    @BindView(R.id.llBasket)
    LinearLayout llBasket;

    private GroupProductPresenter groupProductPresenter;
    /**
     * Only a successful setData fills this; the adapter reads it on every bind and click and
     * treats null as zero items.
     */
    private List<GroupProductModel> groupProductModels;
    @BindView(R.id.llRootBasket)
    LinearLayout llRootBasket;
    @BindView(R.id.imgArrowLeft)
    ImageView imgArrowLeft;
    @BindView(R.id.txtSumPrice)
    TextView txtSumPrice;
    @BindView(R.id.txtProductCount)
    TextView txtProductCount;
    @BindView(R.id.imgSlideUpBasket)
    ImageView imgSlideUpBasket;
    /**
     * Holds every basket entry reported by update, in order and with repeats. It stays null until
     * the first update and is passed as-is to child fragments and the basket screen.
     */
    private ArrayList<ProductModel> productList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, marketId stays null.
        if (getArguments() != null) {
            marketId = getArguments().getString(MARKET_ID_KEY);
        }
    }

    /**
     * Either id may be null; a null groupId selects grid mode in onViewCreated.
     */
    public static MainGroupFragment newInstance(String marketId, String groupId) {
        MainGroupFragment fragment = new MainGroupFragment();
        Bundle args = new Bundle();
        args.putString(MARKET_ID_KEY, marketId);
        args.putString(GROUP_ID_KEY, groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_menu_market, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        rv.setLayoutManager(new RtlGridLayoutManager(getContext(), 2));
        // Built after ButterKnife binding, so any callback into this view finds the bound views in
        // place.
        groupProductPresenter = new GroupProductPresenter(this);
        String groupId = getArguments().getString(GROUP_ID_KEY);
        // In group mode, no group load starts and the search box gets no listener.
        if (groupId != null) {
            // A recreated fragment gets its group screen back with the child fragments' saved state.
            if (savedInstanceState == null) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fl_menu_market, ProductGroupFragment.newInstance(marketId, groupId, productList));
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
            Tools.hideKeyboard(getActivity());

        } else {
            // Grid mode: starts loading this market's groups. setData is the callback that builds
            // the grid.
            groupProductPresenter.loadGroupProduct(marketId);
            etxtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // Only the keyboard's search action runs a search. Returning false for other
                    // actions leaves them to the default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        Tools.hideKeyboard(getActivity());
                        groupProductPresenter.searchProduct(etxtSearch.getText().toString(), marketId);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void showProgress() {
        stateView.setStatus(FLStateLayout.Status.loading);
    }

    @Override
    public void hideProgress() {
        stateView.setStatus(FLStateLayout.Status.complete);
    }

    @OnClick(R.id.llBasket)
    public void openBasket() {
        // Does nothing until something has been added, and again once every entry has been
        // removed.
        if (productList == null || productList.size() == 0)
            return;
        // shopList holds each distinct model once, judged by ProductModel.equals, while
        // productList keeps every repeat; for example, [A, A, B] gives shopList [A, B].
        ArrayList<ProductModel> shopList = new ArrayList<>();
        for (ProductModel model : productList)
            if (!shopList.contains(model))
                shopList.add(model);
        IntentManager.openBasket(shopList, productList, marketId);
    }

    @Override
    public void setData(GroupProductResponse model) {
        // Any other success value leaves the grid as it was and shows no message.
        if (model.success == 1) {
            groupProductModels = model.groupProductModels;
            // The new adapter reads groupProductModels directly, so the list has to be assigned
            // first.
            rv.setAdapter(new Adapter());
        }
    }

    @Override
    public void showErrorSearch(Throwable throwable) {
        Toast.makeText(getContext(), R.string.not_found, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showError(Throwable throwable) {

    }

    @Override
    public void setProductData(ProductResponse model) {

        // Search results open a product list in the same container, pushed on the child back stack
        // so back pops it.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_menu_market, ProductListFragment.newInstance(marketId, model, productList));
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        Tools.hideKeyboard(getActivity());

    }

    @Override
    public void update(Observable o, Object arg) {
        // The cast assumes only ChangeBasketObservable instances notify this observer; any other
        // Observable throws ClassCastException.
        ChangeBasketObservable changeBasketObservable = (ChangeBasketObservable) o;
        if (productList == null)
            productList = new ArrayList<>();
        // A count of zero removes one matching entry, by equals. Any other count appends the model
        // again, so repeated additions pile up.
        if (changeBasketObservable.getCount() == 0) {
            productList.remove(changeBasketObservable.getProductModel());
        } else {
            productList.add(changeBasketObservable.getProductModel());
        }

        if (productList.size() > 0) {
            maximizeBasket();

            // For example, three entries give the text "3" followed by the product string.
            String productCountText = (productList.size() + getString(R.string.product));
            try {
                // Sums salePrice over all entries, repeats included: 12000, 12000 and 5000 give
                // 29000, shown as 29,000 followed by the currency string. If any salePrice fails
                // to parse, the exception is caught and both texts keep their old values, although
                // the bar has already been expanded.
                Integer totalPrice = 0;
                for (ProductModel productModel : productList) {
                    totalPrice += Integer.parseInt(productModel.salePrice);
                }
                String price = new DecimalFormat("#,###").format(totalPrice).concat(" ").concat(AppLoader.getContext().getString(R.string.toman));

                txtSumPrice.setText(price);
                txtProductCount.setText(productCountText);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Empty basket: fixed zero texts are written directly rather than from resources, and
            // the bar slides down.
            txtSumPrice.setText("0 تومان");
            txtProductCount.setText("0 محصول");
            minimizeBasket();
        }

    }

    /**
     * imgSlideUpBasket's selected flag records the expanded state; the bar animates over 500 ms to
     * a 2 dp offset.
     */
    private void maximizeBasket() {
        imgSlideUpBasket.setSelected(true);
        llRootBasket.animate().setDuration(500).translationY(Tools.getDp(2)).start();
        imgSlideUpBasket.setImageResource(R.drawable.ic_arrow_down);
    }

    /**
     * Collapses by clearing the flag and animating the bar to a 55 dp offset over 500 ms.
     */
    private void minimizeBasket() {
        imgSlideUpBasket.setSelected(false);
        imgSlideUpBasket.setImageResource(R.drawable.ic_arrow_up);
        llRootBasket.animate().setDuration(500).translationY(Tools.getDp(55)).start();
    }

    @OnClick(R.id.imgSlideUpBasket)
    public void onSlideBasket() {
        // Toggles on the selected flag, not on where the bar actually sits.
        if (imgSlideUpBasket.isSelected()) {
            minimizeBasket();
        } else
            maximizeBasket();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound view field is null. The presenter is unsubscribed only if
        // onViewCreated created it.
        unbinder.unbind();
        if (groupProductPresenter != null)
            groupProductPresenter.unsubscribe();
    }

    /**
     * Each cell shows one GroupProductModel's name and picture; tapping the cell opens that
     * group's products.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            Holder holder = new Holder(LayoutInflater.from(getContext()).inflate(R.layout.item_main_group, parent, false));
            // Sets the row height to a third of the list height minus 40 dp; if that comes under
            // 120 dp, it uses half the height minus 40 dp instead. If getDp(40) and getDp(120)
            // were 40 and 120, a 1000 px list gives 960/3 = 320. A 300 px list gives 86, which is
            // under 120, so the height becomes 150 - 40 = 110.
            int height = (int) ((parent.getMeasuredHeight() - Tools.getDp(40)) / 3f);
            if (height < Tools.getDp(120))
                height = (int) ((parent.getMeasuredHeight() / 2) - Tools.getDp(40));
            holder.itemView.setMinimumHeight(height);
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            GroupProductModel groupProductModel = groupProductModels.get(position);
            holder.txt.setText(groupProductModel.name);
            // Glide loads the picture into the cell's image asynchronously, tied to the activity's
            // lifecycle.
            GlideApp.with(getActivity())
                    .load(groupProductModel.picture)
                    .into(holder.img);
        }

        @Override
        public int getItemCount() {
            return groupProductModels != null ? groupProductModels.size() : 0;
        }

        class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.img)
            ImageView img;
            @BindView(R.id.txt)
            TextView txt;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                        // The position is read at click time, so the id is the cell's current item
                        // even after the holder has been rebound.
                        String groupId = String.valueOf(groupProductModels.get(Holder.this.getAdapterPosition()).id);
                        fragmentTransaction.replace(R.id.fl_menu_market, ProductGroupFragment.newInstance(marketId, groupId, productList));
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                        Tools.hideKeyboard(getActivity());


                    }
                });
            }
        }

    }

}
