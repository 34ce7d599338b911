/*
 * Shows one market as a card. newInstance stores a serialized MarketModel and a group id in the
 * arguments. onCreateView inflates the same item layout the list rows use and binds its views, and
 * onViewCreated tints the card and fills it from the arguments. Tapping the card opens the
 * market's detail screen with that group id. onDestroyView unbinds, so the view fields are null
 * between a destroyed view and the next onCreateView.
 */
package ir.galrodor.app.market;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.GlideApp;
import ir.galrodor.app.IntentManager;
import ir.galrodor.app.R;
import ir.galrodor.app.pojo.MarketModel;

public class MapItemFragment extends Fragment {

    private static final String MARKET_KEY = "market";
    @BindView(R.id.txtRate)
    TextView txtRate;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.txtAddress)
    TextView txtAddress;
    @BindView(R.id.txtDistance)
    TextView txtDistance;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.cv)
    CardView cv;
    @BindView(R.id.txtTodayTime)
    TextView txtTodayTime;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.imgGuarantee)
    ImageView imgGuarantee;
    @BindView(R.id.imgDiscount)
    ImageView imgDiscount;
    @BindView(R.id.imgDelivery)
    ImageView imgDelivery;
    @BindView(R.id.imgFav)
    ImageView imgFav;
    @BindView(R.id.txt_credit_percent)
    TextView txtCreditPercent;
    Unbinder unbinder;

    /**
     * The system recreates fragments through this empty constructor, which is why all input goes
     * through the arguments Bundle.
     */
    public MapItemFragment() {
    }

    public static Fragment newInstance(MarketModel marketModel, String id) {
        MapItemFragment fragment = new MapItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(MARKET_KEY, marketModel);
        // The group id is carried as a string and passed unchanged to the detail screen.
        bundle.putString("groupId", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_market, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // ARGB colour: alpha 0xdd (221 of 255) over white gives a mostly opaque card over the
        // content behind it.
        cv.setCardBackgroundColor(Color.parseColor("#ddffffff"));
        initView();
    }

    public void initView() {
        final MarketModel market = (MarketModel) getArguments().getSerializable(MARKET_KEY);
        final String groupId = getArguments().getString("groupId");
        // If the market is missing, every view keeps what the layout inflated.
        if (market != null) {
            txtName.setText(market.name);
            txtAddress.setText(market.address);
            // A score of "0" shows the no-rating text; any other score string is shown as it is.
            txtRate.setText(market.score.equals("0") ? AppLoader.getContext().getString(R.string.without_rate) : market.score);
            // The hours line is written only when both ends are known; otherwise the text from the
            // layout stays.
            if (market.today_work_hour != null && market.today_work_hour.from != null && market.today_work_hour.to != null) {
                // Joins, in order, the today label, a fixed literal, the opening time, a second
                // fixed literal and the closing time.
                txtTodayTime.setText(AppLoader.getContext().getString(R.string.today_work_hour)
                        .concat("\u0627\u0632").concat(market.today_work_hour.from).concat("\u062a\u0627").concat(market.today_work_hour.to));
            }

            // These flags arrive as strings and only "1" counts as set; is_favorite is compared as
            // a number instead.
            imgDelivery.setVisibility(market.have_delivery.equals("1") ? View.VISIBLE : View.GONE);
            imgDiscount.setVisibility(market.have_discount.equals("1") ? View.VISIBLE : View.GONE);
            imgFav.setVisibility(market.is_favorite==1?View.VISIBLE:View.GONE);
            // Selection is what lets a marquee-ellipsized TextView scroll; without it a long text
            // stays still.
            txtCreditPercent.setSelected(true);
            // E.g. a credit_percent of 15 is shown as "% 15".
            txtCreditPercent.setText("% " + market.credit_percent);

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // market and groupId are final locals captured by the listener, so a tap uses
                    // the values read in this initView call.
                    IntentManager.openDetailBusiness(market.id, market.name, market.address, market.picture,
                            String.valueOf(market.is_favorite), groupId, market.code, market.credit_percent);
                }
            });

            // Glide ties the load to the activity's lifecycle and shows the gray placeholder until
            // the picture arrives.
            GlideApp.with(getActivity()).load(market.picture).
                    placeholder(R.color.gray_100).into(img);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; initView must not run again until onCreateView binds a new
        // view.
        unbinder.unbind();
    }
}
