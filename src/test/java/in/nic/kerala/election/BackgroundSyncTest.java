/*
 * End-to-end Robolectric tests of the background sync, push tokens and push messages against the
 * in-process backend. The helpers find the unique "BGWorker" job, run it through WorkManager's
 * processor and wait for it to finish, and collect the app's new-message broadcasts. The tests
 * then check what the backend received and what the app stored, broadcast and notified.
 */
package in.nic.kerala.election;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.core.ChatMessage;
import app.core.MessageStore;
import app.core.PrefsHelper;
import app.core.RoleHelper;
import app.core.SyncManager;
import in.nic.kerala.election.Tvm01.FirebaseMessageService;
import in.nic.kerala.election.activity.UserDashBoard;

@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTest {
    @Rule
    public Backend backend = new Backend();

    Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Returns the first work item under the unique name, or null when none is scheduled.
     */
    WorkInfo backgroundSync() throws Exception {
        List<WorkInfo> work = WorkManager.getInstance(ctx).getWorkInfosForUniqueWork("BGWorker").get();
        return work.isEmpty() ? null : work.get(0);
    }

    /** Collects the app's new-message broadcasts from now on. */
    List<Intent> newMessageBroadcasts() {
        List<Intent> broadcasts = new ArrayList<>();
        // The receiver stays registered for the rest of the test and appends broadcasts as they
        // arrive, so callers read the list after waiting. Because it is not exported, only
        // broadcasts from within the app reach it.
        ctx.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("in.nic.kerala.election.Tvm01.NEW_MESSAGE_REC"), Context.RECEIVER_NOT_EXPORTED);
        return broadcasts;
    }

    /** Runs the scheduled background sync as WorkManager does when its time comes. */
    void runBackgroundSync() throws Exception {
        String id = backgroundSync().getId().toString();
        // Starts the job now instead of at its scheduled time. Waiting first for the processor to
        // hold it and then for it to leave keeps the second wait from passing before the job has
        // begun.
        WorkManagerImpl.getInstance(ctx).getProcessor().startWork(id);
        Screens.waitUntil(() -> WorkManagerImpl.getInstance(ctx).getProcessor().isEnqueued(id));
        Screens.waitUntil(() -> !WorkManagerImpl.getInstance(ctx).getProcessor().isEnqueued(id));
    }

    @Test
    public void signingInSchedulesTheSyncWhichFetchesRefreshesAndSends() throws Exception {
        // Signing in through login, OTP and role choice must leave the sync scheduled and
        // enqueued.
        android.app.Activity otp = SignIn.login("9400000001");
        SignIn.verify(otp, backend.server.otpFor("9400000001"));
        SignIn.pick(0);
        WorkInfo scheduled = backgroundSync();
        assertNotNull(scheduled);
        assertEquals(WorkInfo.State.ENQUEUED, scheduled.getState());

        String oldKey = RoleHelper.getSessionKey(ctx);
        // Setting the last refresh 25 hours back (25 × 3600 × 1000 ms) makes renewal due, and the
        // assertions below expect the sync to replace the key.
        PrefsHelper.saveLong("TOKEN_REFRESH_TIME", System.currentTimeMillis() - 25 * 3600 * 1000L, ctx);
        // Another device leaves a message for the sync to fetch; its id is kept to find the stored
        // copy.
        String waiting = new Device(backend, "9400000002").send("9400000001", "Counting hall ready");
        ChatMessage pending = DashboardTest.message("out-1", "9400000007", 1000, "Check the strong room");
        // A stored message for the sync to upload, whose payload carries the recipient and message
        // id.
        pending.setIncoming(true);
        pending.setPayload("{\"message\":\"Check the strong room\",\"message_id\":\"out-1\",\"to_user_mobile\":\"9400000007\",\"message_type\":\"CHAT\"}");
        new MessageStore(ctx).insertMessage(pending);
        // Collection starts after the setup inserts, so only broadcasts caused by the sync are
        // counted.
        List<Intent> broadcasts = newMessageBroadcasts();

        runBackgroundSync();
        // Waits until the fetched message is acknowledged and the stored one is uploaded.
        Screens.waitUntil(() -> backend.server.messages.size() == 2 && backend.server.messages.get(0).optBoolean("delivered"));
        assertTrue(PrefsHelper.getString("CONTACTS_01", "", ctx).contains("Beena S"));
        assertNotNull(new MessageStore(ctx).findByMessageId(waiting));
        assertEquals(1, broadcasts.size());
        // The renewed key differs from the old one and matches the server's session for this user.
        assertNotEquals(oldKey, RoleHelper.getSessionKey(ctx));
        assertEquals(RoleHelper.getSessionKey(ctx), backend.server.sessions.get("9400000001"));
        assertEquals("Check the strong room", backend.server.messages.get(1).getString("message"));
        assertEquals("Y", new MessageStore(ctx).findByMessageId("out-1").getTag());
        // Firebase's token service cannot be reached here: the failed token task sends nothing.
        assertTrue(backend.server.pushTokens.isEmpty());
    }

    @Test
    public void signedOutTheSyncDoesNothing() throws Exception {
        SignIn.dashboard(backend, "9400000001", 0);
        Screens.settle();
        PrefsHelper.onSessionExpired(ctx, "LOGOUT");
        // Blanking the contacts would make any fetch by the sync visible.
        PrefsHelper.saveString("CONTACTS_01", "", ctx);
        new Device(backend, "9400000002").send("9400000001", "Counting hall ready");
        runBackgroundSync();
        assertEquals("", PrefsHelper.getString("CONTACTS_01", "", ctx));
        assertFalse(backend.server.messages.get(0).optBoolean("delivered"));
    }

    @Test
    public void anInvalidReplyDuringSyncSignsOutAndALaterSignInSyncsAgain() throws Exception {
        SignIn.dashboard(backend, "9400000001", 0);
        Screens.settle();
        PrefsHelper.saveLong("TOKEN_REFRESH_TIME", System.currentTimeMillis() - 25 * 3600 * 1000L, ctx);
        PrefsHelper.saveString("CONTACTS_01", "", ctx);
        // With renewal due and no session on the server, the refresh gets an invalid reply, and
        // the app must drop its session key.
        backend.server.sessions.clear();
        SyncManager.refreshSessionKey(ctx);
        Screens.waitUntil(() -> !PrefsHelper.hasKey("session", ctx));

        SignIn.dashboard(backend, "9400000001", 0);
        Screens.waitUntil(() -> PrefsHelper.getString("CONTACTS_01", "", ctx).contains("Beena S"));
    }

    @Test
    public void aNewPushTokenIsStoredAndSentOnlyWithASession() {
        FirebaseMessageService host = Robolectric.buildService(FirebaseMessageService.class).create().get();
        // Without a session the token is stored but never reaches the server.
        host.onNewToken("token-without-session");
        assertEquals("token-without-session", PrefsHelper.getString("FIREBASE_TOKEN", "", ctx));
        assertTrue(backend.server.pushTokens.isEmpty());

        SignIn.dashboard(backend, "9400000002");
        // With a session the token is sent, and the sent flag is set once the server has it.
        host.onNewToken("token-of-beena");
        Screens.waitUntil(() -> "token-of-beena".equals(backend.server.pushTokens.get("9400000002")));
        Screens.waitUntil(() -> PrefsHelper.getBoolean("FIREBASE_SENT_TO_SERVER", false, ctx));
    }

    @Test
    public void aPushMessageNotifiesStoresBroadcastsAndAcknowledgesOnlyWhenSignedIn() throws Exception {
        FirebaseMessageService host = Robolectric.buildService(FirebaseMessageService.class).create().get();
        String id = new Device(backend, "9400000002").send("9400000007", "Booth 12 inspection at 10");
        // Copies the server's record and strips recipient and delivered, so the push data and the
        // broadcast extra can be compared as equal.
        JSONObject body = new JSONObject(backend.server.messages.get(0).toString());
        body.remove("recipient");
        body.remove("delivered");
        RemoteMessage push = new RemoteMessage.Builder("sender@fcm").addData("body", body.toString()).build();
        host.onMessageReceived(push);
        // While signed out, the push must not be stored.
        assertNull(new MessageStore(ctx).findByMessageId(id));

        SignIn.dashboard(backend, "9400000007");
        List<Intent> broadcasts = newMessageBroadcasts();
        // The sign-in sync may already have stored this message, so the store is emptied so that
        // the check below proves the push stored it.
        new MessageStore(ctx).openWritableDatabase().deleteAll();
        host.onMessageReceived(push);
        Screens.waitUntil(() -> backend.server.messages.get(0).optBoolean("delivered"));
        Screens.texts(Screens.start(UserDashBoard.class));
        assertNotNull(new MessageStore(ctx).findByMessageId(id));
        assertEquals(body.toString(), broadcasts.get(0).getStringExtra("in.nic.kerala.election.Tvm01.DATA"));

        // The notification is posted under id 100 and opens UserDashBoard when tapped.
        Notification shown = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
        assertEquals("Important Election Message", shadowOf(shown).getContentTitle().toString());
        assertEquals("Booth 12 inspection at 10", shadowOf(shown).getContentText().toString());
        assertEquals(UserDashBoard.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
