/*
 * Full-screen viewer for a market's photos. A ViewPager shows one picture per page, and a
 * horizontal RecyclerView strip shows thumbnails of the same list. The list and the starting index
 * come from the intent extras "marketPictures" and "clickedPosition". The pager and the strip are
 * kept in step: tapping a thumbnail selects its page, swiping the pager scrolls the strip, and
 * each page selection updates the "n/total" counter. The title comes from the first picture, so
 * the list must not be empty.
 */
package ir.galrodor.app.market.detailMarket.gallery;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import obterix.mre.eramframework.Tools;
import obterix.mre.eramframework.UiComponent.ImageTouchView;

import ir.galrodor.app.CActivity;
import ir.galrodor.app.GlideApp;
import ir.galrodor.app.R;
import ir.galrodor.app.pojo.MarketPicture;

import java.util.List;

public class FullScreenGalleryActivity extends CActivity {

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.txtNumber)
    TextView txtNumber;
    @BindView(R.id.llPhotos)
    LinearLayout llPhotos;
    @BindView(R.id.imgShare)
    ImageView imgShare;
    @BindView(R.id.txtTitleMarket)
    TextView txtTitleMarket;

    /**
     * Read once from the extras and shared by both adapters and the counter text. It is not
     * reassigned afterwards.
     */
    private List<MarketPicture> marketPictures;
    /**
     * Zero-based index of the page to open on.
     */
    private int clickedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_gallery);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // Unchecked cast: the caller must store a serializable List of MarketPicture under this
        // key.
        marketPictures = (List<MarketPicture>) bundle.getSerializable("marketPictures");
        clickedPosition = bundle.getInt("clickedPosition");
        setWindowConfig(getWindow());
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(new ThumbnailAdapter());
        // Toggles the thumbnail strip; the tag holds whether it is currently shown
        txtNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = llPhotos.getTag();
                // The tag is null before the first tap, so that tap takes the else branch: it
                // slides the strip and counter up by 90 dp and records false. The next tap brings
                // both back to 0.
                if (tag != null && (Boolean) tag == false) {
                    llPhotos.setTag(true);
                    rv.animate()
                            .setDuration(500)
                            .translationY(Tools.getDp(0))
                            .start();
                    txtNumber.animate()
                            .setDuration(500)
                            .translationY(Tools.getDp(0))
                            .start();
                } else {
                    rv.animate()
                            .setDuration(500)
                            .translationY(Tools.getDp(-90))
                            .start();
                    txtNumber.animate()
                            .setDuration(500)
                            .translationY(Tools.getDp(-90))
                            .start();
                    llPhotos.setTag(false);
                }
            }
        });
        vp.setAdapter(new VPFullScreenAdapter());
        // The title comes from the first picture only, on the assumption that all pictures belong
        // to one market.
        txtTitleMarket.setText(marketPictures.get(0).market_title);
        // The adapter is set beforehand so that the pager has pages to select.
        vp.setCurrentItem(clickedPosition);
        // Read once the clicked page is selected, so opening picture 5 of 7 shows "5/7".
        String firstPage = (vp.getCurrentItem() + 1) + "/" + marketPictures.size();
        txtNumber.setText(firstPage);
        // Aligns the thumbnail strip with the starting page.
        rv.scrollToPosition(clickedPosition);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs repeatedly during a swipe with the index of the leftmost visible page, so
                // the strip jumps along with the drag without smooth scrolling.
                rv.scrollToPosition(position);
            }

            @Override
            public void onPageSelected(int position) {
                // Reads getCurrentItem, which equals position once a page is selected. For
                // example, selecting index 2 of 7 pictures shows "3/7".
                String currentPage = (vp.getCurrentItem() + 1) + "/" + marketPictures.size();
                txtNumber.setText(currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * One thumbnail per picture, in page order, so an adapter position is also a page index.
     */
    private class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.Holder> {

        @Override
        public ThumbnailAdapter.Holder onCreateViewHolder(ViewGroup parent, final int viewType) {
            return new Holder(LayoutInflater.from(getContext()).inflate(R.layout.item_photo_gallery_full_screen_thumbnail, parent, false));
        }

        @Override
        public void onBindViewHolder(ThumbnailAdapter.Holder holder, int position) {
            MarketPicture marketPicture = marketPictures.get(position);
            GlideApp.with(getContext())
                    .load(marketPicture.path)
                    .placeholder(R.color.gray_100)
                    .into(holder.img);
        }

        @Override
        public int getItemCount() {
            return marketPictures.size();
        }

        class Holder extends RecyclerView.ViewHolder {

            ImageView img;

            public Holder(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition gives the holder's current index at click time.
                        // Because both adapters read the same list, this index selects the
                        // matching page.
                        vp.setCurrentItem(getAdapterPosition());
                    }
                });
            }

        }
    }

    /**
     * Builds each page on demand and adds it to the container itself. The returned view is the key
     * that isViewFromObject compares by identity and that destroyItem removes.
     */
    class VPFullScreenAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return marketPictures.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, because addView below attaches it explicitly.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_photo_gallery_full_screen, container, false);
            MarketPicture marketPicture = marketPictures.get(position);
            ImageTouchView image = view.findViewById(R.id.img);

            GlideApp.with(getContext())
                    .load(marketPicture.path)
                    .placeholder(R.color.black)
                    .into(image);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void setWindowConfig(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView()
                    .setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

}
