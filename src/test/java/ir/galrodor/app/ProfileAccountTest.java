/*
 * Exercises the profile screen and the screens it opens. openProfile signs in, writes a name,
 * balances and an avatar URL into the server's user record, builds ProfileActivity and waits until
 * the name and credit show. Under Robolectric a started screen does not run by itself, so tap and
 * click take the intent a view started, and the tests check toasts, finishing and the records
 * server.state keeps. Failures come from an "expired" token saved through AuthResponse or from
 * paths put into server.failing. The editor is opened for a result, and editRequest keeps that
 * request so the result can be fed back to the profile.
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
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ir.galrodor.app.cooperation.CooperationActivity;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.user.AppErrorReportActivity;
import ir.galrodor.app.user.EditProfileActivity;
import ir.galrodor.app.user.GiftActivity;
import ir.galrodor.app.user.NotificationActivity;
import ir.galrodor.app.user.ProfileActivity;
import ir.galrodor.standin.State;
import ir.galrodor.standin.State.User;

/** The profile screen and the account jobs that start from it. */
public class ProfileAccountTest extends JobTestBase {

    /**
     * The server's record of the signed-in user; tests read and change it only under the
     * server.state lock.
     */
    private User user;
    private ProfileActivity profile;
    /**
     * The profile's request that opened the editor, needed later to return the editor's result to
     * the same request.
     */
    private ShadowActivity.IntentForResult editRequest;

    /** A signed-in user with a name, a wallet, credit and an avatar, on the profile once its answers arrived. */
    private void openProfile(String mobile) {
        signIn(mobile);
        // These fields are set before the profile is built, so its first requests already see
        // them. The avatar URL is the test server's base with "api/v1/" replaced by the image
        // path.
        synchronized (server.state) {
            user = server.state.userByMobile(mobile);
            user.first_name = "مینا";
            user.last_name = "کریمی";
            user.wallet = 15000;
            user.credit = 1200;
            user.avatar = server.baseUrl().replace("api/v1/", "img/avatar.png");
        }
        profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The name and the credit count come from separate server answers, so the profile counts
        // as loaded only when both texts are non-empty.
        waitUntil(() -> text(profile, R.id.txtUserName).length() > 0 && text(profile, R.id.txtCreditCount).length() > 0);
    }

    /** Taps a row of the profile and opens the screen that it starts. */
    private <T extends Activity> T tap(int rowId, Class<T> screen) {
        // A row tap only records the started intent. The target class is checked, and that screen
        // is built from the same intent so its extras carry over.
        profile.findViewById(rowId).performClick();
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent click(Activity a, int id) {
        // Returns null when the tap started nothing, which the link test without an installed app
        // relies on.
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void profileShowsNameWalletCreditLevelAndAvatar() {
        openProfile("09121300001");
        // The wallet of 15,000 and the credit of 1,200 must appear with thousands separators,
        // along with the level label.
        String shown = screenText(profile.getWindow().getDecorView());
        assertTrue(shown, shown.contains("مینا کریمی") && shown.contains("15,000") && shown.contains("1,200")
                && shown.contains("برنزی"));
        // The avatar image loads asynchronously, so its drawable is awaited on its own after the
        // text checks.
        waitUntil(() -> ((ImageView) profile.findViewById(R.id.profile_image)).getDrawable() != null);
    }

    /** The profile's settings icon opens the editor for a result; the editor filled in from the server. */
    private EditProfileActivity openEditor(String mobile) {
        openProfile(mobile);
        profile.findViewById(R.id.imgSetting).performClick();
        // Kept so that the editor's result can later be delivered against this exact request.
        editRequest = shadowOf(profile).getNextStartedActivityForResult();
        EditProfileActivity e = Robolectric.buildActivity(EditProfileActivity.class, editRequest.intent).setup().get();
        // The name field fills only after the user's data arrives from the server.
        waitUntil(() -> text(e, R.id.etxtName).equals("مینا"));
        return e;
    }

    /** The photo icon, "gallery", and a picked image. */
    private static void pickPhoto(EditProfileActivity e) throws Exception {
        // Permissions are granted first so the photo dialog can go on to the gallery without
        // asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(getMainLooper()).idle();
        e.findViewById(R.id.rltTakeImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(e).getNextStartedActivityForResult();
        File photo = new File(e.getFilesDir(), "photo.png");
        // A three-byte file in the app's files directory serves as the picked image, and its file
        // URI comes back as the gallery's result.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Uri picked = Uri.fromFile(photo);
        shadowOf(e).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void editedProfileAndAvatarAreSavedAndTheProfileShowsThem() throws Exception {
        EditProfileActivity e = openEditor("09121300002");
        // Being opened for a result, the editor leaves the profile running underneath it.
        assertFalse(profile.isFinishing());
        assertEquals("09121300002", text(e, R.id.etxtPhone));
        type(e, R.id.etxtName, "نگار");
        pickPhoto(e);
        e.findViewById(R.id.btnSave).performClick();
        waitUntil(e::isFinishing);
        assertEquals("اطلاعات شما ذخیره شد", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            assertEquals("نگار", user.first_name);
            // The saved avatar now points into uploads, which shows the photo went out with the
            // save.
            assertTrue(user.avatar, user.avatar.contains("/uploads/"));
        }
        // Hands the editor's result code and intent back to the profile, which must then reload
        // and show the new first name.
        shadowOf(profile).receiveResult(editRequest.intent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        waitUntil(() -> text(profile, R.id.txtUserName).startsWith("نگار"));
    }

    @Test
    public void refusedProfileSaveShowsTheServerMessageAndStays() {
        EditProfileActivity e = openEditor("09121300003");
        // Saving an "expired" token after the editor has loaded makes only the save request
        // unauthorized. The server's message is shown and the editor stays open.
        AuthResponse.saveToken("expired");
        shadowOf(getMainLooper()).idle();
        e.findViewById(R.id.btnSave).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("لطفا دوباره وارد حساب خود شوید", ShadowToast.getTextOfLatestToast());
        assertFalse(e.isFinishing());
    }

    @Test
    public void profileSavesAnsweredWithAnErrorStatusSaySoAndStay() throws Exception {
        EditProfileActivity e = openEditor("09121300016");
        // auth/update answers 500 for a plain save and for a save with a photo. Resetting toasts
        // between the two lets the second wait see a new toast rather than the first one.
        server.failing.put("auth/update", 500);
        e.findViewById(R.id.btnSave).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(NO_CONNECTION, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        pickPhoto(e);
        e.findViewById(R.id.btnSave).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(NO_CONNECTION, ShadowToast.getTextOfLatestToast());
        assertTrue(e.findViewById(R.id.btnSave).isEnabled());
        assertFalse(e.isFinishing());
    }

    @Test
    public void leavingTheEditorWhileThePhotoIsSentStillSavesIt() throws Exception {
        EditProfileActivity e = openEditor("09121300017");
        pickPhoto(e);
        e.findViewById(R.id.btnSave).performClick();
        // Back and destroy follow the save at once, while the upload may still be running. The
        // save must still finish, show its toast and update the server's avatar.
        e.onBackPressed();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(e);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("اطلاعات شما ذخیره شد", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            assertTrue(user.avatar, user.avatar.contains("/uploads/"));
        }
    }

    /**
     * Fills every field and taps save without waiting, so each caller decides whether to wait for
     * finishing or for a toast.
     */
    private CooperationActivity cooperationForm(String mobile, String name, String family) {
        openProfile(mobile);
        CooperationActivity c = tap(R.id.txt_cooperation, CooperationActivity.class);
        type(c, R.id.etxtName, name);
        type(c, R.id.etxtFamily, family);
        type(c, R.id.etxtMarketTitle, "نانوایی سحر");
        type(c, R.id.etxtPhone, "05133334444");
        type(c, R.id.etxtAddress, "خیابان بهار ۳");
        c.findViewById(R.id.btnSave).performClick();
        return c;
    }

    @Test
    public void cooperationRequestIsSentAndKept() {
        CooperationActivity c = cooperationForm("09121300004", "رضا", "نوری");
        waitUntil(c::isFinishing);
        assertEquals("درخواست همکاری شما ثبت شد", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            assertTrue(server.state.cooperations.stream().anyMatch(r -> r.get("market_title").equals("نانوایی سحر")
                    && r.get("user_id").equals(String.valueOf(user.id))));
        }
    }

    @Test
    public void cooperationWithAnEmptyFamilyNameIsNotSent() {
        CooperationActivity c = cooperationForm("09121300005", "رضا", "");
        // The empty family name is caught before any request: the toast is there without waiting,
        // and flPl stays GONE.
        assertEquals("لطفا نام خانوادگی را وارد کنید.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, c.findViewById(R.id.flPl).getVisibility());
    }

    @Test
    public void cooperationRefusedByTheServerShowsItsMessageAndStays() {
        // A name made of spaces passes the screen's own checks, so the request goes out and the
        // server's refusal message is shown.
        CooperationActivity c = cooperationForm("09121300006", "  ", "نوری");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("لطفا همه موارد را پر کنید", ShadowToast.getTextOfLatestToast());
        assertFalse(c.isFinishing());
    }

    private AppErrorReportActivity sendBugReport(String mobile, boolean tokenExpired) {
        openProfile(mobile);
        AppErrorReportActivity a = tap(R.id.txt_appErrorReport, AppErrorReportActivity.class);
        type(a, R.id.etxtAppReport, "صفحه سبد خرید بسته می‌شود");
        // The token is swapped only after the screen has loaded, so only the report request
        // carries the expired token.
        if (tokenExpired) AuthResponse.saveToken("expired");
        a.findViewById(R.id.btnSaveAppReport).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return a;
    }

    @Test
    public void bugReportIsSentAndKept() {
        AppErrorReportActivity a = sendBugReport("09121300007", false);
        assertEquals("گزارش شما ثبت شد، سپاسگزاریم", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // Success finishes the screen and keeps the typed text in bugReports.
        synchronized (server.state) {
            assertTrue(server.state.bugReports.stream().anyMatch(r -> r.get("description").equals("صفحه سبد خرید بسته می‌شود")));
        }
    }

    @Test
    public void refusedBugReportShowsTheServerMessageAndStays() {
        AppErrorReportActivity a = sendBugReport("09121300008", true);
        assertEquals("لطفا دوباره وارد حساب خود شوید", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The refused report leaves the send button enabled, so it can be sent again.
        assertTrue(a.findViewById(R.id.btnSaveAppReport).isEnabled());
    }

    @Test
    public void bugReportAnsweredWithAnErrorStatusSaysSoAndStays() {
        // The failure is registered before the screen opens, so the submit request gets 500.
        server.failing.put("others/bug/submit", 500);
        AppErrorReportActivity a = sendBugReport("09121300018", false);
        assertEquals(NO_CONNECTION, ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(a.findViewById(R.id.btnSaveAppReport).isEnabled());
    }

    @Test
    public void shareSendsTheAppWithMyReferralCode() {
        openProfile("09121300009");
        // The user's referral code is saved locally before sharing; the shared text must then
        // contain it and the download link.
        AuthResponse.saveReagentCode(user.my_reagent_code);
        Intent share = click(profile, R.id.txt_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(user.my_reagent_code) && text.contains("https://www.shop-app.example/download"));
    }

    @Test
    public void giftsShowTheFestivalPageAndBackCloses() {
        openProfile("09121300010");
        GiftActivity g = tap(R.id.txt_gift, GiftActivity.class);
        // The gift screen's WebView must load the festival page, and its back icon finishes the
        // screen.
        assertEquals("http://festival-site.example/festival", shadowOf((WebView) g.findViewById(R.id.wvHelp)).getLastLoadedUrl());
        g.findViewById(R.id.imgBack).performClick();
        assertTrue(g.isFinishing());
    }

    @Test
    public void helpShowsTheHelpPage() {
        openProfile("09121300011");
        HelpActivity h = tap(R.id.txt_Help, HelpActivity.class);
        assertEquals("راهنما", text(h, R.id.txtTitle));
        // The help page URL is the API base with "api/v1/" replaced by "help".
        assertEquals(server.baseUrl().replace("api/v1/", "help"), shadowOf((WebView) h.findViewById(R.id.wvHelp)).getLastLoadedUrl());
    }

    @Test
    public void contactUsOpensTheDialerAndTheContactPage() {
        openProfile("09121300012");
        Intent dial = click(profile, R.id.txt_contactUs);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:05100000000", dial.getDataString());
        // The contact page is opened through IntentManager directly, and its view intent shows up
        // as the profile's next started activity.
        IntentManager.openContactUs();
        assertEquals("http://blog-host.example/api/v1/blog/post/contact", shadowOf(profile).getNextStartedActivity().getDataString());
    }

    private AboutActivity aboutUs(String mobile) {
        openProfile(mobile);
        AboutActivity a = tap(R.id.txt_aboutUs, AboutActivity.class);
        waitUntil(() -> text(a, R.id.txtTitle).equals("درباره ما"));
        return a;
    }

    @Test
    public void aboutUsShowsTheCompanyAndOpensEachApp() {
        AboutActivity a = aboutUs("09121300013");
        String shown = screenText(a.getWindow().getDecorView());
        assertTrue(shown, shown.contains("مشهد، بلوار سجاد") && shown.contains("@shop_app"));
        // The description reaches its WebView through loadDataWithBaseURL, so the loaded data is
        // checked rather than a URL.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.wvDesc)).getLastLoadDataWithBaseURL().data.contains("بازارچه محلی"));
        // Installing the two app packages in the shadow package manager lets the taps on those
        // links open the apps instead of failing.
        for (String app : new String[]{"org.telegram.messenger", "com.instagram.android"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(a.getPackageManager()).installPackage(info);
        }
        assertEquals("tel:05100000000", click(a, R.id.txtPhoneNum).getDataString());
        // The email tap wraps the mail intent in EXTRA_INTENT, so the SENDTO action and the mailto
        // address are read from there.
        Intent mail = click(a, R.id.txtEmail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@shop-app.example", mail.getDataString());
        assertEquals("http://www.telegram.me/shop_app", click(a, R.id.txtTelegram).getDataString());
        assertEquals("http://www.shop-app.example", click(a, R.id.txtWebSite).getDataString());
        assertEquals("http://instagram.com/shop_app", click(a, R.id.txtInstagram).getDataString());
    }

    @Test
    public void aboutUsTelegramWithoutTheAppSaysSo() {
        AboutActivity a = aboutUs("09121300014");
        // No app packages are installed in this test, so the tap starts nothing and a toast says
        // so.
        assertNull(click(a, R.id.txtTelegram));
        assertEquals("متاسفانه اپلیکیشن تلگرام بروری گوشی شما نصب نیست!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationsAreListedAndATapShowsTheFullText() {
        openProfile("09121300015");
        synchronized (server.state) {
            // Adds exactly one notification for the user under the lock, so the list must show one
            // row, dated State.date().
            server.state.notify(user, "جشنواره پاییز", "تخفیف ویژه", "<p>متن کامل جشنواره</p>");
        }
        NotificationActivity n = tap(R.id.txt_notification, NotificationActivity.class);
        RecyclerView list = n.findViewById(R.id.rvNotification);
        waitUntil(() -> list.getChildCount() == 1);
        String shown = screenText(list);
        assertTrue(shown, shown.contains("جشنواره پاییز") && shown.contains("تخفیف ویژه") && shown.contains(State.date()));
        // A tap loads the full notification: the title changes, and a dialog shows its HTML body.
        list.getChildAt(0).performClick();
        waitUntil(() -> text(n, R.id.txtTitle).equals("جشنواره پاییز"));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(shadowOf((WebView) d.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("متن کامل جشنواره"));
    }

    @Test
    public void notificationsTheServerFailsToSendSaySo() {
        openProfile("09121300019");
        // The list request answers 500, so the screen shows NO_CONNECTION and hides pvLoading.
        server.failing.put("notifications", 500);
        NotificationActivity failed = tap(R.id.txt_notification, NotificationActivity.class);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(NO_CONNECTION, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, failed.findViewById(R.id.pvLoading).getVisibility());
        // Toasts are reset and failures cleared so the second half sees only its own toast. After
        // that, only the new notification's detail path fails, so the list loads but the tap does
        // not.
        ShadowToast.reset();
        server.failing.clear();
        synchronized (server.state) {
            server.state.notify(user, "جشنواره پاییز", "تخفیف ویژه", "<p>متن کامل جشنواره</p>");
            server.failing.put("notifications/" + server.state.notifications.get(server.state.notifications.size() - 1).id, 500);
        }
        NotificationActivity n = tap(R.id.txt_notification, NotificationActivity.class);
        RecyclerView list = n.findViewById(R.id.rvNotification);
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(NO_CONNECTION));
    }
}
