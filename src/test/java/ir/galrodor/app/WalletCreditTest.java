package ir.galrodor.app;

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
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ir.galrodor.app.moneyBag.MoneyBagActivity;
import ir.galrodor.app.myCredit.MyCreditActivity;
import ir.galrodor.standin.State;

/** The wallet, charging it, and my credit and level. */
public class WalletCreditTest extends OrderJobTestBase {

    /**
     * Compound drawables come as left, top, right, bottom, so index 2 is the right-hand arrow. Its
     * resource id tells a charge row (orange up arrow) from a spending row (red down arrow).
     */
    static int arrow(View row) {
        return shadowOf(((TextView) row.findViewById(R.id.txtDescription)).getCompoundDrawables()[2]).getCreatedFromResId();
    }

    @Test
    public void theWalletShowsTheBalanceAndTheHistoryNewestFirst() {
        String token = signIn("09121201001");
        walletCharged(token, "5000000.0");
        // The order paid wholly from the wallet costs 351,800, so the balance checked later is
        // 500,000 − 351,800 = 148,200.
        call("POST", "orders/submit/order-payment?cash=0&credit=0&wallet=1&order_type_id=1&order_id=" + order(token, "1"), token);

        MoneyBagActivity wallet = fromProfile(R.id.txt_money_bag, MoneyBagActivity.class);
        RecyclerView rv = wallet.findViewById(R.id.rv);
        // Two history rows: the charge and the order payment.
        waitUntil(() -> rv.getChildCount() == 2);
        assertEquals(Helper.convertToToman(500000 - 351800), ((TextView) wallet.findViewById(R.id.txtMoney)).getText().toString());
        // Adapter position 0 holds the oldest entry. The top check proves it is drawn below
        // position 1, so the newest entry shows first.
        View newest = rv.getLayoutManager().findViewByPosition(1), oldest = rv.getLayoutManager().findViewByPosition(0);
        assertTrue(newest.getTop() < oldest.getTop());
        assertEquals(Helper.convertToToman(351800), ((TextView) newest.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(R.drawable.ic_arrow_down_red, arrow(newest));
        assertEquals(Helper.convertToToman(500000), ((TextView) oldest.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(R.drawable.ic_arrow_up_orange, arrow(oldest));
    }

    @Test
    public void aNewWalletShowsZeroTheChargeEntryAndTheEmptyHistoryError() {
        signIn("09121201002");
        MoneyBagActivity wallet = fromProfile(R.id.txt_money_bag, MoneyBagActivity.class);
        TextView money = wallet.findViewById(R.id.txtMoney);
        waitUntil(() -> money.getText().length() > 0);
        String screen = screenText(wallet.getWindow().getDecorView());
        // The balance, the charge entry and the error for an empty history must appear as
        // consecutive lines of the screen text.
        assertTrue(screen, screen.contains(Helper.convertToToman(0) + "\nافزایش موجودی\nخطا در دریافت اطلاعات"));
    }

    /** The wallet screen's "charge" dialog with the amount typed. */
    static Dialog charge(MoneyBagActivity wallet, String amount) {
        // Tapping the charge entry opens a dialog. It is taken as the latest dialog, and its
        // button submits the typed amount.
        click(wallet.findViewById(R.id.txt_charge_money_bag));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etxtPrice)).setText(amount);
        click(dialog.findViewById(R.id.btn));
        return dialog;
    }

    @Test
    public void chargingTheWalletOpensTheGatewayAndLeavesItUnpaid() {
        signIn("09121201003");
        MoneyBagActivity wallet = Robolectric.buildActivity(MoneyBagActivity.class).setup().get();
        Dialog dialog = charge(wallet, "15000");
        // The amount field formats what was typed with thousands separators.
        assertEquals("15,000", ((TextView) dialog.findViewById(R.id.etxtPrice)).getText().toString());
        // The dialog closes once the charge is answered. The wallet then starts a VIEW intent for
        // the payment gateway, whose URL is the server base with `pay/` in place of `api/v1/`.
        waitUntil(() -> !dialog.isShowing());
        Intent browser = shadowOf(wallet).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String url = browser.getDataString();
        assertTrue(url, url.startsWith(server.baseUrl().replace("api/v1/", "pay/")));
        State.Payment p = payment(url);
        // The server's threads change this state, so it is read under the same lock. The payment
        // exists but is unpaid, so the wallet is still 0.
        synchronized (server.state) {
            assertEquals(15000, p.amount);
            assertFalse(p.paid);
            assertEquals(0, server.state.userByMobile("09121201003").wallet);
        }
    }

    @Test
    public void chargingWithoutAnAmountIsRefused() {
        signIn("09121201004");
        MoneyBagActivity wallet = Robolectric.buildActivity(MoneyBagActivity.class).setup().get();
        Dialog dialog = charge(wallet, "");
        // An empty amount stops at a toast: the dialog stays open and no activity is started.
        assertEquals("لطفا مبلغ شارژ را وارد نمایید!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void leavingTheWalletBeforeTheChargeIsAnsweredOpensNoGateway() {
        signIn("09121201007");
        ActivityController<MoneyBagActivity> controller = Robolectric.buildActivity(MoneyBagActivity.class).setup();
        // Lets the screen's own load calls finish, so the running call seen next is the charge.
        waitUntil(() -> requests().runningCallsCount() == 0);
        synchronized (server.state) { // the server answers once the user has left
            charge(controller.get(), "15000");
            // Waits until the charge request is in flight, then destroys the activity while the
            // server is held up.
            waitUntil(() -> requests().runningCallsCount() > 0);
            controller.pause().stop().destroy();
        }
        // Releasing the lock lets the answer arrive. `settle` runs what it posted, and the
        // destroyed screen must start nothing.
        waitUntil(() -> requests().runningCallsCount() == 0);
        settle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void myCreditShowsTheProgressLevelAndPoints() {
        String token = signIn("09121201005");
        // Paying in cash (cash=1) still counts as a transaction towards credit points.
        call("POST", "orders/submit/order-payment?cash=1&credit=0&wallet=0&order_type_id=2&order_id=" + order(token, "2"), token);
        MyCreditActivity credit = fromProfile(R.id.rlCredit, MyCreditActivity.class);
        waitUntil(() -> text(credit, R.id.txtUserLevel).length() > 0);
        // 8% of 351,800 is 28,144 of the silver level's 10,000 to 50,000: 45% of the way to gold.
        assertEquals("%45", text(credit, R.id.textCreditPercent));
        // The remainder, 100 − 45 = 55, is what is still needed for the next level.
        assertEquals("55 درصد تا سطح بعدی", text(credit, R.id.txtUserLevelDesc));
        assertEquals("نقره ای", text(credit, R.id.txtUserLevel));
        assertEquals(R.drawable.silversign_3x, shadowOf(((ImageView) credit.findViewById(R.id.imgUserMedal))
                .getDrawable()).getCreatedFromResId());
        assertEquals(Helper.convertToTomanDouble(28144), text(credit, R.id.txtCreditRemain));
        assertEquals("بالای 50000 امتیاز", text(credit, R.id.txtGoldLevel));
        assertEquals("بین 10000 تا 50000 امتیاز", text(credit, R.id.txtSilverLevel));
        // One transaction earns 10 points, which is also the total, as nothing else adds points
        // here.
        assertEquals("1 تراکنش", text(credit, R.id.txtTransactionCount));
        assertEquals("10 امتیاز", text(credit, R.id.txtTransactionPoints));
        assertEquals("50 امتیاز", text(credit, R.id.txtPerIntroducePoints));
        assertEquals("10 امتیاز", text(credit, R.id.txtTotalPoints));
    }

    @Test
    public void zeroCreditIsLabelledAsCredit() {
        signIn("09121201006");
        MyCreditActivity credit = Robolectric.buildActivity(MyCreditActivity.class).setup().get();
        waitUntil(() -> text(credit, R.id.txtPointsCount).length() > 0);
        // With no credit at all, the amount still carries its label suffix.
        assertEquals(Helper.convertToTomanDouble(0) + " اعتبار", text(credit, R.id.txtPointsCount));
    }
}
