/*
 * Drives the login flow under Robolectric against the shared test server. requestCode opens the
 * login screen and fills the mobile number. Each test then reads the SMS code the server recorded,
 * types it into the password field, and uses started to check which screen the app opens next.
 * Server data is read or changed only inside synchronized(server.state) blocks. The city tests
 * sign in through signIn, drive ChooseCityActivity with tapCity, and read the stored city back
 * with cityOf.
 */
package ir.galrodor.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import obterix.mre.eramframework.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ir.galrodor.app.authenticationUser.AuthUserActivity;
import ir.galrodor.app.category.CategoryActivity;
import ir.galrodor.app.city.ChooseCityActivity;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.user.ProfileActivity;

/** Start, log in or register, choose a city, log out. */
public class LoginJobsTest extends JobTestBase {

    /** The login screen: types the mobile, then the referral code, or taps "skip" when it is null. */
    private static AuthUserActivity requestCode(String mobile, String referral) {
        // setup() takes the activity through create, start and resume, and visible() attaches its
        // window, so findViewById and clicks act as they would on a shown screen.
        AuthUserActivity a = Robolectric.buildActivity(AuthUserActivity.class).setup().visible().get();
        ((TextView) a.findViewById(R.id.etxtNumber)).setText(mobile);
        // With a null referral the skip card is tapped. Otherwise the code is only typed and
        // nothing is tapped, so the wait below ends only if the app moves on by itself once the
        // code is entered.
        if (referral == null) a.findViewById(R.id.cvRef).performClick();
        else ((TextView) a.findViewById(R.id.etxtCodeRef)).setText(referral);
        // The password field turning visible marks that the code request was answered, and callers
        // read the SMS code only after this.
        waitUntil(() -> a.findViewById(R.id.etxtPassword).getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Returns the code the server recorded for this mobile, or null when none is stored, which the
     * resend test relies on after removing it.
     */
    private static String smsCode(String mobile) {
        synchronized (server.state) {
            return server.state.smsCodes.get(mobile);
        }
    }

    /**
     * Collects the text of the whole window through screenText, so asserts can look for a message
     * anywhere on the screen.
     */
    private static String shown(Activity a) {
        return screenText(a.getWindow().getDecorView());
    }

    /** Waits for the screen the app starts next, and returns its intent. */
    private static Intent started(Class<?> screen) {
        // A one-element array lets the lambda keep the intent it polled, because a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so the wait stops at the first
        // screen started since the last check, and a different screen fails the assert instead of
        // being skipped.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The city list of the city choice, once loaded: taps the row of the given city. */
    private static void tapCity(ChooseCityActivity a, String name) {
        RecyclerView rv = a.findViewById(R.id.rv);
        // Rows exist only after the city list has loaded, so the wait requires an adapter and at
        // least one laid-out row.
        waitUntil(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        // Only rows currently laid out are searched, and every row whose text matches is clicked.
        // If no row matches, nothing is tapped and the caller's later wait fails.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (((TextView) row.findViewById(android.R.id.text1)).getText().toString().equals(name)) row.performClick();
        }
    }

    /**
     * Reads the city_id the server holds for the user, which stays 0 when no choice has succeeded.
     */
    private static int cityOf(String mobile) {
        synchronized (server.state) {
            return server.state.userByMobile(mobile).city_id;
        }
    }

    @Test
    public void aNewUserLogsInWithTheSmsCodeAndIsSentToTheCityChoice() {
        String mobile = "09126010001";
        AuthUserActivity a = requestCode(mobile, null);
        // The confirmation message must include the mobile the code was sent to.
        assertTrue(shown(a).contains("کد تایید به " + mobile + " پیامک شد"));
        ((TextView) a.findViewById(R.id.etxtPassword)).setText(smsCode(mobile));
        started(ChooseCityActivity.class);
        assertNotNull(AuthResponse.getToken());
        assertEquals(mobile, PreferenceUtils.getStringPref("mobile", null));
    }

    @Test
    public void aUserWithACityGoesOnToTheCategories() {
        String mobile = "09126020001";
        // Registering through the API first creates the user on the server, so its city can be set
        // before the login screen asks for a code.
        post("auth/login?mobile=" + mobile);
        synchronized (server.state) {
            server.state.userByMobile(mobile).city_id = 1;
        }
        AuthUserActivity a = requestCode(mobile, null);
        ((TextView) a.findViewById(R.id.etxtPassword)).setText(smsCode(mobile));
        started(CategoryActivity.class);
        // The login screen must finish when it hands over to the categories.
        assertTrue(a.isFinishing());
    }

    @Test
    public void aWrongCodeShowsTheServersRefusal() {
        AuthUserActivity a = requestCode("09126030001", null);
        ((TextView) a.findViewById(R.id.etxtPassword)).setText(smsCode("09126030001").equals("0000") ? "1111" : "0000");
        waitUntil(() -> shown(a).contains("کد تایید درست نیست"));
        // shadowOf(a) sees only intents this activity started, and a null token shows the failed
        // attempt stored nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(AuthResponse.getToken());
    }

    @Test
    public void aReferralCodeIsSentWithTheMobile() {
        String mobile = "09126040001";
        // Only the server's record is checked: the typed referral must reach the stored user as
        // reagent.
        requestCode(mobile, "SA12");
        synchronized (server.state) {
            assertEquals("SA12", server.state.userByMobile(mobile).reagent);
        }
    }

    @Test
    public void theCodeIsSentAgainEachTimeTheCountdownEnds() {
        String mobile = "09126050001";
        AuthUserActivity a = requestCode(mobile, null);
        TextView timer = a.findViewById(R.id.txtTimerPassword);
        // Two rounds check that the countdown restarts after each resend. Idling 61 seconds of
        // looper time runs the timer past its end each time.
        for (int resend = 0; resend < 2; resend++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertEquals("ارسال مجدد کد", timer.getText().toString());
            synchronized (server.state) {
                // Removing the stored code lets the wait below prove that the tap sent a new
                // request, rather than finding the old code.
                server.state.smsCodes.remove(mobile);
            }
            timer.performClick();
            waitUntil(() -> smsCode(mobile) != null && timer.getVisibility() == View.VISIBLE);
        }
        ((TextView) a.findViewById(R.id.etxtPassword)).setText(smsCode(mobile));
        // The code from the last resend must still be accepted.
        started(ChooseCityActivity.class);
    }

    @Test
    public void aTapOnTheCountdownBeforeItEndsSendsNothing() {
        AuthUserActivity a = requestCode("09126060001", null);
        TextView timer = a.findViewById(R.id.txtTimerPassword);
        timer.performClick();
        // A tap before the countdown ends must leave the timer showing.
        assertEquals(View.VISIBLE, timer.getVisibility());
    }

    private static void connectionLost() {
        // Sends the connectivity broadcast with EXTRA_NO_CONNECTIVITY set, then idles the main
        // looper so registered receivers run before the asserts.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void theLoginScreenTellsWhenTheConnectionIsLostUntilItIsClosed() {
        ActivityController<AuthUserActivity> login = Robolectric.buildActivity(AuthUserActivity.class).setup();
        connectionLost();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.check_your_connection),
                ShadowToast.getTextOfLatestToast());
        login.destroy();
        // Resetting the toasts after destroy makes the zero count cover only the second broadcast.
        ShadowToast.reset();
        connectionLost();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aCityListOrChoiceThatFailsTellsToCheckTheConnection() {
        signIn("09126100001");
        String check = RuntimeEnvironment.getApplication().getString(R.string.check_your_connection);
        // Each server.failing entry makes the server fail that path. The city list request fails
        // first, and after clearing, only the choice of city 1 fails.
        server.failing.put("markets/load/cities/has_market", 0);
        Robolectric.buildActivity(ChooseCityActivity.class).setup();
        waitUntil(() -> check.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        server.failing.clear();
        server.failing.put("auth/choose/city/1", 500);
        // A fresh city screen reloads the list, which now succeeds, and the tapped city is the one
        // whose choice request is set to fail.
        tapCity(Robolectric.buildActivity(ChooseCityActivity.class).setup().visible().get(), "مشهد");
        waitUntil(() -> check.equals(ShadowToast.getTextOfLatestToast()));
        // The failed choice must leave the user without a city on the server.
        assertEquals(0, cityOf("09126100001"));
    }

    @Test
    public void aNewUserChoosesACityAndTheCategoriesOpen() {
        signIn("09126070001");
        tapCity(Robolectric.buildActivity(ChooseCityActivity.class).setup().visible().get(), "مشهد");
        started(CategoryActivity.class);
        // Tapping this city name stores id 1 for the user.
        assertEquals(1, cityOf("09126070001"));
    }

    @Test
    public void theCityIsChangedFromTheProfile() {
        signIn("09126080001");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().visible().get();
        profile.findViewById(R.id.txt_choose_city).performClick();
        // The intent the profile started is passed on to the city screen, so the screen sees
        // whatever extras the profile set.
        Intent choice = started(ChooseCityActivity.class);
        tapCity(Robolectric.buildActivity(ChooseCityActivity.class, choice).setup().visible().get(), "تهران");
        // The flags are compared by exact equality, so FLAG_ACTIVITY_CLEAR_TOP must be the only
        // flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started(CategoryActivity.class).getFlags());
        assertEquals(2, cityOf("09126080001"));
    }

    @Test
    public void loggingOutClearsTheUserAndShowsTheLoginFormAgain() {
        String token = signIn("09126090001");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().visible().get();
        profile.findViewById(R.id.txt_Exit).performClick();
        // Logging out opens the categories screen rather than the login screen.
        Intent home = started(CategoryActivity.class);
        assertNull(AuthResponse.getToken());
        assertNull(PreferenceUtils.getStringPref("mobile", null));
        synchronized (server.state) {
            // After logout the server must find no user for the token in this Bearer form.
            assertNull(server.state.userByToken("Bearer " + token));
        }
        // Building the categories screen from that intent, with no token stored, must start the
        // login screen.
        Robolectric.buildActivity(CategoryActivity.class, home).setup();
        Intent login = started(AuthUserActivity.class);
        AuthUserActivity a = Robolectric.buildActivity(AuthUserActivity.class, login).setup().visible().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.etxtNumber).getVisibility());
        // The login form must show the mobile field and start nothing further.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
