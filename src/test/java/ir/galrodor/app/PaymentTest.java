/*
 * Tests the payment screen with one shared flow. A new user gets wallet and credit written
 * directly into server.state, places a delivery order through BasketOrderTest's helpers, and
 * reaches PaymentActivity once the balances show. Switch taps choose cash, wallet or credit, and
 * pay presses the button and returns the text of the order screen that opens. openGateway and
 * returnFromTheGateway cover the bank path, through a browser intent and the app's return link.
 * The screen that link builds is kept in returned, so the @After method can tear it down.
 */
package ir.galrodor.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ir.galrodor.app.moneyBag.MoneyBagActivity;
import ir.galrodor.app.order.OrderPreparationActivity;
import ir.galrodor.app.payment.PaymentActivity;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.standin.State;

/** Paying for an order (cash, wallet, credit, bank gateway). */
public class PaymentTest extends JobTestBase {
    /** The payment screen that the gateway's return link opened. */
    private ActivityController<PaymentActivity> returned;

    /** The user leaves it, as its order screen or the back key would close it. */
    @After
    public void leaveTheReturnedPaymentScreen() {
        // returned is null when the test never came back from the gateway. Otherwise the screen is
        // paused, stopped and destroyed so it does not outlive the test.
        if (returned != null) returned.pause().stop().destroy();
    }

    @Test
    public void cashOnDeliveryOpensTheOrderScreen() {
        PaymentActivity payment = paymentOfADeliveryOrder("09121000101", 0, 0);
        ((ViewPager) payment.findViewById(R.id.vp)).setCurrentItem(1);
        // The cash switch lives on page 1 of the ViewPager, and idling lets the pager build that
        // page before the switch is looked up.
        shadowOf(getMainLooper()).idle();
        payment.findViewById(R.id.scCash).performClick();
        String details = pay(payment);
        // With no wallet or credit, the order screen shows the cash label and the full 54,050
        // tomans.
        assertTrue(details, details.contains("سوپرمارکت آفتاب\nTR" + lastOrder().id + "\nپرداخت در محل\n"));
        assertTrue(details, details.contains("\nخانه\n") && details.contains("\n54,050 تومان\n"));
    }

    @Test
    public void walletLowersTheShownTotalAndPaysTheOrder() {
        PaymentActivity payment = paymentOfADeliveryOrder("09121000102", 100000, 0);
        payment.findViewById(R.id.scWallet).performClick();
        // The wallet of 100,000 covers the 54,050 total, so the shown total drops to 0. After
        // paying, the server's wallet holds 100,000 − 54,050 = 45,950.
        assertEquals("0 تومان", text(payment.getWindow().getDecorView(), R.id.txtTotalPrice));
        assertTrue(pay(payment).contains("\nکیف پول\n"));
        assertEquals(45950, user("09121000102").wallet);
    }

    @Test
    public void creditAlonePaysTheOrder() {
        PaymentActivity payment = paymentOfADeliveryOrder("09121000103", 0, 60000);
        payment.findViewById(R.id.scCredit).performClick();
        assertTrue(pay(payment).contains("\nاعتبار\n"));
        // Credit of 60,000 covers all of the 54,050, so paid_credit equals the total.
        assertEquals(54050, lastOrder().paid_credit);
    }

    @Test
    public void creditWithTheWalletPaysTheOrder() {
        PaymentActivity payment = paymentOfADeliveryOrder("09121000104", 50000, 10000);
        payment.findViewById(R.id.scCredit).performClick();
        payment.findViewById(R.id.scWallet).performClick();
        assertTrue(pay(payment).contains("\nاعتبار + کیف پول\n"));
        // Credit is spent first: its 10,000 is taken in full, and the wallet pays 54,050 − 10,000
        // = 44,050.
        assertEquals("10000 44050", lastOrder().paid_credit + " " + lastOrder().paid_wallet);
    }

    @Test
    public void onlinePaymentOpensTheGatewayAndTheUnpaidReturnShowsTheServersAnswer() {
        openGateway("09121000105");
        returnFromTheGateway();
        // The bank payment was never marked paid, so the return shows the server's unpaid message
        // and the order stays at status "1".
        waitUntil(() -> "پرداخت انجام نشده است".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", lastOrder().status);
    }

    @Test
    public void theReturnFromAPaidGatewayOpensTheOrderScreen() {
        State.Payment bank = openGateway("09121000106");
        // Marks the payment paid under the lock, as the bank would after the user paid.
        synchronized (server.state) {
            bank.paid = true;
        }
        returnFromTheGateway();
        OrderPreparationActivity order = next(OrderPreparationActivity.class);
        waitUntil(() -> screenText(order.getWindow().getDecorView()).contains("پرداخت آنلاین"));
        // After a paid return the app's stored order id must be cleared to "".
        assertEquals("", AuthResponse.getOrderId());
    }

    @Test
    public void aPaymentTheServerRefusesShowsItsMessageAndCanBeRetried() {
        PaymentActivity payment = paymentOfADeliveryOrder("09121000107", 0, 0);
        // Pays the same order first through the app's REST client, blocking until done, so the
        // button's request is refused as already paid. The button must then be enabled again for a
        // retry.
        AppLoader.getInstance().getRestService().orderPayment(AuthResponse.getToken(), 1, 0, 0,
                String.valueOf(lastOrder().id), "2").blockingGet();
        payment.findViewById(R.id.btnPayment).performClick();
        waitUntil(() -> "این سفارش قبلا پرداخت شده است".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(payment.findViewById(R.id.btnPayment).isEnabled());
    }

    @Test
    public void theWalletRowOpensTheWallet() {
        PaymentActivity payment = paymentOfADeliveryOrder("09121000108", 0, 0);
        payment.findViewById(R.id.llWallet).performClick();
        next(MoneyBagActivity.class);
    }

    @Test
    public void anEmptyWalletCannotBeChosenEvenAfterCashIsTakenBack() {
        PaymentActivity payment = paymentOfADeliveryOrder("09121000109", 0, 60000);
        SwitchCompat wallet = payment.findViewById(R.id.scWallet), credit = payment.findViewById(R.id.scCredit);
        // A wallet of 0 leaves its switch disabled, while credit of 60,000 enables the credit
        // switch. Turning cash on and off on page 1 and then going back to page 0 must not enable
        // the empty wallet.
        assertFalse(wallet.isEnabled());
        assertTrue(credit.isEnabled());
        ViewPager tabs = payment.findViewById(R.id.vp);
        tabs.setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        payment.findViewById(R.id.scCash).performClick();
        payment.findViewById(R.id.scCash).performClick();
        tabs.setCurrentItem(0);
        shadowOf(getMainLooper()).idle();
        assertFalse(wallet.isEnabled());
        assertTrue(credit.isEnabled());
    }

    @Test
    public void aPaymentRequestThatFailsSaysSoAndCanBeRetried() {
        PaymentActivity payment = paymentOfADeliveryOrder("09121000110", 0, 0);
        // Putting the order-payment path in server.failing makes the request fail. The screen must
        // show NO_CONNECTION and keep the button usable.
        server.failing.put("orders/submit/order-payment", 0);
        payment.findViewById(R.id.btnPayment).performClick();
        waitUntil(() -> NO_CONNECTION.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(payment.findViewById(R.id.btnPayment).isEnabled());
    }

    @Test
    public void aVerificationAnsweringAnErrorSaysSo() {
        openGateway("09121000111");
        // Verification of this order answers 500 once the user returns, and the screen must report
        // NO_CONNECTION.
        server.failing.put("orders/payment/verify/" + lastOrder().id, 500);
        returnFromTheGateway();
        waitUntil(() -> NO_CONNECTION.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A new user with this wallet and credit (in tomans) orders two bottles of milk for delivery to
     * "خانه"; the payment screen, once it shows the balances. The total is 54,050 tomans.
     */
    private static PaymentActivity paymentOfADeliveryOrder(String mobile, long wallet, long credit) {
        signIn(mobile);
        synchronized (server.state) {
            // Balances go straight into the server's user record, under the lock, before the
            // basket opens, so the payment screen reads them from its first request.
            server.state.userByMobile(mobile).wallet = wallet;
            server.state.userByMobile(mobile).credit = credit;
        }
        BasketOrderTest.addAddress("خانه");
        PaymentActivity payment = BasketOrderTest.payForDelivery(BasketOrderTest.openBasket("1", "11", 0, 0));
        View screen = payment.getWindow().getDecorView();
        // txtCredit may not be found yet, so null is checked before its text. The text fills only
        // after the balances arrive.
        waitUntil(() -> screen.findViewById(R.id.txtCredit) != null && text(screen, R.id.txtCredit).length() > 0);
        return payment;
    }

    /** Presses "pay"; the order screen's text, once it shows the order. */
    private static String pay(PaymentActivity payment) {
        // Runs pending main-thread work, such as a switch just tapped, before pay is pressed.
        shadowOf(getMainLooper()).idle();
        payment.findViewById(R.id.btnPayment).performClick();
        OrderPreparationActivity order = next(OrderPreparationActivity.class);
        // The order screen shows a tracking code starting with "TR" only once the order has
        // loaded.
        waitUntil(() -> screenText(order.getWindow().getDecorView()).contains("TR"));
        return screenText(order.getWindow().getDecorView());
    }

    /** Pays with nothing switched on: the browser is asked to open the bank's page; its payment. */
    private static State.Payment openGateway(String mobile) {
        PaymentActivity payment = paymentOfADeliveryOrder(mobile, 0, 0);
        shadowOf(getMainLooper()).idle();
        payment.findViewById(R.id.btnPayment).performClick();
        // Peeking waits for the started intent without consuming it, so getNextStartedActivity can
        // still take it.
        waitUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
        Intent browser = shadowOf(payment).getNextStartedActivity();
        synchronized (server.state) {
            State.Payment bank = server.state.payments.get(server.state.payments.size() - 1);
            // The browser must get ACTION_VIEW on the API base with "api/v1/" replaced by "pay/"
            // and the newest payment's id appended; id 7, for example, gives ".../pay/7".
            assertEquals(Intent.ACTION_VIEW + " " + server.baseUrl().replace("api/v1/", "pay/") + bank.id,
                    browser.getAction() + " " + browser.getDataString());
            return bank;
        }
    }

    /** The gateway sends the user back through the app's link, which the manifest gives to the payment screen. */
    private void returnFromTheGateway() {
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("marketapp://payment"));
        // Resolving the link through the package manager checks that the manifest sends it to
        // PaymentActivity before the screen is built from that intent.
        assertEquals(PaymentActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(back, 0).activityInfo.name);
        returned = Robolectric.buildActivity(PaymentActivity.class, back).setup();
    }

    private static State.User user(String mobile) {
        // Reads the user record under the same lock the server state is changed under.
        synchronized (server.state) {
            return server.state.userByMobile(mobile);
        }
    }
}
