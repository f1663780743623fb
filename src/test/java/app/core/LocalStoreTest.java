/*
 * Checks the prefs cleanup on session expiry, and that MessageStore keeps each message id once and
 * finds it again.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
    Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void sessionExpiryClearsThePrefsButKeepsTheLastUserAndPushToken() {
        // The number is saved encrypted, yet LAST_UID is expected to hold it in plain text, so
        // expiry must decrypt it before clearing.
        PrefsHelper.saveString("mobile", new CryptoHelper().encrypt("9400000001"), ctx);
        PrefsHelper.saveString("FIREBASE_TOKEN", "push-token", ctx);
        PrefsHelper.saveBoolean("LOGGED_IN", true, ctx);

        PrefsHelper.onSessionExpired(ctx, "test");

        assertFalse(PrefsHelper.hasKey("mobile", ctx));
        assertFalse(PrefsHelper.getBoolean("LOGGED_IN", false, ctx));
        assertEquals("9400000001", PrefsHelper.getString("LAST_UID", "", ctx));
        assertEquals("push-token", PrefsHelper.getString("FIREBASE_TOKEN", "", ctx));

        // A second expiry runs with no mobile key left and must not overwrite the remembered user.
        PrefsHelper.onSessionExpired(ctx, "a second invalid reply");
        assertEquals("9400000001", PrefsHelper.getString("LAST_UID", "", ctx));
    }

    @Test
    public void aStoredMessageIsFoundByItsIdAndStoredOnce() {
        ChatMessage message = new ChatMessage();
        message.setMessageId("m-1");
        message.setAuthor("9400000002");
        message.setTitle("9400000002");
        message.setBody("TEXT_RECEIVED");
        message.setPayload("{\"message\":\"hello\"}");
        message.setTimeMillis(1000L);
        MessageStore store = new MessageStore(ctx);

        long row = store.insertMessage(message);

        assertNotEquals(-1, row);
        // A second insert of the same id returns -1, and the row id read back is the one from the
        // first insert.
        assertEquals(-1, store.insertMessage(message));
        ChatMessage found = store.findByMessageId("m-1");
        assertNotNull(found);
        assertEquals("9400000002", found.getAuthor());
        assertEquals(row, found.getRowId());
        // Loading by the author's number finds exactly that one row.
        assertEquals(1, store.loadMessages("9400000002", 100, 0).size());
    }
}
