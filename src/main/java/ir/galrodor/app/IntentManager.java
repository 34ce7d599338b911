/*
 * Central navigation for the app: most static methods build an Intent for one screen, pack the
 * caller's values as extras under string keys, and start it through the context returned by
 * AppLoader.getContext(). Two methods differ: openContactUs opens a web page in a Custom Tab, and
 * openBundleOrderPreparing(int) starts a whole back stack through TaskStackBuilder. The extra keys
 * are a contract with the receiving activities, so a key renamed here must also be renamed where
 * it is read. openProfile, openEditProfile, openAboutUs and openWriteComment cast that context to
 * Activity, so they need it to be an Activity when called. No state is kept between calls.
 */
package ir.galrodor.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;

import ir.galrodor.app.Basket.BasketActivity;
import ir.galrodor.app.address.ChooseAddressActivity;
import ir.galrodor.app.address.addAddress.AddAddressMapActivity;
import ir.galrodor.app.authenticationUser.AuthUserActivity;
import ir.galrodor.app.category.CategoryActivity;
import ir.galrodor.app.chat.MessageActivityJava;
import ir.galrodor.app.city.ChooseCityActivity;
import ir.galrodor.app.cooperation.CooperationActivity;
import ir.galrodor.app.fastPay.BarCodeScannerAct;
import ir.galrodor.app.fastPay.FastPayAct;
import ir.galrodor.app.market.MainActivity;
import ir.galrodor.app.market.detailMarket.DetailBusinessActivity;
import ir.galrodor.app.market.detailMarket.comment.WriteCommentActivity;
import ir.galrodor.app.market.detailMarket.gallery.FullScreenGalleryActivity;
import ir.galrodor.app.message.ConversationActivity;
import ir.galrodor.app.moneyBag.MoneyBagActivity;
import ir.galrodor.app.myCredit.MyCreditActivity;
import ir.galrodor.app.order.OrderListActivity;
import ir.galrodor.app.order.OrderPreparationActivity;
import ir.galrodor.app.payment.PaymentActivity;
import ir.galrodor.app.pojo.AddressModel;
import ir.galrodor.app.pojo.MarketPicture;
import ir.galrodor.app.pojo.ProductModel;
import ir.galrodor.app.user.AppErrorReportActivity;
import ir.galrodor.app.user.EditProfileActivity;
import ir.galrodor.app.user.GiftActivity;
import ir.galrodor.app.user.NotificationActivity;
import ir.galrodor.app.user.ProfileActivity;
import ir.galrodor.app.user.UserCommentActivity;
import ir.galrodor.app.user.UserCommentDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so it is used without an instance.
 */
public class IntentManager {

    /**
     * FLAG_ACTIVITY_CLEAR_TOP: if CategoryActivity is already in the task, the activities above it
     * are cleared instead of a second copy being stacked on top.
     */
    public static void openHome() {
        Intent i = new Intent(AppLoader.getContext(), CategoryActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppLoader.getContext().startActivity(i);
    }

    /**
     * Same route as openHome() plus the boolean extra "EXIT" set to true; what CategoryActivity
     * does with that flag is decided there.
     */
    public static void openHomeForExit() {
        Intent i = new Intent(AppLoader.getContext(), CategoryActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("EXIT",true);
        AppLoader.getContext().startActivity(i);
    }

    /**
     * categoryId travels as an int under "categoryId", so the receiver must read it with
     * getIntExtra; CLEAR_TOP drops any screens above an existing MainActivity.
     */
    public static void openMain(int categoryId) {
        Intent i = new Intent(AppLoader.getContext(), MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("categoryId",categoryId);
        AppLoader.getContext().startActivity(i);
    }

    /**
     * Starts MainActivity, not CategoryActivity, and sets no CLEAR_TOP, so a new instance is
     * stacked on top. loadFav is sent under MainActivity.LOAD_FAV_KEY.
     */
    public static void openHome(boolean loadFav) {
        Intent i = new Intent(AppLoader.getContext(), MainActivity.class);
        i.putExtra(MainActivity.LOAD_FAV_KEY, loadFav);
        AppLoader.getContext().startActivity(i);
    }

    /**
     * Starts OrderPreparationActivity with no "orderId" extra, unlike the two overloads below.
     */
    public static void openOrderPreparing() {
        Intent i = new Intent(AppLoader.getContext(), OrderPreparationActivity.class);
        AppLoader.getContext().startActivity(i);
    }

    /**
     * orderID travels as an int under "orderId", and the screen is stacked on the current task
     * without any flags.
     */
    public static void openBundleOrderPreparing(int orderID , String statusProcess) {
        Intent resultIntent = new Intent(AppLoader.getContext(), OrderPreparationActivity.class);
        resultIntent.putExtra("orderId", orderID);
        AppLoader.getContext().startActivity(resultIntent);
    }

    public static void openBundleOrderPreparing(int orderID) {
        // Builds a fresh back stack instead of adding to the current one: CategoryActivity first,
        // then OrderPreparationActivity preceded by any parents it declares, so back from the
        // order screen leads to the home screen; startActivities launches them with the last
        // intent on top.
        TaskStackBuilder
                .create(AppLoader.getContext())
                .addNextIntent(new Intent(AppLoader.getContext(), CategoryActivity.class))
                .addNextIntentWithParentStack(new Intent(AppLoader.getContext(), OrderPreparationActivity.class)
                        .putExtra("orderId", orderID))
                .startActivities();
    }

    //open Detail Business With group Id and Code and credit_percent
    public static void openDetailBusiness(String businessID, String businessName, String businessAddress, String picUrl,
                                          String isFav, String groupId, String code , String creditPercent) {

        // Every value is a String, isFav and creditPercent included, so DetailBusinessActivity has
        // to read them with getStringExtra; the credit key is snake_case "credit_percent" while
        // the others are camelCase.
        Intent intent = new Intent(AppLoader.getContext(), DetailBusinessActivity.class);
        intent.putExtra("businessId", businessID);
        intent.putExtra("businessName", businessName);
        intent.putExtra("groupId", groupId);
        intent.putExtra("businessAddress", businessAddress);
        intent.putExtra("picUrl", picUrl);
        intent.putExtra("isFav", isFav);
        intent.putExtra("code",code);
        intent.putExtra("credit_percent",creditPercent);
        AppLoader.getContext().startActivity(intent);

    }

    public static void openDetailBusiness(String businessID, String businessName, String businessAddress, String picUrl,
                                          String isFav) {

        // Leaves out "groupId", "code" and "credit_percent", so getStringExtra on those keys
        // returns null in the receiver.
        Intent intent = new Intent(AppLoader.getContext(), DetailBusinessActivity.class);
        intent.putExtra("businessId", businessID);
        intent.putExtra("businessName", businessName);
        intent.putExtra("businessAddress", businessAddress);
        intent.putExtra("picUrl", picUrl);
        intent.putExtra("isFav", isFav);
        AppLoader.getContext().startActivity(intent);

    }

    public static void openProfile() {
        // After the start, the context is cast to Activity to slide the new screen in with
        // push_up_in while the old one uses R.anim.nothing; overridePendingTransition has to
        // follow startActivity directly to take effect, and the cast throws ClassCastException if
        // the context is not an Activity.
        Intent intent = new Intent(AppLoader.getContext(), ProfileActivity.class);
        AppLoader.getContext().startActivity(intent);

        ((Activity) (AppLoader.getContext())).overridePendingTransition(R.anim.push_up_in, R.anim.nothing);
    }

    public static void openEditProfile() {
        // Started for a result with request code 0, so the result returns to onActivityResult of
        // the activity behind AppLoader.getContext(); that context must be an Activity or the cast
        // throws ClassCastException.
        Intent intent = new Intent(AppLoader.getContext(), EditProfileActivity.class);
        ((Activity) AppLoader.getContext()).startActivityForResult(intent, 0);
    }

    public static void openAddAddress() {
        // No extras, so the map screen opens with nothing filled in; openEditAddress below passes
        // an existing address instead.
        Intent intent = new Intent(AppLoader.getContext(), AddAddressMapActivity.class);
        AppLoader.getContext().startActivity(intent);
    }

    public static void openEditAddress(AddressModel addressModel) {
        // Same map screen with an existing address under "addressModel"; putSerializable takes a
        // Serializable, so AddressModel has to implement it.
        Intent intent = new Intent(AppLoader.getContext(), AddAddressMapActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("addressModel", addressModel);
        intent.putExtras(b);
        AppLoader.getContext().startActivity(intent);
    }

    public static void openOrderList() {
        Intent i = new Intent(AppLoader.getContext(), OrderListActivity.class);
        AppLoader.getContext().startActivity(i);
    }

    public static void openMoneyBag() {
        Intent intent = new Intent(AppLoader.getContext(), MoneyBagActivity.class);
        AppLoader.getContext().startActivity(intent);
    }

    /**
     * Checkout entry. orderId, the code of the submitted order, is stored under "orderId".
     * totalPrice and packingCost are longs and the other amounts are ints, so the receiver must
     * read each one with the matching getter. The product list is marshalled into the bundle, so
     * the receiver gets its own copy.
     */
    public static void openPaymentProducts(String businessId, String description, int addressId,
                                           ArrayList<ProductModel> selectedProductList, String orderId,
                                           int deliveryCost, int tax, int discount, long totalPrice, long packingCost) {
        Intent intent = new Intent(AppLoader.getContext(), PaymentActivity.class);
        Bundle b = new Bundle();

        // The "marketId", "descriptionOrder" and "productSelectedList" keys are the same ones
        // openShowAddressList(String, String, ArrayList) writes.
        b.putString("marketId", businessId);
        b.putString("orderId", orderId);
        b.putString("descriptionOrder", description);
        b.putInt("addressId", addressId);
        b.putInt("deliveryCost", deliveryCost);
        b.putInt("tax", tax);
        b.putInt("discount", discount);
        b.putLong("totalPrice", totalPrice);
        b.putLong("packingCost", packingCost);
        b.putSerializable("productSelectedList", selectedProductList);


        intent.putExtras(b);
        AppLoader.getContext().startActivity(intent);
    }

    public static void openPaymentProducts(String businessId, String amount, String mode) {
        // A second way into PaymentActivity: only "amount", "marketId" and "mode" are set, all as
        // Strings, so reading the order keys of the overload above from this intent gives null for
        // the Strings and 0 for the numbers.
        Intent intent = new Intent(AppLoader.getContext(), PaymentActivity.class);
        Bundle b = new Bundle();

        b.putString("amount", amount);
        b.putString("marketId", businessId);
        b.putString("mode", mode);

        intent.putExtras(b);
        AppLoader.getContext().startActivity(intent);
    }

    public static void openContactUs() {

        // The toolbar is tinted with colorPrimaryBase so the tab matches the app's colours; the
        // page opens outside the app's activities.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(AppLoader.getContext(), R.color.colorPrimaryBase));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(AppLoader.getContext(), Uri.parse("http://blog-host.example/api/v1/blog/post/contact"));
    }

    public static void openAboutUs() {
        // Uses the same slide-up transition as openProfile and has the same need for the context
        // to be an Activity.
        Intent intent = new Intent(AppLoader.getContext(), AboutActivity.class);
        AppLoader.getContext().startActivity(intent);
        ((Activity) (AppLoader.getContext())).overridePendingTransition(R.anim.push_up_in, R.anim.nothing);
    }

    public static void openShareApp(String referralCode) {
        // ACTION_SEND with type text/plain hands the text to whichever app the user picks; the
        // referral code sits on its own line between the fixed message and the download link. If
        // no installed app handles the intent, startActivity throws ActivityNotFoundException.
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT,
                "سلام ، اپلیکیشن ریپول را نصب کن کد معرف من: \n" + referralCode + "\n: " + "https://www.shop-app.example/download");
        sharingIntent.setType("text/plain");
        AppLoader.getContext().startActivity(sharingIntent);
    }

    public static void openShareShop(String businessName, String businessAddress) {
        // Same plain-text share, made of the business name, an address line, a fixed message and a
        // download link, each on its own line.
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, businessName + "\n" + "آدرس: " + businessAddress + "\n" + " جهت نصب اپلیکیشن ریپول و اطلاع از جزئیات بیشتر فروشگاه به لینک زیر مراجه کن : ↓" + "\n" + "http://www.shop-app.example/download");
        sharingIntent.setType("text/plain");
        AppLoader.getContext().startActivity(sharingIntent);
    }

    public static void openWriteComment(String id) {
        // The id goes under the upper-case key "MARKET_ID_KEY", unlike the camelCase keys
        // elsewhere, and the slide-up transition afterwards again needs the context to be an
        // Activity.
        Intent i = new Intent(AppLoader.getContext(), WriteCommentActivity.class);
        i.putExtra("MARKET_ID_KEY", id);
        AppLoader.getContext().startActivity(i);

        ((Activity) (AppLoader.getContext())).overridePendingTransition(R.anim.push_up_in, R.anim.nothing);
    }

    public static void openFullScreenGallery(int position, List<MarketPicture> galleryArr) {
        Intent i = new Intent(AppLoader.getContext(), FullScreenGalleryActivity.class);
        Bundle b = new Bundle();
        // The cast is needed because List itself is not Serializable; it succeeds for ArrayList
        // and fails with ClassCastException for a list type that does not implement Serializable.
        // position is the index of the tapped picture within galleryArr.
        b.putSerializable("marketPictures", (Serializable) galleryArr);
        b.putInt("clickedPosition", position);

        i.putExtras(b);
        AppLoader.getContext().startActivity(i);
    }

    public static void openConversations(String requestId) {
        Intent i = new Intent(AppLoader.getContext(), ConversationActivity.class);
        // requestId is stored under the key "image", so ConversationActivity has to read that key
        // to get it.
        i.putExtra("image", requestId);
        AppLoader.getContext().startActivity(i);
    }


    public static void openBasket(ArrayList<ProductModel> productList, ArrayList<ProductModel> productSelectedList, String marketId) {
        Intent intent = new Intent(AppLoader.getContext(), BasketActivity.class);
        // Both product lists go in through putExtra(String, Serializable), the full list and the
        // selected subset under separate keys next to the market id.
        intent.putExtra("productList", productList);
        intent.putExtra("marketId", marketId);
        intent.putExtra("productSelectedList", productSelectedList);
        AppLoader.getContext().startActivity(intent);
    }

    public static void openShowAddressList(boolean fromProfile) {
        Intent intent = new Intent(AppLoader.getContext(), ChooseAddressActivity.class);
        // Called with true from the profile; the checkout overload below always sends false.
        intent.putExtra("fromProfile", fromProfile);
        AppLoader.getContext().startActivity(intent);
    }

    public static void openShowMessage() {
        Intent intent = new Intent(AppLoader.getContext(), MessageActivityJava.class);
        AppLoader.getContext().startActivity(intent);
    }

    public static void openShowAddressList(String description, String marketId, ArrayList<ProductModel> productSelectedList) {
        // Checkout route: "fromProfile" is set to false explicitly, and the description, market id
        // and selected products go along in the bundle.
        Intent intent = new Intent(AppLoader.getContext(), ChooseAddressActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("fromProfile", false);
        b.putString("marketId", marketId);
        b.putString("descriptionOrder", description);
        b.putSerializable("productSelectedList", productSelectedList);
        intent.putExtras(b);
        AppLoader.getContext().startActivity(intent);
    }

    public static void openCooperation() {
        Intent intent = new Intent(AppLoader.getContext(), CooperationActivity.class);
        AppLoader.getContext().startActivity(intent);
    }

    public static void openChooseCity() {
        Intent intent = new Intent(AppLoader.getContext(), ChooseCityActivity.class);
        AppLoader.getContext().startActivity(intent);
    }

    //*******open UserCommentDetailActivity*******//
    public static void openUserCommentDetail(String title,int orderId,String orderTypeId,int pos) {
        Intent intent = new Intent(AppLoader.getContext(), UserCommentDetailActivity.class);
        // title is stored as "satisfyStatus"; orderId and pos are ints and orderTypeId is a
        // String, so each needs the matching getter.
        intent.putExtra("satisfyStatus",title);
        intent.putExtra("orderId",orderId);
        intent.putExtra("orderTypeId",orderTypeId);
        intent.putExtra("pos",pos);
        AppLoader.getContext().startActivity(intent);
    }

    //****open UserCommentActivity****///
    public static void openUserComment(int orderId,String orderTypeId,int pos) {
        // Same keys and types as openUserCommentDetail, without "satisfyStatus".
        Intent intent = new Intent(AppLoader.getContext(), UserCommentActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("orderTypeId",orderTypeId);
        intent.putExtra("pos",pos);
        AppLoader.getContext().startActivity(intent);
    }

    public static void openCredit() {
        Intent intent = new Intent(AppLoader.getContext(), MyCreditActivity.class);
        AppLoader.getContext().startActivity(intent);
    }

    public static void openGift() {
        Intent intent = new Intent(AppLoader.getContext(), GiftActivity.class);
        AppLoader.getContext().startActivity(intent);
    }

    public static void openAuthenticationForExit() {
        // Sets no flags or extras, so AuthUserActivity is placed on top of the current stack.
        Intent i = new Intent(AppLoader.getContext(), AuthUserActivity.class);
        AppLoader.getContext().startActivity(i);
    }

    public static void openNotification() {
        Intent intent = new Intent(AppLoader.getContext(), NotificationActivity.class);
        AppLoader.getContext().startActivity(intent);
    }

    public static void openAppErrorReport() {
        Intent intent = new Intent(AppLoader.getContext(), AppErrorReportActivity.class);
        AppLoader.getContext().startActivity(intent);
    }

    public static void openHelp() {
        Intent intent = new Intent(AppLoader.getContext(), HelpActivity.class);
        AppLoader.getContext().startActivity(intent);
    }

    public static void openBarCodeScanner() {
        Intent i = new Intent(AppLoader.getContext(), BarCodeScannerAct.class);
        AppLoader.getContext().startActivity(i);
    }

    public static void openFastPay(String code) {
        // The code travels as a String under "code", the same key openDetailBusiness uses for its
        // own code.
        Intent intent = new Intent(AppLoader.getContext(), FastPayAct.class);
        intent.putExtra("code",code);
        AppLoader.getContext().startActivity(intent);
    }
}
