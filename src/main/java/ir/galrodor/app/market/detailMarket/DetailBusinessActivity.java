/*
 * Shows a market's detail screen. It reads the market's id, name, address, picture, favorite flag,
 * code, group id and credit percent from the launching intent, fills the header with them, and
 * builds a four-page ViewPager with a tab strip tied to it. A swipe panel exposes a fast-pay
 * button. The heart icon toggles a favorite both in local preferences and through
 * DetailBusinessPresenter, whose reply returns through setFavoriteResponse. Back navigation first
 * returns to page 3, then may pop a visible page's child back stack before leaving.
 */
package ir.galrodor.app.market.detailMarket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import obterix.mre.eramframework.PreferenceUtils;
import obterix.mre.eramframework.UiComponent.CircleImageView;

import ir.galrodor.app.CActivity;
import ir.galrodor.app.GlideApp;
import ir.galrodor.app.Helper;
import ir.galrodor.app.IntentManager;
import ir.galrodor.app.R;
import ir.galrodor.app.pojo.BaseResponse;

public class DetailBusinessActivity extends CActivity implements DetailBusinessContract.View {

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.stl)
    SmartTabLayout stl;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.txtNameMarket)
    TextView txtNameMarket;
    @BindView(R.id.txtAddressMarket)
    TextView txtAddressMarket;
    @BindView(R.id.txtStoreExperience)
    TextView txtStoreExperience;
    @BindView(R.id.imgMarket)
    CircleImageView imgMarket;
    @BindView(R.id.ll_actionbar_root)
    LinearLayout llActionbarRoot;
    @BindView(R.id.imgFav)
    ImageView imgFav;
    @BindView(R.id.imgShare)
    ImageView imgShare;
    @BindView(R.id.txtFastPay)
    TextView txtFastPay;
    @BindView(R.id.imgSwip)
    ImageView imgSwip;

    /**
     * Created in onCreate before initView, so it exists by the time any bound click handler can
     * run.
     */
    private DetailBusinessPresenter presenter;
    /**
     * Tracks whether the arrow button opened the swipe panel. Only the imgSwip click listener
     * changes it, and it decides which arrow icon is shown.
     */
    private boolean openSwipe;

    /**
     * All three come from intent extras and stay null when an extra is absent. groupId also
     * decides in onBackPressed whether a child back stack may be popped.
     */
    private String marketId, groupId, credit_percent;
    String businessName;
    String businessAddress;
    String marketCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_business);
        ButterKnife.bind(this);

        presenter = new DetailBusinessPresenter(this);

        initView();
    }

    private void initView() {

        // Looked up directly rather than bound, and made final so the click listener below can
        // open and close it.
        final SwipeLayout swipeLayout = findViewById(R.id.swipeLayout);
        //set show mode.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);

        //add drag edge.
        swipeLayout.addDrag(SwipeLayout.DragEdge.Left, txtFastPay);

        imgIcon.setImageResource(R.drawable.ic_market_white);
        txtTitle.setText(R.string.market);

        Intent intent = getIntent();
        if (intent != null) {

            marketId = intent.getStringExtra("businessId");
            businessName = intent.getStringExtra("businessName");
            businessAddress = intent.getStringExtra("businessAddress");
            String picUrl = intent.getStringExtra("picUrl");
            String isFav = intent.getStringExtra("isFav");
            marketCode = intent.getStringExtra("code");
            groupId = intent.getStringExtra("groupId");
            credit_percent = intent.getStringExtra("credit_percent");

            txtNameMarket.setText(businessName);
            txtNameMarket.setSelected(true);
            txtAddressMarket.setText(businessAddress);

            // Prefixes the raw extra with a percent sign, so "15" is shown as "%15".
            txtStoreExperience.setText("%" + credit_percent);
            // The heart starts filled when either the intent extra is "1" or the preference stored
            // under "is_favorite" plus the id is true; with marketId "42" the key is
            // "is_favorite42". Otherwise the layout's default icon and unselected state remain.
            if ((isFav != null && isFav.equals("1")) ||
                    PreferenceUtils.getBooleanPref("is_favorite" + marketId, false)) {
                imgFav.setImageResource(R.drawable.ic_favorite_filled_color_actionbar);
                imgFav.setSelected(true);
            }
            GlideApp.with(this).load(picUrl).placeholder(R.color.gray_100).into(imgMarket);


            vp.setAdapter(new DetailVPAdapter(getSupportFragmentManager(), marketId, groupId));
            Helper.applyStyleTab(stl);
            stl.setViewPager(vp);

            // With four pages, a limit of 4 keeps every page's fragment alive while swiping. The
            // pager then opens on page 3, which the adapter fills with MainGroupFragment.
            vp.setOffscreenPageLimit(4);
            vp.setCurrentItem(3);

            openSwipe = false;

            imgSwip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, the first click opens the panel, sets the flag and shows the
                    // right arrow. The next click closes the panel and restores the left arrow.
                    if (!openSwipe) {

                        swipeLayout.open();
                        openSwipe = true;
                        imgSwip.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow_right));
                    } else {

                        swipeLayout.close();
                        openSwipe = false;
                        imgSwip.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow_left));
                    }
                }
            });
        }//if

        // Registered outside the intent check, so it passes whatever marketCode holds, which is
        // null when no intent was read.
        txtFastPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.openFastPay(marketCode);
            }
        });

    }

    @OnClick(R.id.imgFav)
    public void doAddOrRemoveFav() {

        // Stores the opposite of the current selection before the icon is flipped, so the
        // preference and the icon end up agreeing. A selected heart saves false and then shows the
        // outline icon.
        PreferenceUtils.putBoolToPref("is_favorite" + marketId, !imgFav.isSelected());

        if (imgFav.isSelected()) {
            imgFav.setImageResource(R.drawable.ic_favorite_color_actionbar);
            imgFav.setSelected(false);
        } else {
            imgFav.setSelected(true);
            imgFav.setImageResource(R.drawable.ic_favorite_filled_color_actionbar);
        }

        // The server request follows the local change, and the local state stays as set whatever
        // the reply is.
        presenter.addOrRemoveFav(marketId);
    }

    @OnClick(R.id.imgShare)
    public void shareMarket() {
        IntentManager.openShareShop(businessName, businessAddress);
    }


    @Override
    @OnClick(R.id.imgBack)
    public void onBackPressed() {

        // The activity is left only from page 3; from any other page, a back press just moves the
        // pager to page 3. On page 3, the first visible fragment with child back-stack entries
        // gets one entry popped, but only while groupId is null. Otherwise the default back
        // handling runs. The imgBack button takes the same path.
        if (vp.getCurrentItem() == 3) {

            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    FragmentManager childFm = fragment.getChildFragmentManager();
                    if (childFm.getBackStackEntryCount() > 0 && groupId == null) {
                        childFm.popBackStack();
                        return;
                    }
                }
            }
            super.onBackPressed();
        } else
            vp.setCurrentItem(3);
    }

    /**
     * Left empty, so progress callbacks have no visible effect on this screen.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void setFavoriteResponse(final BaseResponse response) {
        // Shows the server message only when success equals 1; any other value is ignored
        // silently.
        if (response.success == 1)
            Toast.makeText(getContext(), response.message, Toast.LENGTH_SHORT).show();
    }
}
