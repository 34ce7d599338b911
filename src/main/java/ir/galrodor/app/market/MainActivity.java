/*
 * Hosts a two-page market browser: a tab strip over a pager whose pages come from MainVPAdapter.
 * The screen shows one category or, when the launching intent carries the favorite key, favorite
 * markets with search hidden. onCreate inflates the layout, binds the views, adjusts the window
 * and then builds the pager in initView. Submitted search text and filter choices from FilterView
 * both go to the adapter, which broadcasts them to its pages.
 */
package ir.galrodor.app.market;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.orhanobut.logger.Logger;

import ir.galrodor.app.CActivity;
import ir.galrodor.app.Helper;
import ir.galrodor.app.IntentManager;
import ir.galrodor.app.R;
import ir.galrodor.app.filter.FilterModel;
import ir.galrodor.app.filter.FilterView;

import java.util.List;

/**
 * Implements FilterView.FilterResult so the filter chooser opened from imgFilter can hand its
 * selection back through setFilter.
 */
public class MainActivity extends CActivity implements
        FilterView.FilterResult {

    public static final String CATEGORY_ID = "categoryId";
    /**
     * Set to true when a search is submitted or a filter is applied; nothing in this class sets it
     * back.
     */
    boolean fromSearch;
    private MainVPAdapter adapter;
    private int categoryId;
    private boolean loadFavorite;
    /**
     * The presence of this extra alone selects favorite mode; in that branch the category extra is
     * not read, so categoryId stays 0.
     */
    public static String LOAD_FAV_KEY = "loadFavorite";

    @BindView(R.id.stl)
    SmartTabLayout stl;
    @BindView(R.id.etxtSearch)
    EditText etxtSearch;
    @BindView(R.id.imgFilter)
    ImageView imgFilter;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgProfile)
    ImageView imgProfile;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, because views are looked up in the inflated layout,
        // and must precede initView, which uses them.
        ButterKnife.bind(this);
        setWindowConfig(getWindow());

        initView();
    }

    @OnClick(R.id.imgProfile)
    public void openProfile(){
        IntentManager.openProfile();
    }

    private void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(LOAD_FAV_KEY)) {
            loadFavorite = extras.getBoolean(LOAD_FAV_KEY);
            txtTitle.setText(R.string.favorite_market);
            imgLogo.setImageResource(R.drawable.ic_favorite_white_filled);
            llSearch.setVisibility(View.GONE);
        } else if (extras != null) {
            categoryId = extras.getInt(CATEGORY_ID);
        }

        adapter = new MainVPAdapter(getSupportFragmentManager(), loadFavorite, categoryId);
        vp.setAdapter(adapter);
        Helper.applyStyleTab(stl);
        stl.setViewPager(vp);
        // Page 1 is the list page in MainVPAdapter, so the screen opens on the list rather than
        // the map.
        vp.setCurrentItem(1);

        etxtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                if (EditorInfo.IME_ACTION_SEARCH == action) {
                    fromSearch = true;
                    // Sends the text and the category joined by a slash, e.g. "shoes" in category
                    // 12 gives "shoes/12"; in favorite mode the category part is 0.
                    adapter.notifyObserveSearch(etxtSearch.getText().toString() + "/" + categoryId);
                    hideKeyboard();
                    // Returning true consumes the search action; other actions return false and
                    // keep their default handling.
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.imgFilter)
    public void openFilter() {
        FilterView.show(MainActivity.this);
    }


    @Override
    @OnClick(R.id.imgBack)
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void setFilter(List<FilterModel> list) {
        Logger.d(list);
        fromSearch = true;
        adapter.notifyFilter(list);

    }

    @Override
    public void setWindowConfig(Window window) {
        // setLayoutDirection exists only from API 17, so older devices keep their default
        // direction while newer ones are forced left-to-right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // Keeps the soft keyboard hidden when the screen opens, even though the layout contains a
        // text field.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

}
