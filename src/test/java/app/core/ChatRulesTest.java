/*
 * Robolectric checks of chat rules: message identity and ordering, the adapter's default row type,
 * and the reset of broadcast styling when a conversation row is reused.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import in.nic.kerala.election.R;

@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {
    Context ctx = RuntimeEnvironment.getApplication();

    /**
     * The row id is set to the given timestamp, so ids and row ids rise together in these tests;
     * the payload is the given JSON.
     */
    static ChatMessage message(String id, long timestamp, String source) {
        ChatMessage message = new ChatMessage();
        message.setMessageId(id);
        message.setRowId(timestamp);
        message.setPayload(source);
        message.setUnreadCount(0L);
        return message;
    }

    @Test
    public void aMessageIsOneByItsIdInHashesAndSortsByIt() {
        // Two messages with the same id but different row ids count as one in a set.
        assertEquals(1, new HashSet<>(List.of(message("m-1", 1, ""), message("m-1", 2, ""))).size());
        // The list starts out of order, so the sort has to move m-1 to the front.
        List<ChatMessage> messages = new ArrayList<>(List.of(message("m-3", 3, ""), message("m-1", 1, ""), message("m-2", 2, "")));
        Collections.sort(messages);
        assertEquals(List.of("m-1", "m-2", "m-3"), List.of(messages.get(0).getMessageId(), messages.get(1).getMessageId(), messages.get(2).getMessageId()));
    }

    @Test
    public void aRowWhoseBodyNamesNoTypeIsShownAsReceived() {
        RecyclerView list = new RecyclerView(ctx);
        list.setLayoutManager(new LinearLayoutManager(ctx));
        // View type 0 must give a received-message holder.
        assertTrue(new MessageListAdapter(ctx, new ArrayList(), list).onCreateViewHolder(list, 0) instanceof TextReceivedViewHolder);
    }

    @Test
    public void aRecycledChatRowDropsTheBroadcastColours() {
        ConversationViewHolder holder = new ConversationViewHolder(LayoutInflater.from(ctx).inflate(R.layout.chat_row, null), ctx, false);
        int plain = holder.messageText.getCurrentTextColor();
        // Binding a broadcast restyles the text and cell; binding a chat message into the same
        // holder must bring back the plain text colour and drop the broadcast background.
        holder.bindMessage(message("b-1", 1, "{\"message\":\"Counting at 8\",\"message_type\":\"BROADCAST\"}"));
        holder.bindMessage(message("m-1", 2, "{\"message\":\"Booth ready\",\"message_type\":\"CHAT\"}"));
        assertEquals(plain, holder.messageText.getCurrentTextColor());
        assertTrue(((ColorDrawable) holder.cell.getBackground()).getColor() != Color.parseColor("#607D8B"));
    }
}
