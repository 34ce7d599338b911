/*
 * Drives the support conversation screen, the request chat and the push service under Robolectric,
 * against a test server whose shared state the tests both read and lock. Helpers make the server
 * post a support reply, count a user's own messages in server state, and open each chat screen,
 * waiting until its list has an adapter before asserting on visible text. Some tests hold the
 * server-state monitor while acting on the UI; as their comments note, the server answers only
 * after that lock is released, which freezes an in-between screen for the assertions. Pushes are
 * fed by starting the notification service with JSON extras.
 */
package ir.galrodor.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ir.galrodor.app.chat.MessageActivityJava;
import ir.galrodor.app.message.ConversationActivity;
import ir.galrodor.app.user.ProfileActivity;

/** Chat with support, a request's chat, and push messages. */
public class ChatJobsTest extends JobTestBase {

    /**
     * Asks the operator endpoint to post a support message to the user. The text is URL-encoded as
     * UTF-8 so Persian letters, commas and spaces survive in the query string.
     */
    private static void supportReplies(String mobile, String text) {
        operator("reply?mobile=" + mobile + "&message=" + URLEncoder.encode(text, StandardCharsets.UTF_8));
    }

    /**
     * Counts only messages the user sent, skipping support's replies. It reads under the same
     * monitor the tests use on server state, so the list is not walked while another thread
     * changes it.
     */
    private static int messagesOf(String mobile) {
        synchronized (server.state) {
            int id = server.state.userByMobile(mobile).id;
            return (int) server.state.messages.stream().filter(m -> m.user_id == id && !m.from_support).count();
        }
    }

    /**
     * Builds the screen through resume and visibility, then waits until the RecyclerView adapter
     * is set, which can happen after setup returns. Draining the main looper afterwards runs
     * posted UI updates before the caller reads any text.
     */
    private static ConversationActivity openConversation(Intent intent) {
        ConversationActivity c = Robolectric.buildActivity(ConversationActivity.class, intent).setup().visible().get();
        RecyclerView rv = c.findViewById(R.id.rv);
        waitUntil(() -> rv.getAdapter() != null);
        shadowOf(getMainLooper()).idle();
        return c;
    }

    /** The request chat as IntentManager.openShowMessage opens it from the screen in front. */
    private static ActivityController<MessageActivityJava> requestChat() {
        // A profile screen is built first so that its shadow records the intent openShowMessage
        // starts. That recorded intent then builds the chat activity.
        ProfileActivity front = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        IntentManager.openShowMessage();
        return Robolectric.buildActivity(MessageActivityJava.class, shadowOf(front).getNextStartedActivity()).setup().visible();
    }

    /** The request chat's list, once its messages are loaded. */
    private static ListView openRequestChat() {
        ListView list = requestChat().get().findViewById(R.id.list_view_messages);
        // A null adapter means the messages have not loaded yet, so callers must not read the list
        // before this wait ends.
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * The message id travels inside the JSON title extra, with an empty JSON object as content.
     * startCommand(0, 1) runs onStartCommand with no flags and start id 1.
     */
    private static void pushMessage(String messageId) {
        Robolectric.buildService(NotificationObject.class, new Intent()
                .putExtra("title", "{\"message_id\":\"" + messageId + "\"}").putExtra("content", "{}")).create().startCommand(0, 1);
    }

    @Test
    public void aMessageToSupportShowsAtOnceAndStaysAfterReopening() {
        String mobile = "09121410001";
        signIn(mobile);
        // Points the avatar at the test server's image path by swapping the API prefix. It is
        // written into server state under the lock, and the chat intent's image extra must later
        // equal it.
        String avatar = server.baseUrl().replace("api/v1/", "img/avatar/1.png");
        synchronized (server.state) {
            server.state.userByMobile(mobile).avatar = avatar;
        }
        supportReplies(mobile, "سلام، چطور کمک کنیم؟");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().visible().get();
        TextView wallet = profile.findViewById(R.id.txt_money_bag_remain);
        // Non-empty wallet text shows the profile has loaded before the chat icon is tapped.
        waitUntil(() -> wallet.getText().length() > 0);
        profile.findViewById(R.id.txt_chat).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals(avatar, intent.getStringExtra("image"));

        ConversationActivity c = openConversation(intent);
        assertTrue(screenText(c.getWindow().getDecorView()).contains("سلام، چطور کمک کنیم؟"));
        ((TextView) c.findViewById(R.id.etxtMessage)).setText("سفارشم کی می‌رسد؟");
        synchronized (server.state) { // the server answers once the row has been seen
            // While the lock is held, the send cannot be answered, so the new row must still show
            // with its pending suffix.
            c.findViewById(R.id.imgSend).performClick();
            shadowOf(getMainLooper()).idle();
            assertTrue(screenText(c.getWindow().getDecorView()).contains("سفارشم کی می‌رسد؟ درحال ارسال..."));
        }
        // After the lock is released, the wait ends only when the server holds exactly one user
        // message and no row still carries the pending mark.
        waitUntil(() -> messagesOf(mobile) == 1 && !screenText(c.getWindow().getDecorView()).contains("درحال ارسال"));

        // A fresh screen built from the same intent loads from the server again, so finding the
        // text shows it was stored and not only drawn locally.
        ConversationActivity reopened = openConversation(intent);
        assertTrue(screenText(reopened.getWindow().getDecorView()).contains("سفارشم کی می‌رسد؟"));
    }

    @Test
    public void anEmptyMessageToSupportIsNotSent() {
        signIn("09121420001");
        ConversationActivity c = openConversation(new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class));
        // Sends with the input left empty. After the looper drains, neither the list nor the
        // server may hold a message.
        c.findViewById(R.id.imgSend).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) c.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(0, messagesOf("09121420001"));
    }

    @Test
    public void theRequestChatLoadsTheMessagesAndSendsOne() {
        String mobile = "09121430001";
        signIn(mobile);
        supportReplies(mobile, "درخواست شما ثبت شد");
        ListView list = openRequestChat();
        assertTrue(screenText(list).contains("درخواست شما ثبت شد"));
        ((TextView) list.getRootView().findViewById(R.id.inputMsg)).setText(" تا ساعت ۸ هستید؟ ");
        list.getRootView().findViewById(R.id.btnSend).performClick();
        // The count of two is the support reply plus the message just sent.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("پیام با موفقیت ارسال شد", ShadowToast.getTextOfLatestToast());
        assertTrue(screenText(list).contains("تا ساعت ۸ هستید؟"));
        assertEquals(1, messagesOf(mobile));
    }

    @Test
    public void aMessageToAFinishedRequestShowsThatItIsFinished() {
        String mobile = "09121460001";
        signIn(mobile);
        // Marks the user's request finished through the operator before the chat opens.
        operator("finish?mobile=" + mobile + "&service_request_id=-1");
        ListView list = openRequestChat();
        ((TextView) list.getRootView().findViewById(R.id.inputMsg)).setText("هنوز هستید؟");
        list.getRootView().findViewById(R.id.btnSend).performClick();
        // The wait ends only when the latest dialog is a MaterialDialog with the finished-work
        // title, that is, once the send was refused.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "اتمام کار".contentEquals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText()));
        // The refused message reaches neither the server nor the list.
        assertEquals(0, messagesOf(mobile));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void anEmptyTextIsRefusedInTheRequestChat() {
        signIn("09121440001");
        ListView list = openRequestChat();
        ((TextView) list.getRootView().findViewById(R.id.inputMsg)).setText("   ");
        list.getRootView().findViewById(R.id.btnSend).performClick();
        assertEquals("نمیتوانید پیام خالی ارسال کنید", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.getRootView().findViewById(R.id.btnSend).getVisibility());
    }

    @Test
    public void aPushWithAMessageIdMakesTheOpenRequestChatFetchItsMessagesAgain() {
        String mobile = "09121450001";
        signIn(mobile);
        ListView list = openRequestChat();
        // The chat opens empty, and the reply is added on the server only afterwards, so it can
        // appear only through a fetch caused by the push.
        assertEquals(0, list.getAdapter().getCount());
        supportReplies(mobile, "سفارش شما آماده است");
        pushMessage("7");
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertTrue(screenText(list).contains("سفارش شما آماده است"));
    }

    @Test
    public void aPushWithAStatusAndAnEmptyOrNullRequestIdStillBroadcastsTheStatus() {
        // Collects the status extra of each local broadcast with the requestNotification action,
        // in arrival order.
        List<String> statuses = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                statuses.add(intent.getStringExtra("status"));
            }
        }, new IntentFilter("requestNotification"));
        // One title has a JSON null request id and the other an empty string; both must still
        // broadcast their status.
        for (String title : new String[]{"{\"request_id\":null,\"status\":\"3\"}", "{\"request_id\":\"\",\"status\":\"4\"}"}) {
            Robolectric.buildService(NotificationObject.class, new Intent()
                    .putExtra("title", title).putExtra("content", "{}")).create().startCommand(0, 1);
        }
        // LocalBroadcastManager delivers on the main looper, so it is drained before checking the
        // order "3" then "4".
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("3", "4"), statuses);
    }

    @Test
    public void aClosedRequestChatNoLongerFetchesOnAPush() {
        String mobile = "09121470001";
        signIn(mobile);
        ActivityController<MessageActivityJava> chat = requestChat();
        ListView list = chat.get().findViewById(R.id.list_view_messages);
        waitUntil(() -> list.getAdapter() != null);
        // The final assertSame compares against this exact adapter instance after the push.
        ListAdapter loaded = list.getAdapter();
        // Destroying the chat must clear the static isActive flag.
        chat.destroy();
        assertFalse(MessageActivityJava.isActive);
        supportReplies(mobile, "سفارش شما آماده است");
        pushMessage("7");
        shadowOf(getMainLooper()).idle();
        // Waits until the HTTP client has no running calls, then drains again, so any fetch
        // started by the push would have completed and posted its result.
        waitUntil(() -> requests().runningCallsCount() == 0);
        shadowOf(getMainLooper()).idle();
        assertSame(loaded, list.getAdapter());
    }

    @Test
    public void theRequestChatAnsweredWithErrorStatusesStaysUsable() {
        signIn("09121480001");
        // Both the message load and the send answer with status 500.
        server.failing.put("users/message", 500);
        server.failing.put("users/message/send", 500);
        View chat = requestChat().get().getWindow().getDecorView();
        // The latest dialog, opened during the failed load, must close.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((TextView) chat.findViewById(R.id.inputMsg)).setText("هنوز هستید؟");
        chat.findViewById(R.id.btnSend).performClick();
        // After the failed send, the button returns, the loading view is hidden and the typed text
        // is kept for another try.
        waitUntil(() -> chat.findViewById(R.id.btnSend).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, chat.findViewById(R.id.loading).getVisibility());
        assertEquals("هنوز هستید؟", text(chat, R.id.inputMsg));
    }

    @Test
    public void aFailedLoadOrSendToSupportIsShown() {
        signIn("09121490001");
        server.failing.put("users/message", 500);
        // No adapter wait here, since the load fails. The toast is the sign that the failure was
        // handled.
        Robolectric.buildActivity(ConversationActivity.class).setup();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(NO_CONNECTION, ShadowToast.getTextOfLatestToast());
        // The toast record is cleared so the next check sees only the send's toast.
        ShadowToast.reset();
        server.failing.remove("users/message");
        // Lifts the load failure and registers a failing entry with value 0 for the send instead.
        server.failing.put("users/message/send", 0);
        ConversationActivity c = openConversation(new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class));
        ((TextView) c.findViewById(R.id.etxtMessage)).setText("سلام");
        c.findViewById(R.id.imgSend).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(NO_CONNECTION, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMessageSentBeforeTheThreadLoadsIsConfirmedWithoutACrash() {
        String mobile = "09121500001";
        signIn(mobile);
        List<Throwable> crashes = new ArrayList<>(); // what Rx hands to the thread, ending the app on a phone
        // Routes Rx errors that have nowhere to go into the list instead of the default handler.
        // The finally block restores the default so later tests are unaffected.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            ConversationActivity c;
            synchronized (server.state) { // the server answers the thread once the screen is up
                c = Robolectric.buildActivity(ConversationActivity.class).setup().visible().get();
            }
            // The loop is bounded by ten seconds. A queued main-looper task means the thread's
            // answer was posted but has not run, so the click below comes before it.
            long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
            while (shadowOf(getMainLooper()).isIdle()) { // until the (empty) thread has arrived, not yet shown
                if (System.nanoTime() > deadline) throw new AssertionError("timed out");
                Thread.yield();
            }
            ((TextView) c.findViewById(R.id.etxtMessage)).setText("سلام");
            c.findViewById(R.id.imgSend).performClick();
            // The wait lasts at least half a second past the click, giving a late error time to
            // reach the handler.
            long answered = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(500);
            waitUntil(() -> messagesOf(mobile) == 1 && System.nanoTime() > answered);
            // An empty list prints "[]", so on failure the message shows each captured error.
            assertEquals("[]", crashes.toString());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }
}
