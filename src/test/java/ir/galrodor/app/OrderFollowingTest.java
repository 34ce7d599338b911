/*
 * Drives the app's order screens under Robolectric against the in-process test server. Each test
 * places an order through the API helpers of OrderJobTestBase and moves it to a status with
 * operator. It then opens the order list, the order screen or the rating screens, and checks what
 * they show and what they write back into server.state. Screens fill asynchronously, so helpers
 * wait with waitUntil on a view that only fills once the server has answered. Server records are
 * read only while holding the server.state lock.
 */
package ir.galrodor.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ir.galrodor.app.category.CategoryActivity;
import ir.galrodor.app.order.OrderListActivity;
import ir.galrodor.app.order.OrderPreparationActivity;
import ir.galrodor.app.user.UserCommentActivity;
import ir.galrodor.app.user.UserCommentDetailActivity;
import ir.galrodor.standin.State;

/** Following orders from the profile, confirming delivery, rating an order. */
public class OrderFollowingTest extends OrderJobTestBase {

    /** A new user's order of the given type, moved by the operator to the status. */
    static int order(String mobile, String type, String status) {
        // signIn gives the new user's token, and the two-argument order places the order with it.
        // The operator call then moves the order, so passing "6" yields a delivered order that the
        // rating tests can comment on.
        int id = order(signIn(mobile), type);
        operator(id, status);
        return id;
    }

    static State.Order serverOrder(int id) {
        // Holds the server.state lock, as every other access in these tests does, so the order is
        // never read halfway through a change.
        synchronized (server.state) {
            return server.state.order(id);
        }
    }

    /** Profile, "orders": the order list with its cards loaded. */
    static RecyclerView orderList() {
        RecyclerView rv = fromProfile(R.id.txt_order_list, OrderListActivity.class).findViewById(R.id.rv);
        // Cards come from a network answer, so the list is still empty right after the screen
        // opens. Waiting for a first child lets callers use getChildAt(0).
        waitUntil(() -> rv.getChildCount() > 0);
        return rv;
    }

    /** The order screen of an order, as "track" on its card opens it, with its details loaded. */
    static OrderPreparationActivity orderScreen(int id) {
        // Builds the screen straight from an intent carrying the "orderId" extra, the same extra
        // the card's track button sends, instead of tapping through the list.
        return loaded(Robolectric.buildActivity(OrderPreparationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderPreparationActivity.class).putExtra("orderId", id))
                .setup().get());
    }

    static OrderPreparationActivity loaded(OrderPreparationActivity a) {
        TextView market = a.findViewById(R.id.txtNameMarket);
        // The market name stays empty until the order details arrive, so non-empty text marks the
        // screen as loaded.
        waitUntil(() -> market.getText().length() > 0);
        return a;
    }

    @Test
    public void ordersFromTheProfileShowTheCardsAndTrackOpensTheDetails() {
        // Type "2" is a delivery order, so the card must show the restaurant, the status label,
        // the total and both ordered products.
        order("09121101001", "2", "2");
        RecyclerView rv = orderList();
        String card = screenText(rv.getChildAt(0));
        assertTrue(card, card.contains("رستوران باران") && card.contains("تایید شده") && card.contains("351,800") && card.contains("چلوکباب")
                && card.contains("سالاد شیرازی"));
        // A delivery order has no QR code, and an order not yet at status "6" cannot be commented
        // on, so both icons stay hidden.
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.imgBarcode).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.imgOrderComment).getVisibility());

        click(rv.getChildAt(0).findViewById(R.id.imgOrderSearch));
        // Track starts OrderPreparationActivity, and loaded waits for its details. The address
        // shown is the one that order(token, "2") saved for the user.
        OrderPreparationActivity screen = loaded(next(OrderPreparationActivity.class));
        assertEquals("رستوران باران", ((TextView) screen.findViewById(R.id.txtNameMarket)).getText().toString());
        assertEquals("Tehran Azadi 7", ((TextView) screen.findViewById(R.id.txtAddress)).getText().toString());
    }

    @Test
    public void aNewUserWithoutOrdersSeesTheEmptyText() {
        signIn("09121101002");
        OrderListActivity list = fromProfile(R.id.txt_order_list, OrderListActivity.class);
        // A user with no orders gets no cards, so waiting for list children would never end. The
        // empty text turning visible is the sign the answer arrived, and the list itself must stay
        // hidden.
        View empty = list.findViewById(R.id.txtNoOrder);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.rv).getVisibility());
    }

    @Test
    public void thePickupCardShowsItsQrCode() {
        // Type "1" is pickup, whose card shows the barcode icon. The dialog's code is "TR"
        // followed by the order id; order 12, for example, shows "TR12".
        int id = order("09121101003", "1", "2");
        RecyclerView rv = orderList();
        click(rv.getChildAt(0).findViewById(R.id.imgBarcode));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("TR" + id, ((TextView) dialog.findViewById(R.id.txtQrCode)).getText().toString());
    }

    @Test
    public void whenTheCountdownEndsYesConfirmsTheDelivery() {
        // The status string carries "&remaining_time=1" into the operator URL, so the order
        // reaches status 5 with a remaining time that the screen counts down.
        int id = order("09121101004", "2", "5&remaining_time=1");
        OrderPreparationActivity screen = orderScreen(id);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtTimeRemaining).getVisibility());
        // Moves the main looper's clock 61 seconds ahead, past the end of that countdown, which
        // then raises the confirmation dialog.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Yes closes the screen, shows the confirmation toast and moves the server's order from
        // "5" to "6".
        click(dialog.findViewById(R.id.btnOk));
        waitUntil(screen::isFinishing);
        assertEquals("دریافت سفارش ثبت شد، نوش جان", ShadowToast.getTextOfLatestToast());
        assertEquals("6", serverOrder(id).status);
    }

    @Test
    public void leavingTheOrderScreenEndsItsCountdown() {
        int id = order("09121101010", "2", "5&remaining_time=1");
        ActivityController<OrderPreparationActivity> screen = Robolectric.buildActivity(OrderPreparationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderPreparationActivity.class).putExtra("orderId", id)).setup();
        // Finishes the screen and tears it down completely before the clock moves. The countdown
        // must stop with the screen, so no dialog and no toast may appear afterwards.
        loaded(screen.get()).finish();
        screen.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void noReportsADelay() {
        // Status "5" without a remaining time shows the dialog as soon as the screen loads, so the
        // latest dialog is the one to answer.
        int id = order("09121101005", "2", "5");
        OrderPreparationActivity screen = orderScreen(id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The cancel answer files a delay report. The newest entry of delayReports must carry the
        // order's tracking code, "TR" plus the id.
        click(dialog.findViewById(R.id.btnCancel));
        waitUntil(screen::isFinishing);
        assertEquals("گزارش تاخیر ثبت شد و پیگیری می‌شود", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            assertEquals("TR" + id, server.state.delayReports.get(server.state.delayReports.size() - 1).get("tracking_code"));
        }
    }

    @Test
    public void homeFromTheOrderScreen() {
        OrderPreparationActivity screen = orderScreen(order("09121101006", "1", "3"));
        click(screen.findViewById(R.id.txtHome));
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), home.getComponent().getClassName());
    }

    /** The delivered order's card, "comment", "satisfied": the rating screen with its items loaded. */
    static UserCommentDetailActivity rating(RecyclerView list) {
        // Only the first card is used, because each test's user has exactly one order. Its comment
        // icon must be visible, which status "6" gives.
        View card = list.getChildAt(0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.imgOrderComment).getVisibility());
        click(card.findViewById(R.id.imgOrderComment));
        // Satisfied leads to the detailed rating screen. The helpers order two products, so the
        // screen counts as loaded once it lists exactly two rows.
        click(next(UserCommentActivity.class).findViewById(R.id.llSatisfied));
        UserCommentDetailActivity a = next(UserCommentDetailActivity.class);
        RecyclerView items = a.findViewById(R.id.rvOrder);
        waitUntil(() -> items.getChildCount() == 2);
        return a;
    }

    /** Rates the items in order and writes the comment. */
    static void rate(UserCommentDetailActivity a, String comment, float... rates) {
        RecyclerView items = a.findViewById(R.id.rvOrder);
        // Rows beyond rates.length keep their rating untouched, which lets a test leave an item
        // unrated. The comment text is set after the ratings.
        for (int i = 0; i < rates.length; i++) ((RatingBar) items.getChildAt(i).findViewById(R.id.ratingBar)).setRating(rates[i]);
        ((EditText) a.findViewById(R.id.etxtComment)).setText(comment);
    }

    @Test
    public void rateADeliveredOrder() {
        int id = order("09121101007", "2", "6");
        RecyclerView list = orderList();
        UserCommentDetailActivity a = rating(list);
        // The two ratings average to (5 + 3) / 2 = 4.0, the rate the server must store.
        rate(a, "Hot and on time", 5, 3);
        click(a.findViewById(R.id.flBetween35to60));
        // After a pause and a resume, txtLess30, which was not chosen, must still show gray_800,
        // so resuming keeps the choice of flBetween35to60.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        assertEquals(a.getColor(R.color.gray_800), ((TextView) a.findViewById(R.id.txtLess30)).getCurrentTextColor());
        click(a.findViewById(R.id.btnSave));
        waitUntil(a::isFinishing);
        assertEquals("نظر شما ثبت شد، سپاسگزاریم", ShadowToast.getTextOfLatestToast());
        // After the rating, idling lets the order list rebind, and the rated order's card loses
        // its comment icon.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.imgOrderComment).getVisibility());
        synchronized (server.state) {
            // The newest comment belongs to this order, carries customer_state "1" from the
            // satisfied choice, and its user_order_time is the text of the chosen option.
            State.Comment c = server.state.comments.get(server.state.comments.size() - 1);
            assertEquals(id, c.order_id);
            assertEquals("1", c.customer_state);
            assertEquals(((TextView) a.findViewById(R.id.txtBetween35to60)).getText().toString(), c.user_order_time);
            assertEquals(4.0, c.rate, 0.001);
        }
    }

    @Test
    public void everyItemMustBeRatedAndACommentWritten() {
        order("09121101008", "1", "6");
        UserCommentDetailActivity a = rating(orderList());
        // Only one of the two items is rated, so save is refused with the per-item toast.
        rate(a, "Fine", 4);
        click(a.findViewById(R.id.btnSave));
        assertEquals("لطفا به هریک از سفارشات خود امتیاز بدهید.", ShadowToast.getTextOfLatestToast());
        // Both items are rated now, but a comment of spaces still counts as empty, and the screen
        // stays open.
        rate(a, "  ", 4, 4);
        click(a.findViewById(R.id.btnSave));
        assertEquals("لطفا نظر خود را وارد کنید.", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void theServerRefusesAnOrderRatedMeanwhile() {
        String token = signIn("09121101009");
        int id = order(token, "1");
        operator(id, "6");
        UserCommentDetailActivity a = rating(orderList());
        // Posts a comment for the same order through the API with the user's token while the
        // rating screen is already open, as a second device would.
        call("POST", "orders/order/" + id + "/submit/comment?user_state=0&user_comment=From%20another%20phone", token);
        rate(a, "Cold", 1, 1);
        click(a.findViewById(R.id.btnSave));
        // The server refuses the second comment for the order; its message is shown and the screen
        // stays open.
        waitUntil(() -> "برای این سفارش نمی‌توانید نظر بدهید".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void aRatingAnsweredWithAnErrorStatusSaysSoAndCanBeSentAgain() {
        int id = order("09121101010", "1", "6");
        UserCommentDetailActivity a = rating(orderList());
        // server.failing makes the server answer this path with status 500. The app must show
        // NO_CONNECTION and re-enable save so the rating can be sent again.
        server.failing.put("orders/order/" + id + "/submit/comment", 500);
        rate(a, "Fine", 4, 4);
        click(a.findViewById(R.id.btnSave));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(NO_CONNECTION, ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.btnSave).isEnabled());
        assertFalse(a.isFinishing());
    }
}
