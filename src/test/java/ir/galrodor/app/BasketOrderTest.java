/*
 * Robolectric tests of the basket, the address screens and placing an order, run against
 * JobTestBase's server. Each test signs in with its own number and prepares addresses through the
 * app's RestService with blockingGet. It then clicks through the screens and uses waitUntil for
 * answers that reach the main looper. server.state is read and changed inside synchronized blocks
 * on it, and changes are undone in finally. server.failing maps an endpoint path to a code, making
 * that request fail. Helpers find list rows by their text and open each screen with the extras the
 * app passes.
 */
package ir.galrodor.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.Basket.BasketActivity;
import ir.galrodor.app.address.ChooseAddressActivity;
import ir.galrodor.app.address.addAddress.AddAddressMapActivity;
import ir.galrodor.app.market.detailMarket.DetailBusinessActivity;
import ir.galrodor.app.payment.PaymentActivity;
import ir.galrodor.app.pojo.AddressModel;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.ProductModel;
import ir.galrodor.app.user.ProfileActivity;
import ir.galrodor.standin.State;

/** The basket, the addresses and placing an order. */
public class BasketOrderTest extends JobTestBase {

    @Test
    public void menuRowsChangeTheBasketFooter() {
        signIn("09129000001");
        // openMarket returns only once all three product names are shown as rows.
        View menu = openMarket("1", "شیر", "ماست", "آب معدنی").getWindow().getDecorView();
        click(row(menu, R.id.txtName, "شیر"), R.id.imgAddToBasket);
        click(row(menu, R.id.txtName, "شیر"), R.id.plus);
        click(row(menu, R.id.txtName, "شیر"), R.id.plus);
        click(row(menu, R.id.txtName, "شیر"), R.id.minus);
        click(row(menu, R.id.txtName, "ماست"), R.id.imgAddToBasket);
        // Product one is added and then +, +, − leave 2 of it; product two adds 1, giving 3
        // products. With 2 × 25,000 = 50,000 for the first, the second costs 32,000, and 50,000 +
        // 32,000 = 82,000.
        assertEquals("3 محصول 82,000 تومان", text(menu, R.id.txtProductCount) + " " + text(menu, R.id.txtSumPrice));
        // imgDel drops the whole line, not one unit: 82,000 − 50,000 = 32,000, with 1 product
        // left.
        click(row(menu, R.id.txtName, "شیر"), R.id.imgDel);
        assertEquals("1 محصول 32,000 تومان", text(menu, R.id.txtProductCount) + " " + text(menu, R.id.txtSumPrice));
        // The third product's row has no add button at all, so the lookup inside the row returns
        // null.
        assertNull(row(menu, R.id.txtName, "آب معدنی").findViewById(R.id.imgAddToBasket));
    }

    @Test
    public void basketShowsTheOrderButtonsTheMarketAllowsAndOrdersForPickupWithTheNote() {
        signIn("09129000002");
        View menu = openMarket("2", "تن ماهی").getWindow().getDecorView();
        click(row(menu, R.id.txtName, "تن ماهی"), R.id.imgAddToBasket);
        menu.findViewById(R.id.llBasket).performClick();
        BasketActivity basket = next(BasketActivity.class);
        // Market 2's brief hides btn_order_price; the wait ends once that answer has been applied,
        // after which btn_order_peyk is the only order button.
        waitUntil(() -> basket.findViewById(R.id.btn_order_price).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, basket.findViewById(R.id.btn_order_peyk).getVisibility());
        assertEquals(View.GONE, basket.findViewById(R.id.btn_order_error).getVisibility());

        basket.findViewById(R.id.btnDescription).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.etxtDescription)).setText("زنگ در خراب است");
        note.findViewById(R.id.btn).performClick();
        // Runs the main-thread work left by the note dialog before the order button is pressed.
        shadowOf(getMainLooper()).idle();
        basket.findViewById(R.id.btn_order_peyk).performClick();
        PaymentActivity payment = next(PaymentActivity.class);
        // The payment pager has one page here, against two for a delivery order.
        assertEquals(1, ((ViewPager) payment.findViewById(R.id.vp)).getAdapter().getCount());
        assertEquals("98,000 تومان", text(payment.getWindow().getDecorView(), R.id.txtTotalPrice));
        // lastOrder reads the order as the server stored it, so type 1 and the note are checked at
        // the server's end, not on screen.
        State.Order order = lastOrder();
        assertEquals("1 زنگ در خراب است", order.type + " " + order.user_description);
    }

    @Test
    public void basketOfAMarketThatTakesNoOrderShowsOnlyTheErrorButton() {
        signIn("09129000003");
        State.Market market;
        synchronized (server.state) {
            market = server.state.market(2);
            // Setting 0 makes market 2 take no order. The finally block restores 1, because the
            // same server state is shared with later tests that open market 2.
            market.verbal_reference = 0;
        }
        try {
            // Market 2, group 31, with one unit of the group's first product.
            BasketActivity basket = openBasket("2", "31", 0);
            waitUntil(() -> basket.findViewById(R.id.btn_order_error).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, basket.findViewById(R.id.btn_order_price).getVisibility());
            assertEquals(View.GONE, basket.findViewById(R.id.btn_order_peyk).getVisibility());
        } finally {
            synchronized (server.state) {
                market.verbal_reference = 1;
            }
        }
    }

    @Test
    public void deliveryOrderUsesTheDefaultAddressAndOpensThePayment() {
        signIn("09129000004");
        addAddress("خانه");
        // The second address is made the default, so the order at 1261 must use it even though it
        // is not first in the list.
        setDefault(addAddress("محل کار"));
        // Passing index 0 twice puts two units of one product in the basket.
        PaymentActivity payment = payForDelivery(openBasket("1", "11", 0, 0));
        assertEquals(2, ((ViewPager) payment.findViewById(R.id.vp)).getAdapter().getCount());
        // 2 × 25,000 less a 10% discount, 9% tax on the rest, 5,000 delivery.
        View p = payment.getWindow().getDecorView();
        // Worked through: 50,000 − 5,000 = 45,000, and 9% of 45,000 = 4,050; then 45,000 + 4,050 +
        // 5,000 = 54,050. The five texts are joined with | so that one assertion checks them all.
        assertEquals("54,050 تومان|هزینه ارسال :  5,000 تومان|مالیات : 4,050 تومان|تخفیف : 5,000 تومان|هزینه بسته بندی : 0 تومان",
                String.join("|", text(p, R.id.txtTotalPrice), text(p, R.id.txtDeliveryCost), text(p, R.id.txtTax),
                        text(p, R.id.txtDiscount), text(p, R.id.txtPackingCost)));
        assertEquals("محل کار", lastOrder().address);
    }

    @Test
    public void deliveryOrderWithoutAnAddressAsksForOne() {
        signIn("09129000005");
        // No address was added, so the list opens empty.
        ChooseAddressActivity list = chooseAddress(openBasket("1", "11", 0));
        // Lets the empty list finish loading before the button is pressed.
        shadowOf(getMainLooper()).idle();
        list.findViewById(R.id.btn_order_price).performClick();
        assertEquals("لطفا آدرسی را اضافه کنید", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deliveryOrderRefusedByTheServerShowsItsMessage() {
        signIn("09129000006");
        int id = addAddress("خانه");
        ChooseAddressActivity list = chooseAddress(openBasket("1", "11", 0));
        waitUntil(() -> rows(list) == 1);
        // Deletes the address behind the shown row at the server only, so the screen still offers
        // it and the order request refers to an address that is gone.
        AppLoader.getInstance().getRestService().delAddress(AuthResponse.getToken(), id).blockingGet();
        list.findViewById(R.id.btn_order_price).performClick();
        waitUntil(() -> "لطفا آدرس را انتخاب کنید".equals(ShadowToast.getTextOfLatestToast()));
        // The server refused the order, so no screen was started anywhere in the application.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void profileListsTheAddressesAndATapMakesOneTheDefault() {
        signIn("09129000007");
        addAddress("خانه");
        int work = addAddress("محل کار");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        profile.findViewById(R.id.txt_address).performClick();
        ChooseAddressActivity list = next(ChooseAddressActivity.class);
        waitUntil(() -> rows(list) == 2);
        // Opened from the profile, the list has no order button.
        assertEquals(View.GONE, list.findViewById(R.id.btn_order_price).getVisibility());
        // Tapping a row's fl_address asks the server to make that address the default, which 1299
        // checks in the server's own state.
        row(list.getWindow().getDecorView(), R.id.txt, "محل کار").findViewById(R.id.fl_address).performClick();
        waitUntil(() -> "آدرس انتخاب شده به عنوان آدرس پیش فرض قرار گرفت".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state) {
            assertEquals(1, server.state.address(work).is_default);
        }
    }

    @Test
    public void addAddressSavesTheTextAtTheMapCentreAndTheListShowsIt() {
        signIn("09129000008");
        ActivityController<ChooseAddressActivity> list = profileAddressList();
        AddAddressMapActivity add = openAddAddress(list.get());
        // The camera centre is what gets saved: 1316 reads back 36.31 and 59.58.
        map(add).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(36.31, 59.58), 15));
        ((EditText) add.findViewById(R.id.etxtAddress)).setText("بلوار سجاد، پلاک ۵");
        add.findViewById(R.id.btnSave).performClick();
        waitUntil(add::isFinishing);
        assertEquals("آدرس ثبت شد", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the list makes it load again, which the test relies on for the new
        // row to appear.
        list.pause().resume();
        waitUntil(() -> row(list.get().getWindow().getDecorView(), R.id.txt, "بلوار سجاد، پلاک ۵") != null);
        // The user had no address before, so the first one is the new one.
        AddressModel saved = addresses().get(0);
        assertEquals("36.31 59.58", saved.lat + " " + saved.lng);
    }

    @Test
    public void addAddressWithAnEmptyTextIsRefused() {
        signIn("09129000009");
        AddAddressMapActivity add = openAddAddress(profileAddresses());
        add.findViewById(R.id.btnSave).performClick();
        assertEquals(add.getString(R.string.enter_more_than_3_character), ShadowToast.getTextOfLatestToast());
        // The empty text is stopped before any request, so the save button was never disabled.
        assertTrue(add.findViewById(R.id.btnSave).isEnabled());
    }

    @Test
    public void addAddressRefusedByTheServerKeepsTheScreen() {
        signIn("09129000010");
        AddAddressMapActivity add = openAddAddress(profileAddresses());
        ((EditText) add.findViewById(R.id.etxtAddress)).setText("   ");
        add.findViewById(R.id.btnSave).performClick();
        // Three spaces go to the server; the button is enabled again once its refusal arrives, and
        // the toast carries the server's message.
        waitUntil(() -> add.findViewById(R.id.btnSave).isEnabled());
        assertEquals("لطفا آدرس را وارد کنید", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing() && addresses().isEmpty());
    }

    @Test
    public void editAddressStartsAtItsPlaceAndSavesTheNewText() {
        signIn("09129000011");
        addAddress("خانه");
        ChooseAddressActivity list = profileAddresses();
        waitUntil(() -> rows(list) == 1);
        // Turning location on first shows that the edit screen still opens at the stored address
        // and not at the device's position.
        allowLocation();
        click(row(list.getWindow().getDecorView(), R.id.txt, "خانه"), R.id.imgEdit);
        AddAddressMapActivity edit = next(AddAddressMapActivity.class);
        GoogleMap map = map(edit);
        // 36.3, 59.6 is where addAddress puts every test address.
        assertEquals(new LatLng(36.3, 59.6), map.getCameraPosition().target);
        assertEquals("خانه", text(edit.getWindow().getDecorView(), R.id.etxtAddress));
        ((EditText) edit.findViewById(R.id.etxtAddress)).setText("خانه جدید");
        edit.findViewById(R.id.btnSave).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("آدرس ویرایش شد", ShadowToast.getTextOfLatestToast());
        assertEquals("خانه جدید", addresses().get(0).address);
    }

    @Test
    public void deleteAddressAfterTheConfirmDialog() {
        signIn("09129000012");
        addAddress("خانه");
        addAddress("محل کار");
        ChooseAddressActivity list = profileAddresses();
        waitUntil(() -> rows(list) == 2);
        click(row(list.getWindow().getDecorView(), R.id.txt, "خانه"), R.id.img_del);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The delete is confirmed with the dialog's negative button.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> rows(list) == 1);
        assertEquals("آدرس حذف شد", ShadowToast.getTextOfLatestToast());
        assertEquals("محل کار", addresses().get(0).address);
    }

    @Test
    public void aBriefRequestAnsweringAnErrorSaysSo() {
        signIn("09129000013");
        // The basket's brief request for market 2 now answers 500.
        server.failing.put("markets/market/2/brief", 500);
        openBasket("2", "31", 0);
        waitUntil(() -> NO_CONNECTION.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTappedAddressStaysChosenWhenTheDefaultRowScrollsIntoView() {
        signIn("09129000014");
        // With 11 addresses added first and a 12th made the default, the default row starts out
        // below the rows that are bound, as 1389 asserts.
        for (int i = 1; i < 12; i++) addAddress("آدرس " + i);
        setDefault(addAddress("آدرس 12"));
        ChooseAddressActivity list = chooseAddress(openBasket("1", "11", 0));
        waitUntil(() -> rows(list) > 0);
        View screen = list.getWindow().getDecorView();
        assertNull(row(screen, R.id.txt, "آدرس 12"));
        row(screen, R.id.txt, "آدرس 1").findViewById(R.id.fl_address).performClick();
        // Scrolling binds the default row, which must not take the choice back from the tapped
        // row; 1395 checks the order used it.
        list.findViewById(R.id.rv).scrollBy(0, 10000);
        assertNotNull(row(screen, R.id.txt, "آدرس 12"));
        list.findViewById(R.id.btn_order_price).performClick();
        next(PaymentActivity.class);
        assertEquals("آدرس 1", lastOrder().address);
    }

    @Test
    public void addressRequestsThatFailEndTheProgressAndSaySo() {
        signIn("09129000015");
        int home = addAddress("خانه");
        int work = addAddress("محل کار");
        // The list's first load fails, with code 0 for this path.
        server.failing.put("users/user/addresses", 0);
        ActivityController<ChooseAddressActivity> controller = profileAddressList();
        ChooseAddressActivity list = controller.get();
        failsAndSaysSo(list);
        server.failing.clear();
        // With no failure left, a pause and resume loads both rows.
        controller.pause().resume();
        waitUntil(() -> rows(list) == 2);

        server.failing.put("users/user/address/" + home + "/delete", 500);
        ShadowToast.reset();
        click(row(list.getWindow().getDecorView(), R.id.txt, "خانه"), R.id.img_del);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        failsAndSaysSo(list);
        // The failed delete left both addresses at the server.
        assertEquals(2, addresses().size());

        server.failing.put("users/user/address/" + work + "/default", 500);
        ShadowToast.reset();
        row(list.getWindow().getDecorView(), R.id.txt, "محل کار").findViewById(R.id.fl_address).performClick();
        failsAndSaysSo(list);
        synchronized (server.state) {
            // The failed default request left the work address not default at the server.
            assertEquals(0, server.state.address(work).is_default);
        }
    }

    @Test
    public void addingOrEditingAnAddressThatFailsKeepsTheScreenAndSaysSo() {
        signIn("09129000016");
        AddAddressMapActivity add = openAddAddress(profileAddresses());
        server.failing.put("users/user/address/save", 0);
        ((EditText) add.findViewById(R.id.etxtAddress)).setText("خانه");
        add.findViewById(R.id.btnSave).performClick();
        failsAndSaysSo(add);
        assertTrue(add.findViewById(R.id.btnSave).isEnabled());
        assertTrue(!add.isFinishing() && addresses().isEmpty());

        server.failing.clear();
        int id = addAddress("خانه");
        ChooseAddressActivity list = profileAddresses();
        waitUntil(() -> rows(list) == 1);
        click(row(list.getWindow().getDecorView(), R.id.txt, "خانه"), R.id.imgEdit);
        AddAddressMapActivity edit = next(AddAddressMapActivity.class);
        // Waits for the map to be ready before the text is edited and saved.
        map(edit);
        server.failing.put("users/user/address/" + id + "/update", 500);
        ((EditText) edit.findViewById(R.id.etxtAddress)).setText("خانه جدید");
        ShadowToast.reset();
        edit.findViewById(R.id.btnSave).performClick();
        failsAndSaysSo(edit);
        assertTrue(edit.findViewById(R.id.btnSave).isEnabled());
        assertFalse(edit.isFinishing());
        // The failed update kept the old text at the server.
        assertEquals("خانه", addresses().get(0).address);
    }

    /** The screen's request failed: the user is told and its progress has ended. */
    private static void failsAndSaysSo(Activity screen) {
        waitUntil(() -> NO_CONNECTION.equals(ShadowToast.getTextOfLatestToast()));
        // complete is the state that tells the progress has ended after the failure.
        assertEquals(FLStateLayout.Status.complete, ((FLStateLayout) screen.findViewById(R.id.stateView)).getCurrentStatus());
    }

    /** The market's page as a market card opens it, once its menu shows the products. */
    private static DetailBusinessActivity openMarket(String id, String... products) {
        // The extras a market card passes; code becomes "1001" for market 1.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailBusinessActivity.class).putExtra("businessId", id)
                .putExtra("groupId", "1").putExtra("code", "100" + id).putExtra("credit_percent", "5");
        DetailBusinessActivity a = Robolectric.buildActivity(DetailBusinessActivity.class, i).setup().get();
        // Waits until each named product is shown as a row of the menu.
        waitUntil(() -> Arrays.stream(products).allMatch(p -> row(a.getWindow().getDecorView(), R.id.txtName, p) != null));
        return a;
    }

    /** The basket as the menu's basket bar opens it, with these products (by index) of a group. */
    static BasketActivity openBasket(String marketId, String groupId, int... products) {
        // Fetches the group's products from the server, so the basket gets the ProductModels the
        // app itself would hold.
        List<ProductModel> group = AppLoader.getInstance().getRestService()
                .getProductByGroup(AuthResponse.getToken(), marketId, groupId).blockingGet().productModelList;
        ArrayList<ProductModel> selected = new ArrayList<>();
        ArrayList<ProductModel> shop = new ArrayList<>();
        // selected gets one entry per unit and shop gets each product once: indexes 0, 0 give
        // selected [p0, p0] and shop [p0].
        for (int p : products) {
            selected.add(group.get(p));
            if (!shop.contains(group.get(p))) shop.add(group.get(p));
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BasketActivity.class)
                .putExtra("productList", shop).putExtra("marketId", marketId).putExtra("productSelectedList", selected);
        return Robolectric.buildActivity(BasketActivity.class, i).setup().get();
    }

    private static ChooseAddressActivity chooseAddress(BasketActivity basket) {
        // The button appears only after the brief has loaded, so clicking earlier would do
        // nothing.
        waitUntil(() -> basket.findViewById(R.id.btn_order_price).getVisibility() == View.VISIBLE);
        basket.findViewById(R.id.btn_order_price).performClick();
        return next(ChooseAddressActivity.class);
    }

    /** Orders the basket for delivery to the preselected address; returns the payment screen. */
    static PaymentActivity payForDelivery(BasketActivity basket) {
        ChooseAddressActivity list = chooseAddress(basket);
        // Waits for the rows so that the default address is chosen before ordering.
        waitUntil(() -> rows(list) > 0);
        list.findViewById(R.id.btn_order_price).performClick();
        return next(PaymentActivity.class);
    }

    /** The address list as the profile opens it. */
    private static ActivityController<ChooseAddressActivity> profileAddressList() {
        // fromProfile puts the list in its profile mode, without the order button.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChooseAddressActivity.class).putExtra("fromProfile", true);
        return Robolectric.buildActivity(ChooseAddressActivity.class, i).setup();
    }

    private static ChooseAddressActivity profileAddresses() {
        return profileAddressList().get();
    }

    /** The GPS on and the location permission granted, as the user set them in the system settings. */
    private static void allowLocation() {
        Context app = RuntimeEnvironment.getApplication();
        // The permission and the GPS provider are set on Robolectric's shadows, which the map
        // screen reads when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static AddAddressMapActivity openAddAddress(ChooseAddressActivity list) {
        allowLocation();
        // Lets the list finish starting before its add button is clicked.
        shadowOf(getMainLooper()).idle();
        list.findViewById(R.id.txtAddAddress).performClick();
        AddAddressMapActivity add = next(AddAddressMapActivity.class);
        map(add);
        return add;
    }

    /** The address screen's map, once it is ready. */
    private static GoogleMap map(AddAddressMapActivity a) {
        // A one-element array, so the callback lambda can hand the map out.
        GoogleMap[] map = new GoogleMap[1];
        // The map fragment is added after start, so it is waited for before use.
        waitUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.fl) != null);
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl)).getMapAsync(m -> map[0] = m);
        // The camera position reads null until the map is ready.
        waitUntil(() -> map[0] != null && map[0].getCameraPosition() != null);
        return map[0];
    }

    /** Adds an address for the signed-in user at the server (36.3, 59.6); returns its id. */
    static int addAddress(String text) {
        AppLoader.getInstance().getRestService().addAddress(AuthResponse.getToken(), text, 36.3, 59.6).blockingGet();
        List<AddressModel> all = addresses();
        // The new id is taken from the last address in the list, which relies on the server
        // listing addresses in the order they were added.
        return all.get(all.size() - 1).id;
    }

    private static void setDefault(int id) {
        AppLoader.getInstance().getRestService().setDefaultAddress(AuthResponse.getToken(), String.valueOf(id)).blockingGet();
    }

    private static List<AddressModel> addresses() {
        return AppLoader.getInstance().getRestService().getAddresses(AuthResponse.getToken()).blockingGet().result;
    }

    private static int rows(Activity a) {
        // Counts the rows bound to views, not the adapter's items, so a long list gives only those
        // laid out.
        return ((RecyclerView) a.findViewById(R.id.rv)).getChildCount();
    }

    /** The list row that shows this text in the view with this id. */
    static View row(View root, int id, String text) {
        if (root instanceof TextView && root.getId() == id && ((TextView) root).getText().toString().equals(text)) {
            while (!(root.getParent() instanceof RecyclerView)) root = (View) root.getParent();
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View row = row(((ViewGroup) root).getChildAt(i), id, text);
                if (row != null) return row;
            }
        }
        // Null when no bound row shows the text, which tests use to show that a row is off screen.
        return null;
    }

    static void click(View root, int id) {
        // The id is looked up inside the row, so only that row's button is clicked.
        root.findViewById(id).performClick();
    }
}
