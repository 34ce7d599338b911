/*
 * Robolectric tests of the launcher screen. Without a stored token it shows the phone number field
 * and starts nothing. After JobTestBase's signIn has stored one, it starts CategoryActivity at
 * once and finishes itself.
 */
package ir.galrodor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import ir.galrodor.app.authenticationUser.AuthUserActivity;
import ir.galrodor.app.category.CategoryActivity;

public class AppStartTest extends JobTestBase {

    @Test
    public void launcherShowsThePhoneNumberForm() {
        AuthUserActivity a = Robolectric.buildActivity(AuthUserActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.etxtNumber).getVisibility());
        // No next started Activity means the launcher stayed on its own form.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void withAStoredTokenTheLauncherGoesOnToTheCategories() {
        signIn("09121000001");
        AuthUserActivity a = Robolectric.buildActivity(AuthUserActivity.class).setup().get();
        assertEquals(CategoryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Finishing keeps the launcher out of the back stack, so Back from the categories does not
        // return to it.
        assertTrue(a.isFinishing());
    }
}
