/*
 * Robolectric tests that drive the category home screen and MainActivity's market list, map,
 * search, filter and favourites against the server set up by JobTestBase. Each test signs in its
 * own mobile number, because that server lives for all tests and keeps each user's favourites.
 * Tests that change server.state do so under its lock and put it back in a finally block. Helpers
 * grant location, build the screens and keep the last MainActivity in main; search, chooseFilters
 * and map act on it. Answers arrive on the paused main looper, so checks go through waitUntil,
 * settle or idleFor.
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
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import obterix.mre.eramframework.UiComponent.FLStateLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import ir.galrodor.app.category.CategoryActivity;
import ir.galrodor.app.market.MainActivity;
import ir.galrodor.app.market.MarketMapFragment;
import ir.galrodor.app.market.detailMarket.DetailBusinessActivity;
import ir.galrodor.app.user.ProfileActivity;
import ir.galrodor.standin.State;

/**
 * The categories, and the markets of one in a list and on a map, searched, filtered and the
 * favourite ones. The user stands at market 1 (Mashhad) and has chosen no city, so category 1 holds markets
 * 1 and 2 nearby and 4 in Tehran: two pages of the server's two markets each. A tall screen shows every card.
 */
@Config(qualifiers = "h1000dp")
public class FindMarketsTest extends JobTestBase {

    /**
     * The last MainActivity a helper or test built; search, chooseFilters, mapFragment and map act
     * on it, and closeTheMarkets finishes it.
     */
    private MainActivity main;
    /**
     * Set only by openCategory, so that a test can recreate or destroy that same activity through
     * its lifecycle.
     */
    private ActivityController<MainActivity> screen;

    /** FilterView keeps its dialog while the activity that showed it is not finishing. */
    @After
    public void closeTheMarkets() {
        // Null when a test opened only the category screen; JUnit makes a new instance for each
        // test, so it never holds an earlier test's activity.
        if (main != null) main.finish();
    }

    /**
     * The picture opens whichever category has snapped to the middle: 3 at first, 10 after a
     * fling, and 3 again after a slow drag back.
     */
    @Test
    public void categoriesSnapToTheMiddleAndThePictureOpensTheSnappedOne() {
        // Signs in first, since the category screen loads from the server with the saved token.
        signIn("09127000101");
        // The device's player plays the click of each settled scroll (Robolectric's needs the sound's length).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://ir.galrodor.app/" + R.raw.click),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        CategoryActivity a = categories();
        RecyclerView rv = a.findViewById(R.id.rv);
        // On the h1000dp screen all four category rows are laid out at once, so screenText reads
        // each name, one per line.
        assertEquals("سوپرمارکت\nرستوران\nنانوایی\nکافی شاپ\n", screenText(rv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.img).getVisibility());
        // openedCategory consumes the intent the tap started, so each later call sees only its own
        // tap.
        assertEquals(3, openedCategory(a, a.findViewById(R.id.img)));
        // A downward fling of 3000 px per second; idling two seconds lets the fling and the snap
        // after it finish on the paused looper.
        rv.fling(0, 3000);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(10, openedCategory(a, a.findViewById(R.id.img)));
        // A tap on the first laid-out row opens that row's category, whatever sits in the middle.
        assertEquals(1, openedCategory(a, rv.getChildAt(0)));
        // A slow drag back by about one row, released without a fling, snaps to the row before.
        float x = rv.getWidth() / 2f, y = rv.getHeight() / 2f, dy = rv.getChildAt(0).getHeight() * 1.2f;
        // All four events share the down time t; spreading the moves over a second keeps the
        // release velocity low, so the up event settles into a snap rather than a fling.
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the snap has settled, the picture again opens category 3.
        assertEquals(3, openedCategory(a, a.findViewById(R.id.img)));
    }

    /** A failing load ends, hides its progress and says so; a home closed meanwhile says nothing. */
    @Test
    public void aFailingCategoryLoadEndsWithAMessageUnlessHomeHasClosed() {
        // failing maps a request path to the HTTP status the server returns; idleMainLooper clears
        // it after the test.
        signIn("09127000115");
        server.failing.put("groups/primary/info", 500);
        // Granted before the screen is built, so home starts its load without asking for the
        // location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CategoryActivity a = Robolectric.buildActivity(CategoryActivity.class).setup().visible().get();
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("خطا", ShadowToast.getTextOfLatestToast());
        // complete means the progress view has been replaced, not left spinning.
        assertEquals(FLStateLayout.Status.complete, ((FLStateLayout) a.findViewById(R.id.stateView)).getCurrentStatus());
        // A second home is destroyed before its failing answer can arrive; settle gives that
        // answer time, and the toast count must stay at one.
        Robolectric.buildActivity(CategoryActivity.class).create().start().resume().pause().stop().destroy();
        settle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aSingleCategoryShowsAndOpens() {
        // The list is swapped under the lock, as the server's threads read the same state.
        signIn("09127000102");
        List<State.Category> all;
        synchronized (server.state) {
            all = server.state.categories;
            // A copy of the first category alone, so that the original list can be put back whole.
            server.state.categories = new ArrayList<>(all.subList(0, 1));
        }
        try {
            CategoryActivity a = categories();
            assertEquals(1, openedCategory(a, a.findViewById(R.id.img)));
        } finally {
            synchronized (server.state) {
                server.state.categories = all;
            }
        }
    }

    /**
     * Category 1 as seen from market 1: market 1 open with all three icons, market 2 marked closed
     * on a grey card.
     */
    @Test
    public void nearbyMarketsComeNearestFirstAsCardsAndTheNextPagesFollow() {
        signIn("09127000103");
        State.Market star = server.state.markets.get(1); // market 2, closed all week for this test
        String[][][] week = closeAllWeek(star);
        try {
            // Grants the location and places the user at market 1, which makes it the first row.
            RecyclerView rv = openCategory(36.3147, 59.5637);
            assertShows(rv, "سوپرمارکت آفتاب\nسوپر ستاره\nهایپر البرز\n"); // page 3, past the end, leaves it
            assertEquals(View.VISIBLE, rv.getVisibility());
            // Nearest first, so row 0 is market 1 and row 1 is the closed market 2.
            View open = rv.getChildAt(0), closed = rv.getChildAt(1);
            // The fourth line is matched as any one-digit decimal, so its exact value is not
            // pinned.
            assertTrue(screenText(open), screenText(open).matches(
                    "سوپرمارکت آفتاب\nمشهد، بلوار سجاد، سجاد ۱۲\nساعت کاری امروز از00:00تا23:59\n\\d\\.\\d\n% 5\n"));
            for (int icon : new int[]{R.id.imgDelivery, R.id.imgDiscount, R.id.imgGuarantee})
                assertEquals(View.VISIBLE, open.findViewById(icon).getVisibility());
            // A newly signed-in user has no favourites, so the heart stays hidden.
            assertEquals(View.GONE, open.findViewById(R.id.imgFav).getVisibility());
            assertEquals(View.VISIBLE, closed.findViewById(R.id.txtClosed).getVisibility());
            // The closed market's card takes the gray_50 colour instead of the default.
            assertEquals(ContextCompat.getColor(main, R.color.gray_50), ((CardView) closed).getCardBackgroundColor().getDefaultColor());
        } finally {
            synchronized (server.state) {
                star.week = week;
            }
        }
    }

    /** On a short screen, a row scrolled in again for a market without hours today shows none. */
    @Test
    @Config(qualifiers = "h320dp")
    public void aReusedRowForAMarketWithoutHoursTodayShowsNone() {
        // The 320dp screen shows only some rows, so scrolling down makes the list reuse rows for
        // later markets.
        State.Market cafe = server.state.markets.get(4); // market 5, closed all week for this test
        String[][][] week = closeAllWeek(cafe);
        try {
            // Five favourites arrive as pages of two, two and one market.
            RecyclerView rv = openFavourites("09127000119", 1, 2, 3, 4, 5);
            // The next page comes as the user scrolls near the end.
            waitUntil(() -> {
                // Scrolls half a screen per round and idles between rounds, until all five items
                // are in and the list cannot scroll down further.
                rv.scrollBy(0, rv.getHeight() / 2);
                return itemCount(rv) == 5 && !rv.canScrollVertically(1);
            });
            View last = rv.getChildAt(rv.getChildCount() - 1);
            assertEquals("کافه نور", text(last, R.id.txtName));
            // The reused row had shown an earlier market's hours; this row must clear the field
            // rather than keep them.
            assertEquals("", text(last, R.id.txtTodayTime));
        } finally {
            synchronized (server.state) {
                cafe.week = week;
            }
        }
    }

    /** Closes the market all week, so that it has no hours today; its week as it was. */
    private static String[][][] closeAllWeek(State.Market market) {
        // Holds the lock so the server never reads a half-built week; the caller restores the
        // returned week in a finally block.
        synchronized (server.state) {
            String[][][] week = market.week;
            market.week = new String[7][][];
            // Seven days, each with three open and close pairs, all set to 00:00.
            for (int d = 0; d < 7; d++) market.week[d] = new String[][]{{"00:00", "00:00"}, {"00:00", "00:00"}, {"00:00", "00:00"}};
            return week;
        }
    }

    @Test
    public void withoutAFixTheListStillLoadsItsNextPage() {
        // Here the location is granted and the GPS turned on, but no last known position is set.
        signIn("09127000104");
        RecyclerView rv = openCategory(Double.NaN, 0);
        // Three items means both pages arrived even though no position was known.
        waitUntil(() -> itemCount(rv) == 3);
    }

    @Test
    public void pullToRefreshLoadsTheFirstPageAgain() throws Exception {
        String mobile = "09127000105";
        // Adds a favourite only after both pages are in, so the heart can appear only if the first
        // page is loaded again.
        RecyclerView rv = openWithBothPages(mobile);
        synchronized (server.state) {
            server.state.userByMobile(mobile).favorites.add(1);
        }
        SwipeRefreshLayout spinner = main.findViewById(R.id.swipeRefreshLayout);
        // The spinner is shown as a pull would show it; the wait below needs it to be hidden again
        // by the refresh.
        spinner.setRefreshing(true);
        // A pull calls the listener when its animation ends, which Robolectric, drawing nothing, never reaches.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(spinner)).onRefresh();
        // Ends once the spinner is off and row 0, market 1, shows the heart that the added
        // favourite brings.
        waitUntil(() -> !spinner.isRefreshing() && rv.getChildCount() > 0
                && rv.getChildAt(0).findViewById(R.id.imgFav).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theMapHasAMarkerPerMarketAndATapSelectsItsCardWhichOpensTheMarket() {
        openWithBothPages("09127000106");
        GoogleMap map = map();
        // Markers are added after the map is ready and the markets are in, so the count is checked
        // only once some appear.
        waitUntil(() -> !map.getMarkers().isEmpty());
        assertEquals(2, map.getMarkers().size());
        ViewPager cards = mapFragment().getView().findViewById(R.id.vp);
        // Tapping marker 1 must move the card pager to page 1.
        map.clickMarker(map.getMarkers().get(1));
        assertEquals(1, cards.getCurrentItem());
        // Idles so the pager creates the fragment for page 1 before the test reaches into it.
        shadowOf(getMainLooper()).idle();
        ((Fragment) cards.getAdapter().instantiateItem(cards, 1)).getView().findViewById(R.id.root).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailBusinessActivity.class.getName(), next.getComponent().getClassName());
        // The market id goes to the detail screen as a string extra.
        assertEquals("2", next.getStringExtra("businessId"));
    }

    @Test
    public void searchReplacesTheListAndTheMarkers() {
        RecyclerView rv = openWithBothPages("09127000107");
        GoogleMap map = map();
        waitUntil(() -> map.getMarkers().size() == 2);
        // The search answer replaces both the list and the markers, so each is waited for on its
        // own.
        search("ستاره");
        waitUntil(() -> map.getMarkers().size() == 1);
        assertShows(rv, "سوپر ستاره\n");
    }

    /** After the screen turns, the pages it gets back still hear the search. */
    @Test
    public void aSearchStillReplacesTheListAfterTheScreenTurns() {
        signIn("09127000116");
        openCategory(36.3147, 59.5637);
        // recreate destroys this activity and builds a new one from the same intent, as a turned
        // screen does.
        screen.recreate();
        // main must point at the new activity; the old one and its views are destroyed.
        main = screen.get();
        RecyclerView rv = main.findViewById(R.id.rv);
        // The new activity loads both pages again before the search is typed.
        waitUntil(() -> itemCount(rv) == 3);
        search("ستاره");
        assertShows(rv, "سوپر ستاره\n");
    }

    /** Closing the markets leaves no location updates running. */
    @Test
    public void closingTheMarketsStopsTheirLocationUpdates() {
        signIn("09127000117");
        RecyclerView rv = openCategory(36.3147, 59.5637);
        waitUntil(() -> itemCount(rv) == 3);
        // Robolectric's shadow records each active request for location updates per provider.
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        assertFalse(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        // Runs the remaining lifecycle of the very activity that openCategory built.
        screen.pause().stop().destroy();
        // An empty list shows every GPS request was removed by the time the activity was
        // destroyed.
        assertEquals(List.of(), shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER));
    }

    @Test
    public void aSearchWithoutMatchesHidesTheList() {
        RecyclerView rv = openWithBothPages("09127000108");
        // A query that matches no market leaves nothing to list, and the list view is set to GONE.
        search("هیچ");
        waitUntil(() -> rv.getVisibility() == View.GONE);
    }

    @Test
    public void filterAndSortReplaceTheList() {
        RecyclerView rv = openWithBothPages("09127000109");
        // One option from each of the filter's two groups; the list must then show only the
        // markets that match, in this order.
        chooseFilters("پیش خرید دارد", "بر اساس میزان اعتبار");
        assertShows(rv, "سوپرمارکت آفتاب\nسوپر ستاره\n");
    }

    @Test
    public void sortingByDistanceWithTheGpsOffAsksForTheLocationSettings() {
        openWithBothPages("09127000110");
        // The GPS is turned off only after the list has loaded, so the first load is unaffected.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        chooseFilters("بر اساس نزدیکی");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // The positive button must start the system's location source settings.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    /** The filter opens on the screen in front, not on the one that showed it before. */
    @Test
    public void theFilterOpensOnTheScreenInFront() {
        openWithBothPages("09127000118");
        // Keeps the first screen's activity, so it can be finished after a second screen has shown
        // its filter.
        MainActivity first = main;
        main.findViewById(R.id.imgFilter).performClick();
        // Dismisses the first filter, so the latest dialog can only be the second screen's.
        ShadowDialog.getLatestDialog().dismiss();
        openFavourites("09127000118", 1);
        main.findViewById(R.id.imgFilter).performClick();
        // Finishing the first activity must not take down the dialog now showing on the second.
        first.finish();
        // A dialog wraps its activity in a themed context, so the activity is its base context.
        assertEquals(main, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    /** Markets that fail to load end the list's progress in its error state. */
    @Test
    public void marketsThatFailToLoadShowTheErrorState() {
        signIn("09127000120");
        // Only the nearby markets request fails; the category data still loads.
        server.failing.put("markets/group/1/nearby", 500);
        openCategory(36.3147, 59.5637);
        FLStateLayout state = main.findViewById(R.id.stateView);
        // Waits for error; a failing page must not leave the list in its loading state.
        waitUntil(() -> state.getCurrentStatus() == FLStateLayout.Status.error);
        assertEquals("خطا در دریافت اطلاعات\n", screenText(state));
    }

    @Test
    public void favouriteMarketsOpenFromTheProfileAndPage() {
        // The favourites come in the order they were added: markets 1, 3 and 5.
        RecyclerView rv = openFavourites("09127000111", 1, 3, 5);
        assertShows(rv, "سوپرمارکت آفتاب\nرستوران باران\nکافه نور\n");
        // The favourites list is opened without the search bar and with its own title.
        assertEquals(View.GONE, main.findViewById(R.id.llSearch).getVisibility());
        assertEquals("فروشگاه‌های محبوب", ((TextView) main.findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void withoutFavouritesTheListShowsItsErrorState() {
        // No market ids are passed, so the user has no favourites at all.
        openFavourites("09127000112");
        FLStateLayout state = main.findViewById(R.id.stateView);
        waitUntil(() -> state.getCurrentStatus() == FLStateLayout.Status.error);
        assertEquals("خطا در دریافت اطلاعات\n", screenText(state));
    }

    /** A new user is asked for the location as home opens; granted, a category opens its markets. */
    @Test
    public void homeAsksANewUserForTheLocationAndThenACategoryOpensItsMarkets() {
        signIn("09127000113");
        // Nothing is granted yet, so building home starts the system's location request.
        CategoryActivity home = Robolectric.buildActivity(CategoryActivity.class).setup().visible().get();
        answerLocation(home, PackageManager.PERMISSION_GRANTED);
        // locatedAt grants again and sets a position, so the markets come nearest first.
        locatedAt(36.3147, 59.5637);
        RecyclerView categories = home.findViewById(R.id.rv);
        // Waits for the categories to arrive before tapping the first one.
        waitUntil(() -> categories.getChildCount() > 0);
        categories.getChildAt(0).performClick();
        // Builds the markets screen from the intent the tap started, as Android would.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        assertShows(main.findViewById(R.id.rv), "سوپرمارکت آفتاب\nسوپر ستاره\nهایپر البرز\n");
    }

    @Test
    public void aRefusedLocationShowsWhyAndACategoryAsksAgainBeforeItOpens() {
        signIn("09127000114");
        // A new user as in the test before, but this one refuses the location.
        CategoryActivity home = Robolectric.buildActivity(CategoryActivity.class).setup().visible().get();
        answerLocation(home, PackageManager.PERMISSION_DENIED);
        assertEquals("برای نمایش فروشگاه‌های نزدیک شما لطفا اجازه دسترسی به موقعیت مکانی را بدهید.", ShadowToast.getTextOfLatestToast());
        RecyclerView categories = home.findViewById(R.id.rv);
        waitUntil(() -> categories.getChildCount() > 0);
        // With the location refused, tapping a category must ask for it again instead of opening
        // the markets.
        categories.getChildAt(0).performClick();
        // answerLocation also checks that this tap started a second request.
        answerLocation(home, PackageManager.PERMISSION_GRANTED);
        // Once granted, home starts the markets screen for the tapped category, which is 1.
        assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra(MainActivity.CATEGORY_ID, 0));
    }

    /** Takes the system's location dialog, the only screen that home started, and hands back the user's answer. */
    private static void answerLocation(CategoryActivity home, int answer) {
        // Both permissions must be asked for in one request, fine before coarse.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                List.of(asked.requestedPermissions));
        // Robolectric records a permission request as a started activity whose action is
        // ACTION_REQUEST_PERMISSIONS.
        Intent dialog = shadowOf(home).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, dialog.getAction());
        // Nothing else may have been started before the user answers.
        assertNull(shadowOf(home).getNextStartedActivity());
        // Granted at the application before the answer is delivered, so a permission check made
        // while handling it sees the grant.
        if (answer == PackageManager.PERMISSION_GRANTED) shadowOf(home.getApplication()).grantPermissions(asked.requestedPermissions);
        // Delivers the answer as the system dialog would: the asked names and one result for each,
        // here the same answer for both.
        shadowOf(home).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{answer, answer}));
    }

    /** Grants the location permission, as a user does in the system settings, and sets a fix (none for NaN). */
    private static void locatedAt(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted, as a system dialog would grant them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS is turned on even when no position is set, since sorting by distance checks
        // whether it is enabled.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // NaN stands for having no last known position; the permissions and the GPS stay set.
        if (Double.isNaN(lat)) return;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Stamped with the current time, so the position counts as recent.
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Category 1's markets, opened as the category screen opens them (IntentManager.openMain); the list. */
    private RecyclerView openCategory(double lat, double lng) {
        // The location must be ready before the activity is built, since building it already asks
        // for the position.
        locatedAt(lat, lng);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.CATEGORY_ID, 1);
        // setup runs create, start and resume; visible attaches the window so the list lays out
        // its rows.
        main = (screen = Robolectric.buildActivity(MainActivity.class, i).setup().visible()).get();
        return main.findViewById(R.id.rv);
    }

    /** Category 1's list for a new user at market 1, once both of its pages are in. */
    private RecyclerView openWithBothPages(String mobile) {
        // A new user has no favourites, so no hearts show until a test adds one.
        signIn(mobile);
        RecyclerView rv = openCategory(36.3147, 59.5637);
        // Category 1 gives three markets across its two pages.
        waitUntil(() -> itemCount(rv) == 3);
        return rv;
    }

    /** The profile's "favourite markets" entry, for a user with these favourites; the list. */
    private RecyclerView openFavourites(String mobile, Integer... marketIds) {
        signIn(mobile);
        // Added at the server under its lock before any screen loads, so the first page already
        // holds them.
        synchronized (server.state) {
            server.state.userByMobile(mobile).favorites.addAll(List.of(marketIds));
        }
        locatedAt(36.3147, 59.5637);
        // The favourites screen is reached as a user reaches it: through the profile's entry, not
        // by building it directly.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().visible().get();
        profile.findViewById(R.id.txt_fav_market).performClick();
        // The profile's click only records the intent; building MainActivity from it mirrors the
        // start.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(profile).getNextStartedActivity()).setup().visible().get();
        return main.findViewById(R.id.rv);
    }

    private void search(String text) {
        EditText box = main.findViewById(R.id.etxtSearch);
        // The query is set first, since the search key reads the box's text.
        box.setText(text);
        // Calls the box's editor action as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Opens the filter, both of its groups, taps the options and "done". */
    private void chooseFilters(String... options) {
        // The filter is a dialog, so it is looked up through ShadowDialog rather than the
        // activity.
        main.findViewById(R.id.imgFilter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ExpandableListView groups = filter.findViewById(R.id.elv);
        // Group 1 is expanded before group 0: while both are collapsed its header is at position
        // 1, but expanding group 0 first would push it further down.
        groups.performItemClick(null, 1, 1);
        groups.performItemClick(null, 0, 0);
        // Lets the expanded lists lay out their options before they are searched by text.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (String option : options) {
            ArrayList<View> found = new ArrayList<>();
            // Finds the option's text view; get below fails if no option shows that text.
            groups.findViewsWithText(found, option, View.FIND_VIEWS_WITH_TEXT);
            ((View) found.get(0).getParent()).performClick();
        }
        // The choices are applied only when done is tapped.
        filter.findViewById(R.id.imgDone).performClick();
    }

    /** The category screen, with the location granted before, once its list has scrolled to the middle. */
    private static CategoryActivity categories() {
        // Only the fine location is granted, which is enough for home not to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CategoryActivity a = Robolectric.buildActivity(CategoryActivity.class).setup().visible().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        waitUntil(() -> rv.getChildCount() > 0);
        // The first rows appear before the list scrolls to the middle; two more seconds let that
        // scroll and its snap end.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        return a;
    }

    private static int openedCategory(Activity a, View tapped) {
        tapped.performClick();
        // Reads the category id from the started intent, with 0 when the extra is missing.
        return shadowOf(a).getNextStartedActivity().getIntExtra(MainActivity.CATEGORY_ID, 0);
    }

    private static int itemCount(RecyclerView rv) {
        // The adapter is set only once the first answer arrives, so there are 0 items before then.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static String names(RecyclerView rv) {
        StringBuilder s = new StringBuilder();
        // Only laid-out rows are children, so off-screen rows are not read; the tall screen lets
        // every card be laid out.
        for (int i = 0; i < rv.getChildCount(); i++)
            s.append(((TextView) rv.getChildAt(i).findViewById(R.id.txtName)).getText()).append('\n');
        return s.toString();
    }

    /** Waits for the list to show these names, and then for half a second in which no answer may change them. */
    private static void assertShows(RecyclerView rv, String names) {
        // Waits for the names, then settles and checks again, so a late page or answer that
        // changes the list fails the test.
        waitUntil(() -> names.equals(names(rv)));
        settle();
        assertEquals(names, names(rv));
    }

    private MarketMapFragment mapFragment() {
        // The map page is found among main's fragments by its type, not by a tag.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MarketMapFragment) return (MarketMapFragment) f;
        // Fails the test at once if MainActivity holds no map page.
        throw new AssertionError("no map page");
    }

    private GoogleMap map() {
        // A one-element array, as the callback lambda cannot assign a local variable.
        GoogleMap[] map = new GoogleMap[1];
        // The map fragment is added as a child of the map page after the page is created, so the
        // test waits for it.
        waitUntil(() -> !mapFragment().getChildFragmentManager().getFragments().isEmpty());
        ((SupportMapFragment) mapFragment().getChildFragmentManager().getFragments().get(0)).getMapAsync(m -> map[0] = m);
        // The map is handed over through the callback; waitUntil idles the looper until it has
        // been.
        waitUntil(() -> map[0] != null);
        return map[0];
    }
}
