/*
 * Shows a market's customer comments together with a rating summary and a satisfaction chart,
 * acting as the view half of the comment contract. The fragment reads the market id from its
 * arguments, binds its views with ButterKnife, then has a CommentPresenter fetch the data; the
 * presenter's callback setData fills the rating texts, the chart and two lists. CommentAdapter
 * reads the shared comments field on every bind, and each comment row holds a nested horizontal
 * list built by orderListAdapter. The top products list uses topFoodAdapter. When the view is
 * destroyed, the views are unbound and pending requests are disposed.
 */
package ir.galrodor.app.market.detailMarket.comment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.txusballesteros.widgets.FitChart;
import com.txusballesteros.widgets.FitChartValue;

import obterix.mre.eramframework.UiComponent.CircleImageView;
import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.GlideApp;
import ir.galrodor.app.Helper;
import ir.galrodor.app.R;
import ir.galrodor.app.pojo.CommentModel;
import ir.galrodor.app.pojo.CommentResponse;
import ir.galrodor.app.pojo.Top_ten_products;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CommentMarketFragment extends Fragment implements CommentContract.View {

    /**
     * Argument key under which newInstance stores the market id and onCreate reads it back.
     */
    private static final String MARKET_ID_KEY = "MARKET_ID_KEY";
    @BindView(R.id.txtRate)
    TextView txtRate;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rvFavoriteFood)
    RecyclerView rvFavoriteFood;
    Unbinder unbinder;
    @BindView(R.id.stateView)
    FLStateLayout stateView;
    @BindView(R.id.txtRateCount)
    TextView txtRateCount;
    @BindView(R.id.txtSatisfy)
    TextView txtSatisfy;
    @BindView(R.id.txtNoComment)
    TextView txtNoComment;
    @BindView(R.id.txtNoSatisfy)
    TextView txtNoSatisfy;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.fitChart)
    FitChart fitChart;
    /**
     * Null when the fragment was created without arguments; it is passed unchanged to
     * loadComments.
     */
    private String marketId;
    /**
     * Set by setData before CommentAdapter is attached, because the adapter reads this field
     * directly instead of keeping its own list.
     */
    private List<CommentModel> comments;
    private CommentPresenter commentPresenter;
    /**
     * Chart slices collected in setData; the collection is created in onViewCreated.
     */
    Collection<FitChartValue> chartValues;



    public CommentMarketFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            marketId = getArguments().getString(MARKET_ID_KEY);
        }
    }

    /**
     * Use this factory instead of the constructor. Storing the id in the arguments Bundle lets the
     * system restore it when it recreates the fragment, and onCreate then reads it again.
     */
    public static CommentMarketFragment newInstance(String marketId) {
        CommentMarketFragment fragment = new CommentMarketFragment();
        Bundle args = new Bundle();
        args.putString(MARKET_ID_KEY, marketId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_market, container, false);
        // Binds the @BindView fields through CommentMarketFragment_ViewBinding; the returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The layout managers are set here, before setData attaches any adapter, because a
        // RecyclerView without a layout manager lays out no items.
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFavoriteFood.setLayoutManager(new LinearLayoutManager(getContext()));
        commentPresenter = new CommentPresenter(this);
        // showProgress runs synchronously inside this call. The result arrives later through the
        // main-thread scheduler, after this method has returned, so chartValues below already
        // exists when setData adds to it.
        commentPresenter.loadComments(marketId);
        chartValues = new ArrayList<>();


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Disposes pending requests so their callbacks no longer reach the unbound views.
        commentPresenter.unsubscribe();
    }

    @Override
    public void setData(CommentResponse commentResponse) {
        // Only a success value of 1 updates the screen. Any other value leaves the views
        // unchanged, and the presenter has already hidden the progress indicator.
        if (commentResponse.success == 1) {
            comments = commentResponse.result.comments;
            rv.setAdapter(new CommentAdapter(getActivity()));
            rvFavoriteFood.setAdapter(new topFoodAdapter(commentResponse.result.top_ten_products));
            txtRate.setText(String.valueOf(commentResponse.result.average_market_rate));
            // Joins the label, a space, the rounded submitter count, a space and the rate string;
            // for example, a count of 12.6 produces the label, then " 13 ", then the rate text.
            txtRateCount.setText(getString(R.string.rate_count_label).concat(" ").concat(String.valueOf(Math.round(commentResponse.result.rate_submitters_count)) + " ").concat(getString(R.string.rate)));
            ratingBar.setRating(commentResponse.result.average_market_rate);
            ratingBar.setClickable(false);

            // Math.round turns the float counts into whole numbers for display; for example, 4.5
            // becomes 5.
            txtSatisfy.setText(String.valueOf(Math.round(commentResponse.result.total_happiness_count)));
            txtNoComment.setText(String.valueOf(Math.round(commentResponse.result.total_indifferent_count)));
            // The sum of all three counts is the base for the chart percentages below.
            float total = commentResponse.result.total_sadness_count + commentResponse.result.total_happiness_count + commentResponse.result.total_indifferent_count;
            txtNoSatisfy.setText( String.valueOf(Math.round(commentResponse.result.total_sadness_count)));
            // Slices are percentages of the total. With 6 happy, 2 sad and 2 indifferent, the
            // total is 10, giving 60 for happiness and 20 for sadness; the indifferent share gets
            // no slice of its own.
            chartValues.add(new FitChartValue(commentResponse.result.total_happiness_count*100/total,ContextCompat.getColor(getContext(),R.color.lite_blue)));
            chartValues.add(new FitChartValue(commentResponse.result.total_sadness_count*100/total,ContextCompat.getColor(getContext(),R.color.colorAccent)));

            fitChart.setValues(chartValues);
        }

    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void showProgress() {
        // The presenter calls this before each request, and hideProgress restores the complete
        // status on both the success and the error path.
        stateView.setStatus(FLStateLayout.Status.loading);
    }

    @Override
    public void hideProgress() {
        stateView.setStatus(FLStateLayout.Status.complete);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adapter for the comment rows. Its item count and data come from the fragment's comments
     * field, so it must be attached only after that field is set.
     */
    class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.Holder> {

        Context context;

        public CommentAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getContext()).inflate(R.layout.item_comment, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // A new horizontal layout manager and adapter are set on every bind, so a recycled row
            // always shows the products of the comment at this position.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.rvOrderList.setLayoutManager(layoutManager);
            holder.rvOrderList.setAdapter(new orderListAdapter(comments.get(position).products_ordered, 0));

            CommentModel commentModel = comments.get(position);

            String customerName = "<b>" + commentModel.customer_name + "</b>";


            // Both branches set the text because RecyclerView reuses holders; without the else
            // branch, a null comment would keep the previous row's text.
            if (commentModel.user_comment != null)
                holder.txtManagerComment.setText(commentModel.user_comment);
            else
                holder.txtManagerComment.setText("");

            // The answer and its title are shown only when manager_answer is non-null and not
            // blank after trimming. Null, "" or "   " hide both with GONE, so no empty space is
            // left.
            if (commentModel.manager_answer != null) {
                if (!commentModel.manager_answer.trim().isEmpty()) {
                    if (commentModel.manager_answer != null)
                        holder.txtManagerComments.setText(commentModel.manager_answer);
                    else
                        holder.txtManagerComments.setText("");

                    holder.txtManagerComments.setVisibility(View.VISIBLE);
                    holder.txtManagerCommentTitle.setVisibility(View.VISIBLE);

                } else {
                    holder.txtManagerComments.setVisibility(View.GONE);
                    holder.txtManagerCommentTitle.setVisibility(View.GONE);

                }
            } else {
                holder.txtManagerComments.setVisibility(View.GONE);
                holder.txtManagerCommentTitle.setVisibility(View.GONE);
            }
            holder.txtContent.setText(Helper.fromHtml(customerName));
            holder.txtContent.setSelected(true);

            // Maps customer_state to an icon: "1" selects happy_icon_2x, "3" selects
            // indiff_icon_2x, and any other value falls back to indiffness_icon_2x.
            if (commentModel.customer_state.equals("1"))
                holder.imgSatisfy.setImageResource(R.drawable.happy_icon_2x);
            else if (commentModel.customer_state.equals("3"))
                holder.imgSatisfy.setImageResource(R.drawable.indiff_icon_2x);
            else
                holder.imgSatisfy.setImageResource(R.drawable.indiffness_icon_2x);
            holder.imgSatisfy.setSelected(true);
            holder.txtDate.setSelected(true);
            holder.txtDate.setText(commentModel.user_comment_time);

            // Glide loads the avatar asynchronously into the circular image and shows the gray_100
            // color until it arrives.
            GlideApp.with(getActivity()).load(commentModel.customer_avatar).placeholder(R.color.gray_100).into(holder.civUser);

        }

        @Override
        public int getItemCount() {
            return comments.size();
        }

        /**
         * ButterKnife fills these fields through
         * CommentMarketFragment$CommentAdapter$Holder_ViewBinding; the Unbinder returned in the
         * constructor is not kept.
         */
        class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.txtContent)
            TextView txtContent;
            @BindView(R.id.txtManagerComments)
            TextView txtManagerComments;
            @BindView(R.id.txtManagerComment)
            TextView txtManagerComment;
            @BindView(R.id.txtDate)
            TextView txtDate;
            @BindView(R.id.civUser)
            CircleImageView civUser;
            @BindView(R.id.imgSatisfy)
            ImageView imgSatisfy;
            @BindView(R.id.rvOrderList)
            RecyclerView rvOrderList;
            @BindView(R.id.txtManagerCommentTitle)
            TextView txtManagerCommentTitle;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Adapter for the product names of one comment, shown horizontally inside a comment row.
     */
    class orderListAdapter extends RecyclerView.Adapter<orderListAdapter.Holder> {

        private List<CommentModel.Products_ordered> orderList;
        private Integer width;

        public orderListAdapter(List<CommentModel.Products_ordered> orderList, int width) {
            this.orderList = orderList;
            this.width = width;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getContext()).inflate(R.layout.item_text, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.txtorder.setText(orderList.get(position).name);
        }

        @Override
        public int getItemCount() {
            return orderList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.txtorder)
            TextView txtorder;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }
    }

    /**
     * Adapter for the top products list; it shows the name of each Top_ten_products entry in an
     * item_top_ten row, in the order the response lists them.
     */
    class topFoodAdapter extends RecyclerView.Adapter<topFoodAdapter.Holder> {

        private List<Top_ten_products> result;

        public topFoodAdapter(List<Top_ten_products> result) {
            this.result = result;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getContext()).inflate(R.layout.item_top_ten, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final Top_ten_products topTenProducts = result.get(position);

            holder.txtFood.setText(topTenProducts.name);

        }

        @Override
        public int getItemCount() {
            return result.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.txtFood)
            TextView txtFood;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
