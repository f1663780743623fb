/*
 * Shows one conversation with the number passed in the CONTACT extra. It loads up to 100 stored
 * messages into a RecyclerView and pulls older pages when the adapter asks for more. Typed text is
 * stored and queued for sending through SyncManager. Every change to the list goes through
 * insertMessage, which adds or replaces a message and decides whether to scroll to the bottom.
 * onResume marks the chat read, appends rows stored after the last listed one, and registers a
 * receiver for delivery confirmations and incoming messages; onPause unregisters it. onPostLoad
 * closes the screen when the EDOOTH module is absent.
 */
package in.nic.kerala.election.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.nic.kerala.election.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.core.BaseActivity;
import app.core.ChatMessage;
import app.core.MessagePayload;
import app.core.CryptoHelper;
import app.core.DialogHelper;
import app.core.MessageListAdapter;
import app.core.MessageStore;
import app.core.PrefsHelper;
import app.core.RoleHelper;
import app.core.SyncManager;

public class ChatUI extends BaseActivity {
    public Button sendButton;
    public EditText messageInput;
    public RecyclerView messageList;
    /**
     * Shared with the adapter as its data. insertMessage locks on this list while changing it.
     */
    public List messages;
    /**
     * Created in onCreate on the main thread, so the delayed older-page loads it runs also execute
     * on the main thread.
     */
    public Handler handler;
    public ProgressBar progressBar;
    public MessageListAdapter messageAdapter;
    public LinearLayoutManager layoutManager;
    public String contact;
    public String contactName;
    public String contactDesignation;
    /**
     * Recreated in each onResume and removed in onPause.
     */
    public BroadcastReceiver messageReceiver;
    public int savedBottomMargin = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat_ui);

        sendButton = (Button) this.findViewById(R.id.button_chatbox_send);
        messageInput = (EditText) this.findViewById(R.id.edittext_chatbox);
        messageList = (RecyclerView) this.findViewById(R.id.reyclerview_message_list);
        handler = new Handler();
        progressBar = this.findViewById(R.id.progress);
        messages = new ArrayList<>();

        // Current contact
        contact = this.getIntent().getStringExtra("CONTACT");

        // A missing extra or the literal text "null" disables typing and sending, but the screen
        // stays open.
        if (contact == null || contact.equals("null")) {

            sendButton.setEnabled(false);
            messageInput.setEnabled(false);
            DialogHelper.showMessage(getApplicationContext(), "You cannot chat with a person. User is not associate with any contact number");

        } else
            DialogHelper.showMessage(getApplicationContext(), "Chat with " + this.contact);

        // Current name
        String name = "";
        // If either the name or the designation extra is present, the title becomes
        // "name,designation", with an empty string for the missing one. For example, a name of "X"
        // alone gives "X,". With neither extra, the title is the raw contact number.
        boolean updateTitle = false;

        // Contact name and designation, when given
        if (this.getIntent().getStringExtra("CONTACT_NAME") != null) {
            contactName = this.getIntent().getStringExtra("CONTACT_NAME");
            name = contactName;
            updateTitle = true;
        }

        String designation = "";

        if (this.getIntent().getStringExtra("CONTACT_DESIGNATION") != null) {
            contactDesignation = this.getIntent().getStringExtra("CONTACT_DESIGNATION");
            designation = contactDesignation;
            updateTitle = true;
        }

        String title = contact;

        if (updateTitle)
            title = name + "," + designation;

        // Set title to the activity
        this.setTitle(title);

        // Load the stored messages of the contact
        MessageStore messageStore = new MessageStore(getApplicationContext());

        // The chat is marked read using the lower-cased contact, but messages are loaded with the
        // contact as given. Any failure is swallowed, which leaves messages as the empty list
        // created above, and the finally block always closes the store.
        try {

            // Open the database
            messageStore.openWritableDatabase();
            messageStore.markChatRead(contact.toLowerCase());
            // Load messages
            messages = messageStore.loadMessages(contact, 100, 0);

        } catch (Exception ex) {
            // Handle
        } finally {

            // Close
            messageStore.closeDatabase();
        }

        layoutManager = new LinearLayoutManager(this);

        // Records the list's current bottom margin in savedBottomMargin and sets the same four
        // margins back.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) messageList.getLayoutParams();
        savedBottomMargin = layoutParams.bottomMargin;
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, savedBottomMargin);
        messageList.setLayoutParams(layoutParams);

        messageList.setLayoutManager(layoutManager);

        // Initialise message list
        messageAdapter = new MessageListAdapter(this, messages, messageList);

        // Keeps up to 20 off-screen row views cached so scrolling back does not rebind them. Fixed
        // size tells the list that its own bounds do not change when items change.
        messageList.setItemViewCacheSize(20);
        messageList.setDrawingCacheEnabled(true);
        messageList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        messageList.setHasFixedSize(true);


        // Set to the list
        messageList.setAdapter(messageAdapter);
        // Opens the conversation on the newest message, which is the last element of the list.
        messageList.scrollToPosition(messages.size()-1);

        // When the list's height shrinks, for example when the keyboard opens, the content scrolls
        // up by the lost height so the bottom rows stay in view. A bottom that moves from 1800 to
        // 1100 scrolls the content by 700 pixels.
        messageList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                if (bottom < oldBottom) {
                    messageList.scrollBy(0, oldBottom - bottom);
                }
            }
        });

        // Load older on scroll to top
        messageAdapter.setLoadMoreListener(new MessageListAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load the new
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Show progressbar
                        progressBar.setVisibility(View.VISIBLE);

                        MessageStore messageStore = new MessageStore(getApplicationContext());

                        // Uses the row id of the oldest listed message, at index 0, as the cursor
                        // for the next page of up to 100 messages.
                        List newMessages = messageStore.loadMessages(contact, 100, (int) ((ChatMessage) messages.get(0)).getRowId());

                        // Walks the new page from last to first and places each item at the top. A
                        // page [A, B, C] is inserted as C, then B, then A, so the list reads A, B,
                        // C followed by the older list. Passing false for insertAction avoids a
                        // forced jump to the bottom.
                        for (int i = newMessages.size() - 1; i >= 0; i--) {
                            insertMessage((ChatMessage) newMessages.get(i), false, false);

                        }

                        // A full rebind after the per-item notifications settles the positions of
                        // the whole batch.
                        messageAdapter.notifyDataSetChanged();

                        // Hide progressbar
                        progressBar.setVisibility(View.GONE);
                        // Re-arms load-more for the next older page.
                        messageAdapter.setLoaded();

                    }
                }, 2000);
            }
        });


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String message = messageInput.getText().toString();

                // Whitespace-only input is ignored. Otherwise the box is cleared at once, before
                // the message is built.
                if (message.trim().isEmpty())
                    return;

                // Clear the textbox
                messageInput.setText("");

                // Build, store and queue the message on a handler
                Handler handler = new Handler();

                // Posted so that building, storing and queueing run after the click returns, still
                // on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Build the outgoing payload

                        CryptoHelper cryptoHelper = new CryptoHelper();
                        // The same id goes into both the payload and the stored message, so a
                        // later SERVER_RECEIVED broadcast carrying this id finds the row through
                        // findByMessageId.
                        String messageId = UUID.randomUUID().toString();
                        MessagePayload payload = new MessagePayload();
                        payload.setMessage(message);
                        payload.setFromUserDesignation(RoleHelper.getRole(getApplicationContext()));
                        // The mobile, name and session values are stored encrypted; each is
                        // decrypted and trimmed when read. The mobile is decrypted three times,
                        // for the sender field, the mobile field and the title.
                        payload.setFromUserMobile(cryptoHelper.decrypt(PrefsHelper.getString("mobile", "", ChatUI.this)).trim());
                        payload.setFromUserName(cryptoHelper.decrypt(PrefsHelper.getString("name", "", ChatUI.this)).trim());
                        payload.setIsReply("N");
                        payload.setToUserName(contactName);
                        payload.setToUserDesignation(contactDesignation);
                        payload.setMessageId(messageId);
                        payload.setMessageType("CHAT");
                        payload.setToUserMobile(contact);
                        payload.setMobile(cryptoHelper.decrypt(PrefsHelper.getString("mobile", "", ChatUI.this)).trim());
                        payload.setSessionKey(cryptoHelper.decrypt(PrefsHelper.getString("session", "", ChatUI.this)).trim());

                        ChatMessage chatMessage = new ChatMessage();
                        chatMessage.setTitle((cryptoHelper.decrypt(PrefsHelper.getString("mobile", "", ChatUI.this)).trim()));
                        chatMessage.setIncoming(true);
                        // The author is the contact. The SERVER_RECEIVED case checks this before
                        // it updates the list.
                        chatMessage.setAuthor(contact);
                        chatMessage.setBody("TEXT_SENT");
                        chatMessage.setTimeMillis(System.currentTimeMillis());
                        chatMessage.setMessageId(messageId);
                        // The full payload is kept as JSON on the stored message alongside the
                        // visible fields.
                        chatMessage.setPayload(payload.toJson().toString());

                        MessageStore messageStore = new MessageStore(getApplicationContext());
                        try {
                            messageStore.openWritableDatabase();
                            // The row id from the insert is kept on the message. If storing fails,
                            // the error is swallowed and the message is still shown, queued and
                            // synced.
                            chatMessage.setRowId(messageStore.insertMessage(chatMessage));
                        } catch (Exception ex) {
                            // Handle
                        } finally {
                            messageStore.closeDatabase();
                        }

                        // Add to the view
                        insertMessage(chatMessage, true, true);

                        // Queue the message for sending
                        SyncManager.sendMessage(chatMessage, getApplicationContext());

                        // Sync
                        SyncManager.sync(getApplicationContext());
                    }
                });
            }
        });
    }

    /**
     * Returns true when the last visible row is within five of the end. With 50 items, a last
     * visible position of 46 is at least 45 and counts as the bottom, while 44 does not. Any
     * exception, such as a missing adapter or layout manager, yields false.
     */
    public boolean isAtBottom() {
        boolean result = false;

        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) messageList.getLayoutManager();

            int myAdapterCount = messageList.getAdapter().getItemCount();
            int layoutPos = layoutManager.findLastVisibleItemPosition();
            // Within the last five items counts as at the bottom
            if (layoutPos >= (myAdapterCount - 5)) {
                result = true;
            }

        } catch (Exception ex) {
            // ignore
        }

        return result;

    }

    /**
     * Serialised both on the activity and on the list, so callbacks that insert and replace cannot
     * interleave their changes. Whether a message is already listed is decided by List.indexOf,
     * and so by ChatMessage.equals.
     */
    public final synchronized void insertMessage(ChatMessage chatMessage, boolean addToEnd, boolean insertAction) {

        synchronized (messages) {
            // Adds the message to the end or the beginning, or replaces it when already listed.
            // The list scrolls to the bottom when asked to or when it is already near the bottom.

            if (isAtBottom())
                insertAction = true;

            if (!addToEnd) {
                // Adding at the top is used for older pages. An already listed message is replaced
                // in place and its row is rebound.
                int position = messages.indexOf(chatMessage);
                if (position == -1) {

                    // Add to the top
                    messages.add(0, chatMessage);

                    // Notify the adapter to refresh
                    messageAdapter.notifyItemInserted(0);
                } else {

                    messages.set(position, chatMessage);

                    // Notify the adapter to refresh
                    messageAdapter.notifyItemChanged(position);
                }
            } else {

                int position = messages.indexOf(chatMessage);
                if (position == -1) {
                    // Appending at the end is used for new and confirmed messages. The inserted
                    // position is the new size minus one.
                    messages.add(messages.size(), chatMessage);
                    // Notify the adapter to refresh
                    messageAdapter.notifyItemInserted(this.messages.size() - 1);
                } else {
                    messages.set(position, chatMessage);
                    messageAdapter.notifyItemChanged(position);
                }
            }

            // Perform if insert action to the bottom or add to bottom if already at bottom.
            if (insertAction) {
                // Scroll to bottom
                messageList.scrollToPosition(messageList.getAdapter().getItemCount() - 1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The outer try catches any failure here, including a null contact, so resuming never
        // fails on this step.
        try {// Open a writable database
            MessageStore messageStore = new MessageStore(getApplicationContext());
            try {
                messageStore.openWritableDatabase();
                messageStore.markChatRead(contact.toLowerCase());
            } catch (Exception ex) {
                // Handle
            } finally {
                messageStore.closeDatabase();
            }


            // A second store is used to fetch rows newer than the last listed one, and they are
            // appended in the order returned. With an empty list nothing is fetched.
            MessageStore messageStore1 = new MessageStore(getApplicationContext());
            // Messages newer than the last listed id are fetched when any message is listed. With
            // none, nothing is fetched.
            if (messages != null && messages.size() > 0) {
                List newMessages = messageStore1.loadMessagesAfter(contact, (int) ((ChatMessage) messages.get(messages.size() - 1)).getRowId());
                for (int i = 0; i < newMessages.size(); i++) {
                    insertMessage((ChatMessage) newMessages.get(i), true, false);
                }
            }
        } catch (Exception ex) {
            // Ignore
        }

        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                // Specific logic for each action
                switch (action) {

                    // Replaces the listed copy of a sent message with the stored one once the
                    // server confirms it. Messages that belong to another contact are ignored.
                    case "in.nic.kerala.election.Tvm01.SERVER_RECEIVED":
                        String messageId = intent.getStringExtra("BUNDLE_MESSAGE_ID");
                        if (messageId != null) {

                            MessageStore messageStore = new MessageStore(getApplicationContext());
                            ChatMessage sentMessage = messageStore.findByMessageId(messageId);
                            if (sentMessage != null && sentMessage.getAuthor().equals(contact)) {
                                insertMessage(sentMessage, true, false);
                            }
                        }

                        break;

                    // Acts only when the sender's mobile in the payload equals this contact. It
                    // then marks the chat read and appends newer rows, which all rows when the
                    // list is empty. Any error is swallowed.
                    case "in.nic.kerala.election.Tvm01.NEW_MESSAGE_REC":

                        try {
                            String dataJson = intent.getStringExtra("in.nic.kerala.election.Tvm01.DATA");
                            MessagePayload payload = new MessagePayload(dataJson);
                            if (contact.equals(payload.getFromUserMobile())) { // Chat appeared for this contact
                                MessageStore messageStore = new MessageStore(getApplicationContext());
                                try {
                                    // Open the database
                                    messageStore.openWritableDatabase();
                                    messageStore.markChatRead(contact.toLowerCase());

                                } catch (Exception ex) {
                                    // Handle
                                } finally {

                                    // Close
                                    messageStore.closeDatabase();
                                }

                                MessageStore messageStore1 = new MessageStore(getApplicationContext());

                                // An empty conversation takes every stored message of the contact.
                                List newMessages = messageStore1.loadMessagesAfter(contact, messages.isEmpty() ? 0 : (int) ((ChatMessage) messages.get(messages.size() - 1)).getRowId());
                                for (int i = 0; i < newMessages.size(); i++) {
                                    // The toast sits inside the loop, so it is shown once per new
                                    // message.
                                    Toast.makeText(getApplicationContext(), "New Messages", Toast.LENGTH_LONG).show();
                                    insertMessage((ChatMessage) newMessages.get(i), true, false);
                                }
                            }
                        } catch (Exception ex) {
                        }
                        break;


                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("in.nic.kerala.election.Tvm01.NEW_MESSAGE_REC");
        intentFilter.addAction("in.nic.kerala.election.Tvm01.NEW_CONTACT");
        intentFilter.addAction("in.nic.kerala.election.Tvm01.SERVER_RECEIVED");

        // Registered on the application object and not exported, so only this app and the system
        // can reach it. onPause removes it from the same object.
        getApplication().registerReceiver(messageReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume. Without it, each resume would leave another
        // receiver updating this screen.
        getApplication().unregisterReceiver(messageReceiver);

    }


    @Override
    public void onPostLoad() {

        // The module list is read as a plain string and matched by substring. An empty default
        // closes the screen.
        String appModules = PrefsHelper.getString("APP_MODULES", "", getApplicationContext());
        if (!appModules.contains("EDOOTH")) {
            this.finish();
        }

    }
}
