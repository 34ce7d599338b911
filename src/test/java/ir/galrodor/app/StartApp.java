package ir.galrodor.app;

import org.junit.Test;
import org.robolectric.Robolectric;

import ir.galrodor.app.authenticationUser.AuthUserActivity;

/**
 * The app's start (not a test; surefire runs it only when asked, see README): the stand-in server, and the
 * launcher under Robolectric pointed at it by the base URL setting; prints what the screen shows.
 */
public class StartApp extends JobTestBase {

    @Test
    public void start() {
        AuthUserActivity launcher = Robolectric.buildActivity(AuthUserActivity.class).setup().visible().get();
        idleMainLooper();
        System.out.println("Stand-in server: " + server.baseUrl());
        System.out.println("Screen " + launcher.getClass().getSimpleName() + ":\n" + screenText(launcher.getWindow().getDecorView()));
    }
}
