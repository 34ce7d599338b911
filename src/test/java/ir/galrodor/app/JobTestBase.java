package ir.galrodor.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.standin.StandInServer;
import ir.galrodor.standin.State;

/**
 * Runs the app in Robolectric against the stand-in server, which is started once for all tests on a free
 * port; the base URL setting points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected static final StandInServer server = StandInServer.start(0);
    /** The toast that the app shows when a request fails. */
    protected static final String NO_CONNECTION = "متاسفانه ارتباط با سرور برقرار نشد";

    static {
        System.setProperty("api.base.url", server.baseUrl());
    }

    /**
     * ButterKnife's click debouncing is reset by a task on the main looper: run it before the next test.
     * The app's requests still on their way end first, so that no late answer reaches the next test.
     */
    @After
    public void idleMainLooper() {
        waitUntil(() -> requests().runningCallsCount() == 0);
        // An Rx request posts its answer to the main looper just after its call has ended.
        LockSupport.parkNanos(20_000_000L);
        shadowOf(getMainLooper()).idle();
        server.failing.clear();
    }

    /** The app's requests through its Retrofit client. */
    protected static Dispatcher requests() {
        return ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
    }

    /** Idles the (paused) main looper until the condition holds, as the app's answers arrive on it. */
    protected static void waitUntil(BooleanSupplier condition) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) throw new AssertionError("timed out");
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles the main looper for half a second, in which any answer still on its way arrives. */
    protected static void settle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000L);
        }
    }

    /** Logs a user in at the server, as the login screen does, and stores the token the way the app does. */
    protected static String signIn(String mobile) {
        post("auth/login?mobile=" + mobile);
        String code;
        synchronized (server.state) {
            code = server.state.smsCodes.get(mobile);
        }
        String token = new Gson().fromJson(post("auth/otp/verify?mobile=" + mobile + "&otp=" + code + "&push_id=test"),
                AuthResponse.class).token;
        AuthResponse.saveToken(token);
        return token;
    }

    /** Builds the screen that the app asked to start (with the screens it put beneath), as Android would. */
    protected static <T extends Activity> T next(Class<T> screen) {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next;
        do next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !screen.getName().equals(next.getComponent().getClassName()));
        assertNotNull(screen.getName(), next);
        T a = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(getMainLooper()).idle();
        return a;
    }

    /** The order the server took last. */
    protected static State.Order lastOrder() {
        synchronized (server.state) {
            return server.state.orders.get(server.state.orders.size() - 1);
        }
    }

    /** The market's, the courier's or the support's part, through the stand-in's operator endpoint. */
    protected static void operator(String actionAndQuery) {
        try {
            new URL(server.baseUrl().replace("api/v1/", "operator/" + actionAndQuery)).openStream().close();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static String post(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the view with that id. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The texts a user sees on a screen, in order (an empty field by its hint). */
    protected static String screenText(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder s = new StringBuilder();
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0) s.append(text).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(screenText(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }
}
