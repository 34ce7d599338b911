package ir.galrodor.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;

import ir.galrodor.app.user.ProfileActivity;
import ir.galrodor.standin.State;

/** Orders placed through the server's API as the app places them, and the steps from screen to screen. */
public abstract class OrderJobTestBase extends JobTestBase {

    /** A request with the user's token, as the app sends it; path under the API or a whole URL. */
    static JsonObject call(String method, String path, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : server.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Bearer " + token);
            try (InputStream in = c.getInputStream()) {
                return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The market's or the courier's part: moves the order to a status (with "&remaining_time=" for 5). */
    static void operator(int orderId, String status) {
        operator("order?order_id=" + orderId + "&status=" + status);
    }

    /**
     * An order of a kebab and a salad at the restaurant, placed as the basket does: type "1" pickup, "2"
     * delivery to a new address of the user's. Its id.
     */
    static int order(String token, String type) {
        int address = -1;
        if (type.equals("2")) {
            call("POST", "users/user/address/save?address=Tehran%20Azadi%207&lat=35.7&lng=51.4", token);
            address = call("GET", "users/user/addresses", token).getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsInt();
        }
        return call("POST", "orders/submit?market_id=3&user_description=&user_address_id=" + address + "&order_type_id=" + type
                + "&products=%5B%7B%22id%22:301,%22count%22:1%7D,%7B%22id%22:303,%22count%22:1%7D%5D", token)
                .getAsJsonObject("result").get("code").getAsInt();
    }

    /** The bank payment whose gateway page is at that URL. */
    static State.Payment payment(String url) {
        synchronized (server.state) {
            return server.state.payment(Integer.parseInt(url.substring(url.lastIndexOf('/') + 1)));
        }
    }

    /** The user charges the wallet with that amount (rials, as the app sends it) and pays it at the bank. */
    static void walletCharged(String token, String rials) {
        State.Payment p = payment(call("POST", "payment/create/wallet-charge/payment?amount=" + rials, token).get("result").getAsString());
        synchronized (server.state) {
            p.paid = true;
        }
    }

    /** The profile, once loaded, then the entry with that id: the screen it opens. */
    static <T extends Activity> T fromProfile(int entry, Class<T> screen) {
        View v = Robolectric.buildActivity(ProfileActivity.class).setup().get().findViewById(entry);
        waitUntil(v::isShown);
        click(v);
        return next(screen);
    }

    /** A tap on a view the user sees. */
    static void click(View v) {
        assertTrue(v.isShown());
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }
}
