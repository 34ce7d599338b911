/*
 * Exercises fast pay. From home, the scan icon asks for camera permission, the scanner decodes a
 * QR code painted into the fake camera frame, and the result opens the fast-pay screen or shows a
 * toast. The helpers build on one another (scanIcon, then scan, then fastPay, then paymentScreen),
 * so each test starts at the depth it needs. Tests cover online and wallet payment, checked
 * against the server's last order, and also a failing submit, a missing amount, unknown or
 * non-market codes and a denied camera.
 */
package ir.galrodor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;
import android.widget.TextView;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import ir.galrodor.app.category.CategoryActivity;
import ir.galrodor.app.fastPay.BarCodeScannerAct;
import ir.galrodor.app.fastPay.FastPayAct;
import ir.galrodor.app.order.OrderPreparationActivity;
import ir.galrodor.app.payment.PaymentActivity;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.standin.State;

/** Fast pay by scanning a market's QR code, and a code of no market. */
public class FastPayTest extends OrderJobTestBase {

    /**
     * The application shadow is used to read and drop the activities started from any screen.
     */
    static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Home, the scan icon, and the user's answer to the camera permission. */
    static CategoryActivity scanIcon(int answer) {
        app().grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION); // granted before, so home asks for it no more
        CategoryActivity home = org.robolectric.Robolectric.buildActivity(CategoryActivity.class).setup().get();
        click(home.findViewById(R.id.imgFastPay));
        // Only the first requested permission is checked, and it must be CAMERA.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        app().getNextStartedActivity(); // the system's permission dialog
        // The grant is recorded before the result callback is fed, so permission checks made in
        // the callback see it.
        if (answer == PackageManager.PERMISSION_GRANTED) app().grantPermissions(Manifest.permission.CAMERA);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{answer});
        return home;
    }

    /** Home, scan, the camera allowed, a QR code of that text before the camera: the screen the scan opens. */
    static <T extends android.app.Activity> T scan(String text, Class<T> screen) throws WriterException {
        // Encodes the text as a 120x120 QR matrix and flattens it row by row: index i maps to x =
        // i % 120 and y = i / 120, so i = 245 is x 5, y 2. Set bits become opaque black and the
        // rest opaque white.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 120, 120);
        int[] pixels = new int[120 * 120];
        for (int i = 0; i < pixels.length; i++) pixels[i] = m.get(i % 120, i / 120) ? 0xff000000 : 0xffffffff;
        // The frame is set before the scanner opens, so the scanner reads it.
        CodeScannerView.setCameraFrame(120, 120, pixels);
        scanIcon(PackageManager.PERMISSION_GRANTED);
        next(BarCodeScannerAct.class);
        // Either the decode started a screen or a toast refused the code. With a null screen, the
        // caller checks the toast itself.
        waitUntil(() -> app().peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0);
        return screen == null ? null : next(screen);
    }

    /** A new user scans the restaurant's code: the fast-pay screen with the market shown. */
    static FastPayAct fastPay(String mobile) throws WriterException {
        signIn(mobile);
        FastPayAct fastPay = scan("1003", FastPayAct.class);
        TextView market = fastPay.findViewById(R.id.txtNameMarket);
        // The market name filling in marks the fast-pay load as done.
        waitUntil(() -> market.getText().length() > 0);
        return fastPay;
    }

    /** The restaurant's code scanned, 12500 typed (it shows "12,500"), "choose payment": the payment screen. */
    static PaymentActivity paymentScreen(String mobile) throws WriterException {
        FastPayAct fastPay = fastPay(mobile);
        String screen = screenText(fastPay.getWindow().getDecorView());
        assertTrue(screen, screen.contains("شما در حال خرید از \nرستوران باران\n هستید.")
                && screen.contains("مشهد، بلوار وکیل آباد"));
        EditText amount = fastPay.findViewById(R.id.etxtAmount);
        amount.setText("12500");
        // The typed amount is reformatted with a thousands separator as soon as it is set.
        assertEquals("12,500", amount.getText().toString());
        click(fastPay.findViewById(R.id.btnSelectPayment));
        PaymentActivity payment = next(PaymentActivity.class);
        // The wallet view may be absent at first. The wait also requires the toman unit in its
        // text, showing the wallet amount has been filled.
        waitUntil(() -> payment.findViewById(R.id.txtWallet) != null && ((TextView) payment.findViewById(R.id.txtWallet))
                .getText().toString().contains(RuntimeEnvironment.getApplication().getString(R.string.toman)));
        assertEquals(Helper.convertToToman(12500), ((TextView) payment.findViewById(R.id.txtTotalPrice)).getText().toString());
        return payment;
    }

    @Test
    public void scanTypeAnAmountAndPayOnline() throws WriterException {
        PaymentActivity payment = paymentScreen("09121501001");
        click(payment.findViewById(R.id.btnPayment));
        waitUntil(() -> app().peekNextStartedActivity() != null);
        Intent browser = app().getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith(server.baseUrl().replace("api/v1/", "pay/")));
        State.Order o = lastOrder();
        // The order keeps the typed amount as a string and the scanned market, and its id is
        // stored as AuthResponse's order id.
        assertEquals("12500", o.qr_amount);
        assertEquals(3, o.market_id);
        assertEquals(String.valueOf(o.id), AuthResponse.getOrderId());
    }

    @Test
    public void payWithTheWalletAndTheOrderScreenOpens() throws WriterException {
        // Charges the wallet well beyond 12500 before the payment screen opens.
        walletCharged(signIn("09121501002"), "500000.0");
        PaymentActivity payment = paymentScreen("09121501002");
        ((SwitchCompat) payment.findViewById(R.id.scWallet)).setChecked(true);
        // With the wallet covering the whole amount, the total left to pay shows zero.
        assertEquals(Helper.convertToToman(0), ((TextView) payment.findViewById(R.id.txtTotalPrice)).getText().toString());
        click(payment.findViewById(R.id.btnPayment));
        waitUntil(payment::isFinishing);
        assertEquals("پرداخت انجام شد", ShadowToast.getTextOfLatestToast());
        OrderPreparationActivity order = next(OrderPreparationActivity.class);
        TextView price = order.findViewById(R.id.txtPrice);
        waitUntil(() -> price.getText().length() > 0);
        assertEquals(Helper.convertToToman(12500), price.getText().toString());
        // The whole 12500 was taken from the wallet.
        assertEquals(12500, lastOrder().paid_wallet);
    }

    @Test
    public void aPaymentAnsweringAnErrorSaysSoAndCanBeRetried() throws WriterException {
        PaymentActivity payment = paymentScreen("09121501007");
        // Only the submit fails, after the payment screen has loaded. The button must stay enabled
        // so the payment can be tried again.
        server.failing.put("orders/submit/qr-code-order", 500);
        click(payment.findViewById(R.id.btnPayment));
        waitUntil(() -> NO_CONNECTION.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(payment.findViewById(R.id.btnPayment).isEnabled());
    }

    @Test
    public void anAmountMustBeTyped() throws WriterException {
        FastPayAct fastPay = fastPay("09121501003");
        click(fastPay.findViewById(R.id.btnSelectPayment));
        assertEquals("لطفاً مبلغ پرداختی را وارد کنید...", ShadowToast.getTextOfLatestToast());
        // Refusing the empty amount starts no screen.
        assertNull(app().getNextStartedActivity());
    }

    @Test
    public void aCodeOfNoMarketShowsTheServersAnswer() throws WriterException {
        signIn("09121501004");
        FastPayAct fastPay = scan("9999", FastPayAct.class);
        waitUntil(() -> screenText(fastPay.getWindow().getDecorView()).contains("خطا در دریافت اطلاعات"));
        // The server's error text shows, and the select-payment button is hidden.
        assertFalse(fastPay.findViewById(R.id.btnSelectPayment).isShown());
    }

    @Test
    public void aCodeThatIsNotAMarketCodeIsRefused() throws WriterException {
        signIn("09121501005");
        // A URL is not a market code, so no screen class is passed. Only the refusal toast is
        // expected, and nothing is started.
        scan("http://example.com", null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_valid_qr_code), ShadowToast.getTextOfLatestToast());
        assertNull(app().getNextStartedActivity());
    }

    @Test
    public void withoutTheCameraTheScannerDoesNotOpen() {
        signIn("09121501006");
        // Denied, so CAMERA is never granted. Home shows a toast instead of opening the scanner.
        scanIcon(PackageManager.PERMISSION_DENIED);
        assertEquals("برای استفاده از امکان پرداخت سریع لطفا اجازه دسترسی به دوربین را بدهید.", ShadowToast.getTextOfLatestToast());
        assertNull(app().getNextStartedActivity());
    }
}
