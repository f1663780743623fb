/*
 * Robolectric tests of the chat screens against the in-process backend. They cover the tab screen
 * with its conversation and contact lists, a single conversation with sending, receiving, paging
 * and copying, and the pending-then-sent life of a message through offline use and expired
 * sessions. The helpers open a conversation from contact extras, find a bubble counted from the
 * list's end, and type and send text. Device plays the other party through the backend.
 */
package in.nic.kerala.election;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.core.ChatMessage;
import app.core.MessageStore;
import app.core.PrefsHelper;
import app.core.SyncManager;
import in.nic.kerala.election.Tvm01.ar.ArBroadcastActivity;
import in.nic.kerala.election.activity.ChatActivity;
import in.nic.kerala.election.activity.ChatUI;
import in.nic.kerala.election.activity.ContactActivity;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Rule
    public Backend backend = new Backend();

    static ChatUI conversation(String contact, String name) {
        // The three extras name the contact whose conversation ChatUI opens.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatUI.class)
                .putExtra("CONTACT", contact).putExtra("CONTACT_NAME", name).putExtra("CONTACT_DESIGNATION", "Officer");
        return (ChatUI) Screens.start(intent);
    }

    static View bubble(ChatUI chat, int fromEnd) {
        RecyclerView list = chat.findViewById(R.id.reyclerview_message_list);
        // Lays out once so the adapter count is current, scrolls to the end, then lays out again
        // so the target has a view. fromEnd 0 is the last item and 1 the one before it; a position
        // that is not laid out gives null.
        Screens.texts(chat);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.texts(chat);
        return list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1 - fromEnd);
    }

    static void send(ChatUI chat, String text) {
        ((TextView) chat.findViewById(R.id.edittext_chatbox)).setText(text);
        chat.findViewById(R.id.button_chatbox_send).performClick();
        // Laying out after the click lets the new bubble appear before callers look for it.
        Screens.texts(chat);
    }

    @Test
    public void theChatScreenShowsItsTabsTheConversationsNewestFirstAndFollowsNewMessages() {
        Activity dashboard = SignIn.dashboard(backend, "9400000002");
        MessageStore store = new MessageStore(dashboard);
        store.insertMessage(DashboardTest.message("m-1", "9400000001", 1000, "Collect the EVMs"));
        store.insertMessage(DashboardTest.message("m-2", "9400000007", 2000, "Booth ready"));
        ChatActivity chat = (ChatActivity) Screens.start(ChatActivity.class);
        TabLayout tabs = chat.findViewById(R.id.tabs);
        assertEquals("Chats", tabs.getTabAt(0).getText().toString());
        assertEquals("Contacts", tabs.getTabAt(1).getText().toString());
        List<String> texts = Screens.texts(chat);
        // m-2 (time 2000) must be listed above m-1 (time 1000).
        assertTrue(texts.indexOf("Booth ready") < texts.indexOf("Collect the EVMs"));

        store.insertMessage(DashboardTest.message("m-3", "9400000010", 3000, "Observer arriving"));
        // The app's new-message broadcast, limited to this package, makes the open list reload
        // from the store.
        chat.sendBroadcast(new Intent("in.nic.kerala.election.Tvm01.NEW_MESSAGE_REC").setPackage(chat.getPackageName()));
        Screens.waitUntil(() -> Screens.texts(chat).contains("Observer arriving"));

        // The floating button opens ArBroadcastActivity for 9400000002; after signing in as
        // 9400000007, the same screen hides it.
        chat.findViewById(R.id.fab).performClick();
        assertEquals(ArBroadcastActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        PrefsHelper.onSessionExpired(chat, "LOGOUT");
        SignIn.dashboard(backend, "9400000007");
        assertEquals(View.GONE, Screens.start(ChatActivity.class).findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void theContactsComeFromTheServerFilterByNameOpenAChatAndDial() {
        Activity dashboard = SignIn.dashboard(backend, "9400000002");
        // The contacts come from the server after sign-in, so the chat screen opens only once they
        // are stored.
        Screens.waitUntil(() -> PrefsHelper.hasKey("CONTACTS_01", dashboard));
        ChatActivity chat = (ChatActivity) Screens.start(ChatActivity.class);
        ((ViewPager) chat.findViewById(R.id.tab_viewpager)).setCurrentItem(1);
        RecyclerView contacts = chat.findViewById(R.id.contact_list_recycler_view);
        Screens.texts(chat);
        // The server's list holds 12 contacts, and typing hari leaves only Hari Das, so the filter
        // ignores case here.
        assertEquals(12, contacts.getAdapter().getItemCount());
        ((TextView) chat.findViewById(R.id.search)).setText("hari");
        assertEquals(1, contacts.getAdapter().getItemCount());
        assertTrue(Screens.texts(chat).containsAll(List.of("Hari Das", "Electoral Registration Officer")));

        View row = contacts.getChildAt(0);
        // Tapping a row opens a conversation with that contact's number; tapping the row's icon
        // dials the same number.
        row.performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatUI.class.getName(), open.getComponent().getClassName());
        assertEquals("9400000008", open.getStringExtra("CONTACT"));
        row.findViewById(R.id.imView).performClick();
        assertEquals("tel:9400000008", shadowOf(chat).getNextStartedActivity().getDataString());
    }

    @Test
    public void theContactScreenSaysWhenAContactHasNoNumber() {
        SignIn.dashboard(backend, "9400000002");
        // Replaces the stored list with a single contact whose number is empty.
        PrefsHelper.saveString("CONTACTS_01", "[{\"name\":\"Control Room\",\"designation\":\"Desk\",\"mobile\":\"\"}]",
                org.robolectric.RuntimeEnvironment.getApplication());
        Activity screen = Screens.start(ContactActivity.class);
        RecyclerView contacts = screen.findViewById(R.id.contact_list_recycler_view);
        Screens.texts(screen);
        // The dial icon then shows a toast instead of starting a call.
        contacts.getChildAt(0).findViewById(R.id.imView).performClick();
        assertEquals("This contact is not having a mobile number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSentMessageShowsPendingThenTheServersTickAndTheReplyArrivesWhileOpen() throws Exception {
        SignIn.dashboard(backend, "9400000002");
        ChatUI chat = conversation("9400000007", "Gopan K");
        send(chat, "Is the booth ready?");
        // The first view is kept only to show that it existed. The wait looks the bubble up afresh
        // each time, because the view at a position can change when the list rebinds.
        TextView tick = bubble(chat, 0).findViewById(R.id.tick);
        Screens.waitUntil(() -> "\uf00c".equals(((TextView) bubble(chat, 0).findViewById(R.id.tick)).getText().toString()));
        assertNotNull(tick);
        ChatActivity chats = (ChatActivity) Screens.start(ChatActivity.class);
        Screens.texts(chats);
        ((RecyclerView) chats.findViewById(R.id.chat_list)).getChildAt(0).performClick();
        assertEquals("9400000007", shadowOf(chats).getNextStartedActivity().getStringExtra("CONTACT"));
        Device gopan = new Device(backend, "9400000007");
        // Gopan's device sees exactly the one message that was sent.
        JSONArray waiting = gopan.fetch();
        assertEquals(1, waiting.length());
        assertEquals("Is the booth ready?", waiting.getJSONObject(0).getString("message"));

        gopan.send("9400000002", "Yes, all set");
        // A fetch while the conversation is open must show the reply, toast New Messages and
        // acknowledge it on the server.
        SyncManager.fetchMessages(chat.getApplicationContext());
        Screens.waitUntil(() -> Screens.texts(chat).contains("Yes, all set"));
        assertEquals("New Messages", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server.messages.get(1).getBoolean("delivered"));
    }

    @Test
    public void aReceivedMessageIsFetchedListedAcknowledgedAndAnswered() throws Exception {
        String id = new Device(backend, "9400000002").send("9400000007", "Report the queue at 6");
        Activity dashboard = SignIn.dashboard(backend, "9400000007");
        // Signing in triggers a fetch that stores the message and acknowledges it on the server.
        Screens.waitUntil(() -> new MessageStore(dashboard).findByMessageId(id) != null);
        Screens.waitUntil(() -> backend.server.messages.get(0).optBoolean("delivered"));

        ChatActivity chats = (ChatActivity) Screens.start(ChatActivity.class);
        // The list row joins the sender's name and designation with a comma.
        assertTrue(Screens.texts(chats).containsAll(List.of("Report the queue at 6", "Beena S,Assistant Returning Officer")));
        RecyclerView list = chats.findViewById(R.id.chat_list);
        list.getChildAt(0).performClick();
        Intent open = shadowOf(chats).getNextStartedActivity();
        assertEquals("9400000002", open.getStringExtra("CONTACT"));
        ChatUI chat = (ChatUI) Screens.start(open);
        assertTrue(Screens.texts(chat).contains("Report the queue at 6"));

        send(chat, "42 in the queue");
        Device beena = new Device(backend, "9400000002");
        // fetch throws a checked exception, so the lambda rethrows it unchecked. The wait ends
        // when the reply reaches Beena's queue.
        Screens.waitUntil(() -> {
            try {
                return beena.fetch().length() == 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("42 in the queue", beena.fetch().getJSONObject(0).getString("message"));
    }

    @Test
    public void anEmptyConversationShowsAMessageAsItArrivesAndCatchesUpOnResume() throws Exception {
        SignIn.dashboard(backend, "9400000002");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatUI.class)
                .putExtra("CONTACT", "9400000007").putExtra("CONTACT_NAME", "Gopan K").putExtra("CONTACT_DESIGNATION", "Officer");
        // Built through a controller so that the test can pause and resume this screen.
        ActivityController<ChatUI> screen = Robolectric.buildActivity(ChatUI.class, intent).setup();
        ChatUI chat = screen.get();
        new Device(backend, "9400000007").send("9400000002", "Queue is short now");
        // The conversation starts empty, and a fetch while it is open must add the new message.
        SyncManager.fetchMessages(chat.getApplicationContext());
        Screens.waitUntil(() -> Screens.texts(chat).contains("Queue is short now"));

        screen.pause();
        ChatMessage later = DashboardTest.message("m-2", "9400000007", System.currentTimeMillis(), "Polling resumed");
        // Adds a tags field set to null to the payload; on resume the screen must show the message
        // without showing the text null.
        later.setPayload(later.getPayload().replace("}", ",\"tags\":null}"));
        new MessageStore(chat).insertMessage(later);
        screen.resume();
        List<String> texts = Screens.texts(chat);
        assertTrue(texts.contains("Polling resumed"));
        assertFalse(texts.contains("null"));
    }

    @Test
    public void scrollingUpLoadsOlderMessagesMoreThanOnceAndALongPressCopies() {
        Activity dashboard = SignIn.dashboard(backend, "9400000002");
        MessageStore store = new MessageStore(dashboard);
        // 250 messages with 9400000007, timed 1000 ms through 250000 ms, so p-1 is the oldest.
        for (int i = 1; i <= 250; i++) {
            store.insertMessage(DashboardTest.message("p-" + i, "9400000007", i * 1000L, "Message " + i));
        }
        ChatUI chat = conversation("9400000007", "Gopan K");
        RecyclerView list = chat.findViewById(R.id.reyclerview_message_list);
        // The first load holds 100 messages.
        assertEquals(100, list.getAdapter().getItemCount());
        // Each trip from the bottom to the top loads up to 100 older messages: 100 becomes 200,
        // then 250, since only 50 remain. The 3-second wait gives each load time to finish.
        for (int expected : new int[]{200, 250}) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Screens.texts(chat);
            list.scrollToPosition(0);
            Screens.wait(Duration.ofSeconds(3));
            assertEquals(expected, list.getAdapter().getItemCount());
        }
        list.scrollToPosition(0);
        Screens.texts(chat);
        // With everything loaded, position 0 holds the oldest message.
        assertEquals("Message 1", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.message_text)).getText().toString());

        // A long press copies the bubble's text to the clipboard and confirms with a toast.
        list.getLayoutManager().findViewByPosition(0).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Message 1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMessageSentOfflineStaysPendingAndALaterSyncSendsItOnce() throws Exception {
        SignIn.dashboard(backend, "9400000002");
        ChatUI chat = conversation("9400000007", "Gopan K");
        FaqDownloadTest.online(false);
        send(chat, "Sent without network");
        Screens.settle();
        assertEquals(0, backend.server.messages.size());
        assertEquals("\uf017", ((TextView) bubble(chat, 0).findViewById(R.id.tick)).getText().toString());

        FaqDownloadTest.online(true);
        SyncManager.sendPendingMessages(chat.getApplicationContext());
        Screens.waitUntil(() -> "\uf00c".equals(((TextView) bubble(chat, 0).findViewById(R.id.tick)).getText().toString()));
        SyncManager.sendPendingMessages(chat.getApplicationContext());
        Screens.settle();
        assertEquals(1, backend.server.messages.size());

        // Once the server forgets the session, the next send gets an invalid reply: the app drops
        // its session, and the server's count stays 1.
        backend.server.sessions.clear();
        send(chat, "Sent with an expired session");
        Screens.waitUntil(() -> !PrefsHelper.hasKey("session", chat));
        assertEquals(1, backend.server.messages.size());
        Screens.settle();
        // After signing in again, the message left pending is sent once, as the second on the
        // server.
        SignIn.dashboard(backend, "9400000002");
        SyncManager.sendPendingMessages(chat.getApplicationContext());
        Screens.waitUntil(() -> backend.server.messages.size() == 2);
        Screens.settle();
        assertEquals("Sent with an expired session", backend.server.messages.get(1).getString("message"));
        assertEquals(2, backend.server.messages.size());
    }
}
