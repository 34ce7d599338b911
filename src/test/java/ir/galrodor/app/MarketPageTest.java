/*
 * Drives a market's detail page under Robolectric against the shared test server. home signs in,
 * grants location permissions, sets a last known GPS position and opens a category's market list.
 * openFromCard and openWithoutGroup then reach DetailBusinessActivity either by tapping a list
 * card or through IntentManager. page and child find tab fragments by type, and text and
 * shownProducts read what they show, including the product pager's current page. Failures are
 * injected through server.failing and cleared before the next phase of a test, and server data is
 * read inside synchronized(server.state).
 */
package ir.galrodor.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.fastPay.FastPayAct;
import ir.galrodor.app.market.MainActivity;
import ir.galrodor.app.market.detailMarket.DetailBusinessActivity;
import ir.galrodor.app.market.detailMarket.comment.CommentMarketFragment;
import ir.galrodor.app.market.detailMarket.comment.WriteCommentActivity;
import ir.galrodor.app.market.detailMarket.gallery.FullScreenGalleryActivity;
import ir.galrodor.app.market.detailMarket.gallery.GalleryMarketFragment;
import ir.galrodor.app.market.detailMarket.gallery.MainGalleryFragment;
import ir.galrodor.app.market.detailMarket.group.MainGroupFragment;
import ir.galrodor.app.market.detailMarket.info.InfoMarketFragment;
import ir.galrodor.app.market.detailMarket.product.ProductGroupFragment;
import ir.galrodor.app.pojo.CommentResponse;
import ir.galrodor.app.pojo.AuthResponse;

/** A market's page: header, info, menu, gallery, comments, favourite, share and fast pay. */
public class MarketPageTest extends JobTestBase {

    /** The market list of a category, as a signed-in user near the seed's markets sees it. */
    private MainActivity home(String mobile, int categoryId) {
        // Signing in first means the requests below carry a token.
        signIn(mobile);
        Application app = RuntimeEnvironment.getApplication();
        // Granting both location permissions and setting a GPS fix lets the app read a position
        // without asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(36.31);
        here.setLongitude(59.56);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // categoryId is the extra the list screen is given to pick its category.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("categoryId", categoryId)).setup().get();
    }

    /** Taps the card of the named market and opens the screen the app starts. */
    private DetailBusinessActivity openFromCard(String mobile, int categoryId, String name) {
        MainActivity main = home(mobile, categoryId);
        // Cards appear only after the list request returns, so the card is looked up again after
        // the wait instead of keeping an earlier result.
        waitUntil(() -> card(main, name) != null);
        card(main, name).performClick();
        return next(DetailBusinessActivity.class);
    }

    private static View card(MainActivity main, String name) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments whose view holds a swipe refresh layout are treated as market lists.
            // Any other fragment yields a null list and is skipped.
            RecyclerView rv = f.getView() == null || f.getView().findViewById(R.id.swipeRefreshLayout) == null ? null
                    : f.getView().findViewById(R.id.rv);
            // Scans the laid-out rows for the exact name and returns that row's root view. Returns
            // null when no loaded list shows the name.
            for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
                if (((TextView) rv.getChildAt(i).findViewById(R.id.txtName)).getText().toString().equals(name))
                    return rv.getChildAt(i).findViewById(R.id.root);
            }
        }
        return null;
    }

    /**
     * Returns the first attached fragment of the given type. When none is attached it throws an
     * AssertionError naming the type, so a missing tab fails the test at once.
     */
    private static <T extends Fragment> T page(DetailBusinessActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName());
    }

    private static String text(Fragment f) {
        // A fragment without a view yields an empty string, so waits that poll it keep waiting
        // instead of throwing.
        return f.getView() == null ? "" : screenText(f.getView());
    }

    /** The text of the page the product pager of the menu tab shows. */
    private static String shownProducts(Fragment productGroup) {
        ViewPager vp = productGroup.getView().findViewById(R.id.vp);
        // Before the pager has an adapter the text is empty. With a fragment adapter,
        // instantiateItem on the current index returns the fragment the pager already holds for
        // that page.
        if (vp.getAdapter() == null) return "";
        return text((Fragment) vp.getAdapter().instantiateItem(vp, vp.getCurrentItem()));
    }

    /**
     * Searches only the parent's direct child fragments. Returns null when none matches, which
     * tests use to check that a product list was removed.
     */
    private static Fragment child(Fragment parent, Class<? extends Fragment> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments())
            if (type.isInstance(f)) return f;
        return null;
    }

    @Test
    public void aMarketOpenedFromItsCardShowsItsHeaderInfoMapAndMenu() {
        DetailBusinessActivity a = openFromCard("09128100001", 2, "رستوران باران");
        assertEquals("رستوران باران", ((TextView) a.findViewById(R.id.txtNameMarket)).getText().toString());
        assertEquals("%8", ((TextView) a.findViewById(R.id.txtStoreExperience)).getText().toString());
        InfoMarketFragment info = page(a, InfoMarketFragment.class);
        // The info tab loads asynchronously, so waiting for one word of the opening hours marks
        // that the info has arrived before the address and hours are checked.
        waitUntil(() -> text(info).contains("شنبه"));
        assertTrue(text(info).contains("مشهد، بلوار وکیل آباد، وکیل آباد ۱۰"));
        assertTrue(text(info).contains("جمعه   از 12:00 تا 16:00 ، از 19:00 تا 23:30"));
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) info.getView().findViewById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitUntil(() -> map[0] != null);
        assertEquals(36.335, map[0].getMarkers().get(0).getPosition().latitude, 1e-9);
        // This market's phone must not be shown, unlike the market in the next test.
        assertFalse(text(info).contains("05137600003"));
        SmartTabLayout tabs = a.findViewById(R.id.stl);
        // The fourth tab, at index 3, is named after the menu, and it is the tab selected when the
        // page opens from a card.
        assertEquals("منوی غذا", ((TextView) tabs.getTabAt(3).findViewById(R.id.txt)).getText().toString());
        assertEquals(3, ((ViewPager) a.findViewById(R.id.vp)).getCurrentItem());
        // The product list is a child of the menu tab's fragment, and its pager page is read once
        // the products load.
        Fragment products = child(page(a, MainGroupFragment.class), ProductGroupFragment.class);
        waitUntil(() -> shownProducts(products).contains("سالاد شیرازی"));
    }

    @Test
    public void theInfoOfAMarketThatShowsItsContactShowsThePhone() {
        InfoMarketFragment info = page(openFromCard("09128100015", 1, "سوپر ستاره"), InfoMarketFragment.class);
        waitUntil(() -> text(info).contains("شنبه"));
        // The contact label and the number must sit on consecutive lines.
        assertTrue(text(info).contains("شماره تماس\n05137600002"));
    }

    @Test
    public void aMenuThatCannotLoadStopsLoadingAndSaysSo() {
        String message = RuntimeEnvironment.getApplication().getString(R.string.check_your_connection);
        // First the groups request for market 1 fails, and the page must show the connection
        // toast.
        server.failing.put("markets/1/groups", 500);
        openFromCard("09128100016", 1, "سوپرمارکت آفتاب");
        waitUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        server.failing.clear();
        ShadowToast.reset();
        // Then only one group's product request fails. On the second opening, every product list
        // must reach the complete state instead of staying in loading, and the toast must still
        // appear.
        server.failing.put("markets/1/group/11", 0);
        Fragment products = child(page(openFromCard("09128100016", 1, "سوپرمارکت آفتاب"), MainGroupFragment.class), ProductGroupFragment.class);
        waitUntil(() -> !products.getChildFragmentManager().getFragments().isEmpty() && products.getChildFragmentManager().getFragments().stream()
                .allMatch(list -> ((FLStateLayout) list.getView().findViewById(R.id.stateView)).getCurrentStatus() == FLStateLayout.Status.complete));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecreatedPageKeepsOneMenuScreen() {
        signIn("09128100017");
        // The page is opened directly with string businessId and groupId extras, skipping the
        // list.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailBusinessActivity.class).putExtra("businessId", "1").putExtra("groupId", "1");
        ActivityController<DetailBusinessActivity> controller = Robolectric.buildActivity(DetailBusinessActivity.class, i).setup();
        // recreate destroys and rebuilds the activity as on a configuration change, and idling
        // runs the fragment transactions that follow.
        controller.recreate();
        shadowOf(getMainLooper()).idle();
        MainGroupFragment menu = page(controller.get(), MainGroupFragment.class);
        // A single back stack entry in the menu's child manager shows that the rebuilt page did
        // not add the product screen a second time.
        assertEquals(1, menu.getChildFragmentManager().getBackStackEntryCount());
        Fragment products = child(menu, ProductGroupFragment.class);
        waitUntil(() -> shownProducts(products).contains("برنج"));
    }

    @Test
    public void eachSubGroupTabShowsItsOwnProducts() {
        DetailBusinessActivity a = openFromCard("09128100002", 1, "سوپرمارکت آفتاب");
        Fragment products = child(page(a, MainGroupFragment.class), ProductGroupFragment.class);
        waitUntil(() -> shownProducts(products).contains("برنج"));
        ((SmartTabLayout) products.getView().findViewById(R.id.stl)).getTabAt(0).performClick();
        waitUntil(() -> shownProducts(products).contains("شیر"));
        assertFalse(shownProducts(products).contains("برنج"));
    }

    /** The page as IntentManager's five-argument call opens it: no group, so the menu tab is the group grid. */
    private DetailBusinessActivity openWithoutGroup(String mobile, String marketId) {
        // home provides the signed-in state and the location. Only the market id varies across the
        // five arguments.
        home(mobile, 1);
        IntentManager.openDetailBusiness(marketId, "", "", null, "0");
        return next(DetailBusinessActivity.class);
    }

    @Test
    public void withoutAGroupTheMenuShowsTheGroupGridAndOpensAGroup() {
        DetailBusinessActivity a = openWithoutGroup("09128100003", "3");
        MainGroupFragment menu = page(a, MainGroupFragment.class);
        RecyclerView grid = menu.getView().findViewById(R.id.rv);
        // This market's grid holds one group row, and its text ends with the line break screenText
        // adds.
        waitUntil(() -> grid.getChildCount() == 1);
        assertEquals("غذا\n", screenText(grid));
        // the info tab, without a group too, goes on to name the menu tab
        SmartTabLayout tabs = a.findViewById(R.id.stl);
        waitUntil(() -> ((TextView) tabs.getTabAt(3).findViewById(R.id.txt)).getText().toString().equals("منوی غذا"));
        // Tapping the group adds the product screen as a child of the menu, and idling runs that
        // transaction before the lookup.
        grid.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        Fragment products = child(menu, ProductGroupFragment.class);
        waitUntil(() -> shownProducts(products).contains("سالاد شیرازی"));
        // Back must remove the product screen and return to the grid without finishing the
        // activity.
        a.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertNull(child(menu, ProductGroupFragment.class));
        assertFalse(a.isFinishing());
    }

    /** Searches the menu and waits for the results. */
    private static void search(MainGroupFragment menu, String word) {
        EditText search = menu.getView().findViewById(R.id.etxtSearch);
        // setText alone does not search. onEditorAction with IME_ACTION_SEARCH sends the query as
        // the keyboard's search key would.
        search.setText(word);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results are the menu's first child fragment, and the wait ends once its text
        // contains the searched word.
        waitUntil(() -> menu.getChildFragmentManager().getFragments().size() > 0
                && text(menu.getChildFragmentManager().getFragments().get(0)).contains(word));
    }

    @Test
    public void searchingTheMenuListsTheMatchingProducts() {
        DetailBusinessActivity a = openWithoutGroup("09128100004", "1");
        MainGroupFragment menu = page(a, MainGroupFragment.class);
        search(menu, "دوغ");
        // A product that does not match the query must be absent from the results.
        assertFalse(text(menu.getChildFragmentManager().getFragments().get(0)).contains("شیر"));
    }

    @Test
    public void aProductPickedInSearchResultsCountsInTheBasketAndInItsGroup() {
        DetailBusinessActivity a = openWithoutGroup("09128100018", "1");
        MainGroupFragment menu = page(a, MainGroupFragment.class);
        search(menu, "دوغ");
        search(menu, "شیر");
        // After two searches, one back must bring the first word's results to the screen again.
        a.onBackPressed();
        waitUntil(() -> BasketOrderTest.row(menu.getView(), R.id.txtName, "دوغ") != null);
        // BasketOrderTest's helpers find a row by its name text and click a view inside that row.
        BasketOrderTest.click(BasketOrderTest.row(menu.getView(), R.id.txtName, "دوغ"), R.id.imgAddToBasket);
        assertEquals("1 محصول", text(menu.getView(), R.id.txtProductCount));
        a.onBackPressed();
        shadowOf(getMainLooper()).idle();
        // After the second back the group grid shows, and the group holding the product is opened.
        BasketOrderTest.row(menu.getView(), R.id.txt, "لبنیات و نوشیدنی").performClick();
        waitUntil(() -> BasketOrderTest.row(menu.getView(), R.id.txtName, "دوغ") != null);
        View dough = BasketOrderTest.row(menu.getView(), R.id.txtName, "دوغ");
        // In the group list the add button is hidden and the count reads 1, showing that the pick
        // made in the search results carried over.
        assertEquals(View.GONE, dough.findViewById(R.id.llAddToBasket).getVisibility());
        assertEquals("1", text(dough, R.id.txtCount));
    }

    @Test
    public void theHeartAddsAndRemovesTheFavourite() {
        DetailBusinessActivity a = openFromCard("09128100005", 1, "سوپرمارکت آفتاب");
        View heart = a.findViewById(R.id.imgFav);
        heart.performClick();
        // The heart's selected state changes as soon as it is tapped, and the toast confirms the
        // server's answer.
        assertTrue(heart.isSelected());
        waitUntil(() -> "به علاقه‌مندی‌ها اضافه شد".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state) {
            // Market 1 must then be among the favourites the server stores for this user.
            assertTrue(server.state.userByToken(AuthResponse.getToken()).favorites.contains(1));
        }
        // Idling runs the main looper's pending tasks before the second tap.
        shadowOf(getMainLooper()).idle();
        heart.performClick();
        assertFalse(heart.isSelected());
        waitUntil(() -> "از علاقه‌مندی‌ها حذف شد".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefusedFavouriteShowsNoMessage() throws Exception {
        // The favourite is requested for market 999, which the server refuses.
        DetailBusinessActivity a = openWithoutGroup("09128100006", "999");
        a.findViewById(R.id.imgFav).performClick();
        // The sleep gives the background request time to finish, and idling then runs any callback
        // it posted. No toast may appear.
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheMarketsNameAndAddress() {
        DetailBusinessActivity a = openFromCard("09128100007", 1, "سوپرمارکت آفتاب");
        a.findViewById(R.id.imgShare).performClick();
        // Share starts its intent from this activity, so the activity's next started intent is the
        // send intent.
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text must begin with the name and the address on separate lines, and end with the
        // download link.
        assertTrue(text.startsWith("سوپرمارکت آفتاب\nآدرس: مشهد، بلوار سجاد، سجاد ۱۲"));
        assertTrue(text.endsWith("http://www.shop-app.example/download"));
    }

    @Test
    public void theCommentsTabShowsRatingsReviewsAndTopProducts() {
        DetailBusinessActivity a = openFromCard("09128100008", 1, "سوپرمارکت آفتاب");
        CommentMarketFragment comments = page(a, CommentMarketFragment.class);
        waitUntil(() -> text(comments).contains("علی رضایی"));
        // The expected values come from a blocking call to the same REST service the app uses, so
        // the test follows whatever the server holds.
        CommentResponse.Result r = AppLoader.getInstance().getRestService()
                .getComments(AuthResponse.getToken(), "1").blockingGet().result;
        View v = comments.getView();
        assertEquals(String.valueOf(r.average_market_rate), ((TextView) v.findViewById(R.id.txtRate)).getText().toString());
        // The rating bar is compared within 0.5, which allows for the bar's step size.
        assertEquals(r.average_market_rate, ((RatingBar) v.findViewById(R.id.ratingBar)).getRating(), 0.5f);
        // The counts are compared after Math.round, so the screen must show them as whole numbers.
        assertEquals(String.valueOf(Math.round(r.total_happiness_count)), ((TextView) v.findViewById(R.id.txtSatisfy)).getText().toString());
        assertEquals(String.valueOf(Math.round(r.total_sadness_count)), ((TextView) v.findViewById(R.id.txtNoSatisfy)).getText().toString());
        assertTrue(((TextView) v.findViewById(R.id.txtRateCount)).getText().toString()
                .contains(" " + Math.round(r.rate_submitters_count) + " "));
        String shown = text(comments);
        // A review's text, its product tags, the reply heading and the reply must appear in this
        // order on consecutive lines.
        assertTrue(shown.contains("ارسال سریع و اجناس تازه\nشیر\nماست\nپاسخ مدیر\nممنون از همراهی شما"));
        RecyclerView top = v.findViewById(R.id.rvFavoriteFood);
        // The top products list must hold one item for each product in the response.
        assertEquals(r.top_ten_products.size(), top.getAdapter().getItemCount());
    }

    @Test
    public void aGalleryPictureOpensFullScreenOnItsNumberAndSwipes() {
        DetailBusinessActivity a = openFromCard("09128100009", 1, "سوپرمارکت آفتاب");
        Fragment official = child(page(a, MainGalleryFragment.class), GalleryMarketFragment.class);
        RecyclerView grid = official.getView().findViewById(R.id.rv);
        waitUntil(() -> grid.getChildCount() == 2);
        // Tapping the second of two pictures must open the full screen on that picture.
        grid.getChildAt(1).findViewById(R.id.img).performClick();
        FullScreenGalleryActivity full = next(FullScreenGalleryActivity.class);
        TextView counter = full.findViewById(R.id.txtNumber);
        // The counter is one-based: index 1 of 2 shows 2/2, and moving the pager to 0 shows 1/2.
        assertEquals("2/2", counter.getText().toString());
        assertEquals("سوپرمارکت آفتاب", ((TextView) full.findViewById(R.id.txtTitleMarket)).getText().toString());
        ((ViewPager) full.findViewById(R.id.vp)).setCurrentItem(0);
        assertEquals("1/2", counter.getText().toString());
    }

    @Test
    public void aPickedPhotoIsUploadedToTheUsersGallery() throws Exception {
        DetailBusinessActivity a = openFromCard("09128100010", 1, "سوپرمارکت آفتاب");
        MainGalleryFragment gallery = page(a, MainGalleryFragment.class);
        // Switching to the users' gallery makes its upload view visible, and the loop picks the
        // child fragment whose upload view is showing.
        gallery.getView().findViewById(R.id.imgFromUser).performClick();
        Fragment users = null;
        for (Fragment f : gallery.getChildFragmentManager().getFragments())
            if (f.getView().findViewById(R.id.clUploadPhoto).getVisibility() == View.VISIBLE) users = f;
        users.getView().findViewById(R.id.clUploadPhoto).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        File photo = new File(a.getCacheDir(), "shelf.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's result is a small PNG written to the cache directory, returned as a file
        // URI with RESULT_OK.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> "تصویر شما ثبت شد".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state) {
            int user = server.state.userByToken(AuthResponse.getToken()).id;
            // The server must hold a picture from this user for market 1 whose title ends in .jpg,
            // even though a PNG was picked.
            assertTrue(server.state.pictures.stream().anyMatch(p -> p.user_id == user && p.market_id == 1 && p.title.endsWith(".jpg")));
        }
    }

    /** WriteCommentActivity for a market, as IntentManager.openWriteComment starts it from the market's page. */
    private WriteCommentActivity writeComment(String mobile, String marketId) {
        // Opening a market first sets up the signed-in state. The comment screen is then started
        // for the given id, which may differ from the market shown.
        openFromCard(mobile, 1, "سوپر ستاره");
        IntentManager.openWriteComment(marketId);
        return next(WriteCommentActivity.class);
    }

    @Test
    public void aWrittenReviewIsSentAndListed() {
        WriteCommentActivity w = writeComment("09128100011", "2");
        ((RatingBar) w.findViewById(R.id.ratingBar)).setRating(5);
        ((EditText) w.findViewById(R.id.etxtComment)).setText("پنیر تازه داشت");
        // A rating together with text must enable submit.
        assertTrue(w.findViewById(R.id.submit).isEnabled());
        w.findViewById(R.id.submit).performClick();
        // The screen finishes once the review is accepted, and a new page for the same market must
        // then list it.
        waitUntil(w::isFinishing);
        assertEquals("نظر شما ثبت شد", ShadowToast.getTextOfLatestToast());
        CommentMarketFragment comments = page(openFromCard("09128100011", 1, "سوپر ستاره"), CommentMarketFragment.class);
        waitUntil(() -> text(comments).contains("پنیر تازه داشت"));
    }

    @Test
    public void aReviewOfTwoLettersCannotBeSent() {
        WriteCommentActivity w = writeComment("09128100012", "2");
        EditText field = w.findViewById(R.id.etxtComment);
        field.setText("خوب است");
        // Shortening a longer text to two letters must disable submit again, which shows the check
        // runs on each change.
        field.setText("خو");
        assertFalse(w.findViewById(R.id.submit).isEnabled());
    }

    @Test
    public void aRefusedReviewKeepsTheScreenWithTheServersMessage() {
        WriteCommentActivity w = writeComment("09128100013", "999");
        ((EditText) w.findViewById(R.id.etxtComment)).setText("نظر من");
        w.findViewById(R.id.submit).performClick();
        waitUntil(() -> "فروشگاه پیدا نشد".equals(ShadowToast.getTextOfLatestToast()));
        // A refused review shows the server's message and leaves the screen open.
        assertFalse(w.isFinishing());
    }

    @Test
    public void theFastPaySlideOpensFastPayForThisMarket() {
        DetailBusinessActivity a = openFromCard("09128100014", 1, "سوپرمارکت آفتاب");
        // The fast pay entry sits behind the slide control, so the slide is tapped first.
        a.findViewById(R.id.imgSwip).performClick();
        a.findViewById(R.id.txtFastPay).performClick();
        FastPayAct pay = next(FastPayAct.class);
        // The fast pay screen must show this market's name once it has loaded.
        waitUntil(() -> ((TextView) pay.findViewById(R.id.txtInfo)).getText().toString().equals("سوپرمارکت آفتاب"));
    }
}
