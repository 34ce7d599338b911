/*
 * Lists markets in a RecyclerView, one item_market card per MarketModel. onBindViewHolder copies
 * name, address, credit, rating, flag icons, open state, today's hours and picture into a recycled
 * holder, setting each view for both cases so no earlier row's state remains. Each holder attaches
 * one click listener when it is created. At click time it looks up the market at its current
 * position and opens the detail screen with this adapter's group id.
 */
package ir.galrodor.app.market;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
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
import ir.galrodor.app.IntentManager;
import ir.galrodor.app.R;
import ir.galrodor.app.pojo.MarketModel;

import java.util.List;

public class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.MarketHolder> {

    /**
     * Package-private so the inner holder can read it on click; a null list is allowed and simply
     * shows no rows.
     */
    List<MarketModel> marketList;
    /**
     * Converted once from the int id, e.g. 7 becomes "7", and passed to every detail screen opened
     * from this list.
     */
    private final String groupId;

    public MarketAdapter(List<MarketModel> marketList, int id) {
        this.marketList = marketList;
        groupId = String.valueOf(id);
    }

    @Override
    public MarketHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        return new MarketHolder(LayoutInflater.from(AppLoader.getContext()).inflate(R.layout.item_market, parent, false));
    }

    @Override
    public void onBindViewHolder(MarketHolder holder, int position) {
        MarketModel marketModel = marketList.get(position);

        holder.txtName.setText(marketModel.name);
        holder.txtAddress.setText(marketModel.address);
        holder.txtCreditPercent.setText("% " + marketModel.credit_percent);
        // A score of "0" shows the no-rating text; any other value is shown as given.
        holder.txtRate.setText(marketModel.score.equals("0") ? AppLoader.getContext().getString(R.string.without_rate) : marketModel.score + "");

        // Each visibility is set in both directions because holders are reused and would otherwise
        // keep the previous market's icons.
        holder.imgDelivery.setVisibility(marketModel.have_delivery.equals("1") ? View.VISIBLE : View.GONE);
        holder.imgDiscount.setVisibility(marketModel.have_discount.equals("1") ? View.VISIBLE : View.GONE);
        holder.imgGuarantee.setVisibility(marketModel.delivery_time_guarantee == 1 ? View.VISIBLE : View.GONE);
        holder.imgFav.setVisibility((marketModel.is_favorite == 1) ? View.VISIBLE : View.GONE);

        // Closed markets get a gray card and the closed label; the open branch restores white and
        // hides the label for reused rows.
        if (!marketModel.is_open) {
            holder.cv.setCardBackgroundColor(ContextCompat.getColor(AppLoader.getContext(), R.color.gray_50));
            holder.txtClosed.setVisibility(View.VISIBLE);
        } else {
            holder.txtClosed.setVisibility(View.GONE);
            holder.cv.setCardBackgroundColor(Color.WHITE);
        }

        // concat throws on a null from or to; the catch prints the stack trace and binding goes on
        // to the picture.
        try {
            if (marketModel.today_work_hour != null) {
                holder.txtTodayTime.setText(AppLoader.getContext().getString(R.string.today_work_hour)
                        .concat("\u0627\u0632").concat(marketModel.today_work_hour.from).concat("\u062a\u0627")
                        .concat(marketModel.today_work_hour.to));
            } else {
                // Cleared explicitly so a reused row does not keep another market's hours.
                holder.txtTodayTime.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Loading into a view replaces any earlier request for that view, so a reused row
            // shows this market's picture, with a gray placeholder until it loads.
            GlideApp.with(holder.itemView).load(marketModel.picture).placeholder(R.color.gray_100).into(holder.img);
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of failing.
        return marketList == null ? 0 : marketList.size();
    }

    /**
     * Inner, not static, so onClick can read the adapter's marketList and groupId.
     */
    class MarketHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtRate)
        TextView txtRate;
        @BindView(R.id.txtName)
        TextView txtName;
        @BindView(R.id.txtAddress)
        TextView txtAddress;
        @BindView(R.id.txt_credit_percent)
        TextView txtCreditPercent;
        @BindView(R.id.txtDistance)
        TextView txtDistance;
        @BindView(R.id.root)
        LinearLayout root;
        @BindView(R.id.txtTodayTime)
        TextView txtTodayTime;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.imgGuarantee)
        ImageView imgGuarantee;
        @BindView(R.id.imgFav)
        ImageView imgFav;
        @BindView(R.id.imgDelivery)
        ImageView imgDelivery;
        @BindView(R.id.imgDiscount)
        ImageView imgDiscount;
        @BindView(R.id.cv)
        CardView cv;
        @BindView(R.id.txtClosed)
        TextView txtClosed;

        MarketHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is attached once per holder; which market it opens is decided only at
            // click time.
            root.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Uses the current adapter position, so the click opens the market now shown in this
            // row. Between a data change and the next layout the row has no position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            MarketModel market = marketList.get(getAdapterPosition());
            // The favorite flag is sent as a string, e.g. 1 becomes "1", together with the
            // adapter's group id.
            IntentManager.openDetailBusiness(market.id, market.name, market.address, market.picture,
                    String.valueOf(market.is_favorite), groupId, market.code, market.credit_percent);
        }
    }
}
