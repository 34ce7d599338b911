/*
 * Shows the categories in a vertical list that zooms the items near the screen center and snaps
 * one item per fling, and loads the centered category's picture into img. onCreate wires the list,
 * the snap helper and the scroll listener, then asks CategoryPresenter to load; the presenter
 * calls back into showProgress, hideProgress, and then setCategories or showError. The snap
 * helper, the idle scroll handler, setCategories and the image click all share targetPosition.
 * That field names the item whose picture is shown and whose markets a tap on the image opens.
 * Opening a category's markets and the fast-pay scanner both pass through runtime permission
 * checks handled by Nammu.
 */
package ir.galrodor.app.category;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.CActivity;
import ir.galrodor.app.GlideApp;
import ir.galrodor.app.IntentManager;
import ir.galrodor.app.MapUtils;
import ir.galrodor.app.R;
import ir.galrodor.app.pojo.CategoryModel;
import ir.galrodor.app.pojo.CategoryResponse;

import java.util.List;

import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

public class CategoryActivity extends CActivity implements CategoryContract.View{
    @BindView(R.id.rv)
    RecyclerView rv;



    public interface centerText {
         void centerText();
    }

    /**
     * Index of the item the list last settled on, clamped to the list's range by the snap helper.
     * setCategories seeds it with the middle index, and the image click reads it to pick the
     * category to open.
     */
    private int targetPosition;
    private LocationManager locationManager;
    /**
     * Click sound played each time scrolling comes to rest; released in onDestroy.
     */
    private MediaPlayer mp;
    private ImageView img;
    private ImageView imgBG;
    /**
     * True until 500 ms after the first scroll comes to rest. This way the idle that ends the
     * opening scroll from setCategories does not reload the picture setCategories already loaded.
     */
    boolean firstScrolling = true;
    private CategoryPresenter categoryPresenter;
    @BindView(R.id.stateView)
    FLStateLayout stateView;
    /**
     * Last loaded response, null until setCategories runs; the idle handler and the image click
     * read pictures and ids from its list by targetPosition.
     */
    private CategoryResponse response;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ButterKnife.bind(this);
        setWindowConfig(getWindow());

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Bundle extras = getIntent().getExtras();

        // Must run before any askForPermission call; results reach its callbacks through
        // onRequestPermissionsResult below.
        Nammu.init(this);
        if (extras != null)
            if (extras.getBoolean("EXIT", false)) {
                IntentManager.openAuthenticationForExit();
                finish();
            }


        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            MapUtils.showSettingsLocation(this);
        }
        // The markets' map needs the location. An instance that only passes on to the login asks nothing.
        if (!isFinishing())
            CheckLocationPermission(null);


        mp = MediaPlayer.create(this, R.raw.click);



        img = findViewById(R.id.img);
        imgBG = findViewById(R.id.imgBG);
        // Created with the context only, so the list is vertical and the layout manager's vertical
        // branch does the zooming.
        layoutManager = new CenterZoomLayoutManager(this);
        rv.setLayoutManager(layoutManager);


        // Pad the list by half the screen height so the first and last items can reach the center
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        // For a 1920 px tall display, each side gets 960 px.
        int padding = height / 2;

        rv.setPadding(rv.getPaddingLeft(), padding, rv.getPaddingRight(), padding);

        // Snaps one item per fling and remembers the item it snaps to
        SnapHelper helper = new LinearSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager lm, int velocityX, int velocityY) {
                // The view nearest the center as LinearSnapHelper finds it; null when the list has
                // no children.
                View centerView = findSnapView(lm);
                if (centerView == null)
                    return RecyclerView.NO_POSITION;

                int position = lm.getPosition(centerView);
                // A fling moves exactly one item from the centered one, whatever its speed:
                // negative velocity goes to the previous item, zero or positive to the next.
                if (lm.canScrollHorizontally()) {
                    if (velocityX < 0) {
                        targetPosition = position - 1;
                    } else {
                        targetPosition = position + 1;
                    }
                }

                if (lm.canScrollVertically()) {
                    if (velocityY < 0) {
                        targetPosition = position - 1;
                    } else {
                        targetPosition = position + 1;
                    }
                }


                final int firstItem = 0;
                final int lastItem = lm.getItemCount() - 1;
                // With 5 items and item 4 centered, a forward fling gives 5, which is cut back to
                // 4; a backward fling from item 0 gives -1, which becomes 0.
                targetPosition = Math.min(lastItem, Math.max(targetPosition, firstItem));
                return targetPosition;
            }
        };
        helper.attachToRecyclerView(rv);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int currentPosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                currentPosition = ((CenterZoomLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only the resting state is handled, so the sound and the picture change once per
                // settled scroll rather than on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Any exception in these steps is printed and ignored, and the lines after it,
                    // including making img and imgBG visible, are then skipped for this idle.
                    try {
                        // A drag released without a fling snaps without findTargetSnapPosition, so
                        // the target is the item the snap centers.
                        View snapView = helper.findSnapView(layoutManager);
                        if (snapView != null)
                            targetPosition = layoutManager.getPosition(snapView);
                        Logger.d(targetPosition);
                        mp.start();
                        // Loads the settled item's picture; skipped while firstScrolling is set
                        // because setCategories loaded the opening picture itself.
                        if (!firstScrolling)
                            GlideApp.with(AppLoader.getContext()).load(response.list.get(targetPosition).picture).centerCrop()
                                    .placeholder(R.color.gray_100).into(img);
                        rv.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                firstScrolling = false;
                            }
                        }, 500);

                        img.setVisibility(View.VISIBLE);
                        imgBG.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The presenter calls back into this view; its subscriptions are disposed in onDestroy.
        categoryPresenter = new CategoryPresenter(this);
        categoryPresenter.loadCategories();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that the Nammu callbacks given to askForPermission receive the user's
        // answer.
        Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Gates the fast-pay barcode scanner on the camera permission. When it is granted the scanner
     * opens at once; otherwise this asks, opens the scanner on a grant, and shows a toast on
     * refusal.
     */
    private void CheckPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Nammu.askForPermission(this, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
                @Override
                public void permissionGranted() {

                    IntentManager.openBarCodeScanner();
                }

                @Override
                public void permissionRefused() {
                    Toast.makeText(CategoryActivity.this, "برای استفاده از امکان پرداخت سریع لطفا اجازه دسترسی به دوربین را بدهید.", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            IntentManager.openBarCodeScanner();
        }
    }

    /**
     * Opens the markets of the category (none for null) right away when the location permission, which
     * their map needs, is already granted. Otherwise it asks first and opens them on a grant, and on
     * refusal shows a toast and nothing else.
     */
    private void CheckLocationPermission(final Integer categoryId) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Nammu.askForPermission(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
                @Override
                public void permissionGranted() {
                    if (categoryId != null)
                        IntentManager.openMain(categoryId);
                }

                @Override
                public void permissionRefused() {
                    Toast.makeText(CategoryActivity.this, "برای نمایش فروشگاه‌های نزدیک شما لطفا اجازه دسترسی به موقعیت مکانی را بدهید.", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (categoryId != null) {
            IntentManager.openMain(categoryId);
        }
    }


    /**
     * Each row shows a category's group name, and a tap on a row opens that category's markets
     * through the location permission check.
     */
    class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {

        private final List<CategoryModel> mList;

        public CategoryAdapter(List<CategoryModel> list) {
            mList = list;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(CategoryActivity.this).inflate(R.layout.item_category, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            CategoryModel model = mList.get(position);
            holder.txtName.setText(model.groupName);
        }

        @Override
        public int getItemCount() {
            // A null list is shown as empty instead of failing.
            return mList != null ? mList.size() : 0;
        }

        class Holder extends RecyclerView.ViewHolder {


            TextView txtName;

            public Holder(View itemView) {
                super(itemView);
                txtName = itemView.findViewById(R.id.txt);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition gives the row's current index, so the id matches the
                        // item the row shows now rather than the one it was created for.
                        CheckLocationPermission(mList.get(getAdapterPosition()).id);
                    }
                });
            }
        }
    }

    @OnClick(R.id.imgFastPay)
    public void fastPay(){
        CheckPermission();
    }

    @OnClick(R.id.imgProfile)
    public void openProfile(){
        IntentManager.openProfile();
    }

    @Override
    public void showProgress() {
        stateView.setStatus(FLStateLayout.Status.loading);
    }

    @Override
    public void hideProgress() {
        stateView.setStatus(FLStateLayout.Status.complete);
    }

    @Override
    public void setCategories(final CategoryResponse value) {
        response = value;
        if (value.success == 1) {
            rv.setAdapter(new CategoryAdapter(value.list));

            if (value.list.size() > 0) {
                // Posted so that the scroll and the picture load run after the new adapter has
                // been laid out.
                rv.post(new Runnable() {
                    @Override
                    public void run() {
                        // For 5 items this scrolls toward index 1, sets targetPosition to 2 and
                        // loads item 2's picture; for 1 item both indexes are 0. The idle that
                        // ends this scroll replaces targetPosition with the item the snap centers.
                        rv.smoothScrollToPosition(Math.max(0, value.list.size() / 2 - 1));
                        targetPosition = (value.list.size() / 2 );



                        GlideApp.with(AppLoader.getContext()).load(response.list.get(value.list.size()/ 2).picture).centerCrop()
                                .placeholder(R.color.gray_100).into(img);
                        // The listener reads targetPosition on each tap, so after later scrolls it
                        // opens the markets of whichever item has settled at the center.
                        img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CheckLocationPermission(response.list.get(targetPosition).id);
                            }
                        });
                    }
                });

            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes pending requests so their callbacks no longer reach this destroyed view.
        categoryPresenter.unsubscribe();
        if (mp != null)
            mp.release();
    }

    @Override
    public void showError(Throwable throwable) {
        // The throwable itself is not shown; every failure gets the same error string.
        Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setWindowConfig(Window window) {
        // From API 17 on, the decor view is forced left to right whatever the locale's direction;
        // older versions keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            CategoryActivity.this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // Keeps the soft keyboard hidden when the screen opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }



}
