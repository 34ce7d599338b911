/*
 * Shows a list of products in a RecyclerView and tracks how many of each product the user has put
 * in the basket. Products with an empty sale price get a read-only row; the others get a row with
 * add, plus, minus and delete controls. Selected quantities live in one SparseIntArray keyed by
 * product id and shared by all rows. Row clicks change that map and report each change, together
 * with the map itself, to the ProductListener. Rows read the map when bound, so quantities survive
 * view recycling.
 */
package ir.galrodor.app.market.detailMarket.product;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.GlideApp;
import ir.galrodor.app.R;
import ir.galrodor.app.pojo.ProductModel;

import java.text.DecimalFormat;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder; they
     * must stay distinct.
     */
    private static final int VIEW_CAN_ADD = 0;
    private static final int VIEW_CAN_NOT_ADD = 1;
    /**
     * Maps product id to selected quantity; an id with no entry counts as zero.
     */
    private SparseIntArray productsSelected;
    private List<ProductModel> productList;
    private ProductListener productListener;
    private final DecimalFormat formatter;
    /**
     * Set only by the four-argument constructor; the two-argument constructor leaves it false.
     */
    private boolean isFromBasket;

    /**
     * sameProductList holds one entry per unit already chosen, so repeated ids are counted: ids 5,
     * 5, 7 give 5 to 2 and 7 to 1.
     */
    public ProductAdapter(List<ProductModel> productList, List<ProductModel> sameProductList, ProductListener productListener, Boolean fromBasket) {
        SparseIntArray productsSelectedT = new SparseIntArray();
        this.isFromBasket = fromBasket;
        for (ProductModel productModel : sameProductList) {
            productsSelectedT.put(productModel.id, productsSelectedT.get(productModel.id, 0) + 1);
        }
        this.productsSelected = productsSelectedT;
        this.productListener = productListener;
        this.productList = productList;
        // Groups thousands with commas, so 12500 is shown as 12,500.
        formatter = new DecimalFormat("#,###");
    }

    public ProductAdapter(List<ProductModel> productList, ProductListener productListener) {
        productsSelected = new SparseIntArray();

        this.productListener = productListener;
        this.productList = productList;
        formatter = new DecimalFormat("#,###");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_CAN_ADD:
                // Rows are inflated with attachToRoot false, because RecyclerView attaches item
                // views itself.
                return new Holder(LayoutInflater.from(AppLoader.getContext()).inflate(R.layout.item_product, parent, false));
            case VIEW_CAN_NOT_ADD:
                return new Holder_Cant(LayoutInflater.from(AppLoader.getContext()).inflate(R.layout.item_product_no_add, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder fetches its own item by adapter position, so position is not passed on.
        if (holder instanceof Holder) {
            ((Holder) holder).BindData();
        } else if (holder instanceof Holder_Cant) {
            ((Holder_Cant) holder).BindData();

        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty sale price string means the product cannot be ordered, so it gets the row
        // without basket controls.
        if (productList.get(position).salePrice.length() == 0) {
            return VIEW_CAN_NOT_ADD;
        }
        return VIEW_CAN_ADD;
    }

    @Override
    public int getItemCount() {
        return productList != null ? productList.size() : 0;
    }

    class Holder_Cant extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.txtName)
        TextView txtName;

        @BindView(R.id.txtDescription)
        TextView txtDescription;

        @BindView(R.id.txtPrice)
        TextView txtPrice;

        public Holder_Cant(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void BindData() {
            ProductModel productModel = productList.get(getAdapterPosition());

            txtDescription.setText(productModel.briefDescription);
            txtName.setText(productModel.name);

            try {
                // The price string must parse as an int. If it does not, the exception is printed
                // and txtPrice keeps its previous text. Example: "12500" gives 12,500 followed by
                // a space and the toman string.
                txtPrice.setText(formatter.format(Integer.parseInt(productModel.salePrice))
                        .concat(" ").concat(AppLoader.getContext().getString(R.string.toman)));
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Glide loads the picture asynchronously and shows a gray placeholder until it
            // arrives.
            GlideApp.with(AppLoader.getContext())
                    .load(productModel.picture)
                    .placeholder(R.color.gray_100)
                    .into(img);
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgAddToBasket)
        ImageView imgAddToBasket;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.llAddToBasket)
        LinearLayout llAddToBasket;
        @BindView(R.id.llAddOrRemoveBasket)
        LinearLayout llAddOrRemoveBasket;
        @BindView(R.id.txtName)
        TextView txtName;

        @BindView(R.id.txtDescription)
        TextView txtDescription;

        @BindView(R.id.txtPrice)
        TextView txtPrice;
        @BindView(R.id.txtCount)
        TextView txtCount;
        @BindView(R.id.plus)
        View plus;
        @BindView(R.id.imgDel)
        View imgDel;
        @BindView(R.id.minus)
        View minus;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Listeners are set once per holder and look up the product at click time, so they
            // stay correct after the holder is rebound to another position.
            initListeners();
        }

        private void initListeners() {
            imgAddToBasket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer id = productList.get(getAdapterPosition()).id;

                    addToBasket(id);

                }


            });
            plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer id = productList.get(getAdapterPosition()).id;
                    addToBasket(id);
                }
            });
            minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer id = productList.get(getAdapterPosition()).id;
                    // A missing entry reads as 0 here, which gives -1 and a full removal. With
                    // quantity 2 the row drops to 1; with quantity 1 the whole entry is removed.
                    int newCount = productsSelected.get(id) - 1;

                    if (newCount > 0) {
                        minusFromBasket(id);
                    } else {
                        removeItemFromBasket(id);
                    }

                }
            });
            imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer id = productList.get(getAdapterPosition()).id;
                    // Deletes the entry however many units were selected.
                    removeItemFromBasket(id);
                }
            });
        }

        public void BindData() {
            // The later steps decide the add button's final visibility: it ends up hidden when a
            // quantity is selected or the sale price is empty, and visible otherwise.
            if (isFromBasket) {
                llAddToBasket.setVisibility(View.GONE);
            } else {
                llAddToBasket.setVisibility(View.VISIBLE);
            }

            Integer id = productList.get(getAdapterPosition()).id;
            // The quantity decides between the add button and the counter with plus and minus;
            // INVISIBLE keeps the counter's space in the layout.
            int count = productsSelected.get(id, 0);
            if (count != 0) {
                llAddToBasket.setVisibility(View.GONE);
                llAddOrRemoveBasket.setVisibility(View.VISIBLE);
                txtCount.setText(String.valueOf(count));

            } else {
                llAddToBasket.setVisibility(View.VISIBLE);
                llAddOrRemoveBasket.setVisibility(View.INVISIBLE);
            }
            ProductModel productModel = productList.get(getAdapterPosition());
            if (productModel.salePrice.length() == 0) {
                llAddToBasket.setVisibility(View.GONE);
            } else if (!isFromBasket && count == 0) {
                llAddToBasket.setVisibility(View.VISIBLE);
            }

            txtDescription.setText(productModel.briefDescription);
            txtName.setText(productModel.name);

            try {
                txtPrice.setText(formatter.format(Integer.parseInt(productModel.salePrice))
                        .concat(" ").concat(AppLoader.getContext().getString(R.string.toman)));
            } catch (Exception e) {
                e.printStackTrace();
            }


            GlideApp.with(AppLoader.getContext())
                    .load(productModel.picture)
                    .placeholder(R.color.gray_100)
                    .into(img);

        }

        private void removeItemFromBasket(int id) {
            // With no entry, the default of 1 still makes the listener fire once.
            int count = productsSelected.get(id, 1);
            productsSelected.delete(id);

            if (productListener != null) {
                // The listener gets count 0 once per unit removed, and the map after the entry has
                // been deleted.
                ProductModel productModel = productList.get(getAdapterPosition());
                for (int n = 0; n < count; n++)
                    productListener.onChangeProductSelected(productModel, 0, productsSelected);
            }
            llAddToBasket.setVisibility(View.VISIBLE);
            llAddOrRemoveBasket.setVisibility(View.INVISIBLE);
        }

        private void addToBasket(int id) {
            if (productListener != null) {
                // The listener is told before the map changes and receives the current quantity,
                // or 1 when there is none. For example, adding to quantity 2 reports 2, and then
                // the map becomes 3.
                productListener.onChangeProductSelected(productList.get(getAdapterPosition()), productsSelected.get(id, 1), productsSelected);
            }

            llAddToBasket.setVisibility(View.GONE);
            llAddOrRemoveBasket.setVisibility(View.VISIBLE);
            int count = productsSelected.get(id, 0);
            count++;
            productsSelected.put(id, count);


            txtCount.setText(String.valueOf(count));
        }

        private void minusFromBasket(int id) {

            // Callers reach this only with a quantity above 1, so the decremented value stays
            // positive.
            int count = productsSelected.get(id);
            count--;

            if (productListener != null) {
                // The listener is called with count 0 and still sees the old quantity in the map,
                // because the put happens after the call.
                productListener.onChangeProductSelected(productList.get(getAdapterPosition()), 0, productsSelected);
            }
            productsSelected.put(id, count);

            txtCount.setText(String.valueOf(count));

        }
    }


    /**
     * Receives the affected product, a quantity value whose meaning depends on the action, and the
     * live selection map, which the adapter keeps changing after the call.
     */
    public interface ProductListener {
        void onChangeProductSelected(ProductModel product, int count, SparseIntArray productsSelected);
    }
}
