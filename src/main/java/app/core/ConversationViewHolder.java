/*
 * Shows one stored chat message as a list row. bindMessage parses the message payload to fill the
 * text, sender line, tags, type and unread badge, and colours the row by message type. The click
 * listener reads the message field set by the latest bind and opens ChatUI with the other party's
 * extras. A long press copies the shown text to the clipboard. Because holders are recycled, every
 * bind resets the colours and the visibility of views it changed.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.nic.kerala.election.R;
import in.nic.kerala.election.activity.ChatUI;

/**
 * Holds one chat row. The same holder is rebound as the list scrolls, so view state set in
 * bindMessage stays until a later bind overwrites it.
 */
public class ConversationViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by bindMessage; the click listener reads it at click time.
     */
    public ChatMessage message;
    public TextView messageText;
    public TextView from;
    public TextView tags;
    public boolean isOutgoing = false;
    public TextView type;
    public LinearLayout cell;
    public TextView unreadCount;
    public Context context;
    /** The layout's text colours, restored when an ordinary message is bound. */
    public ColorStateList defaultTextColors;

    public ConversationViewHolder(View itemView, final Context context, boolean isOutgoing) {
        super(itemView);
        messageText = (TextView) itemView.findViewById(R.id.message);
        cell = itemView.findViewById(R.id.cell);
        from = (TextView) itemView.findViewById(R.id.from);
        tags = (TextView) itemView.findViewById(R.id.tags);
        type = (TextView) itemView.findViewById(R.id.type);
        // Captured before any bind changes the colours, so the layout's original colours can be
        // restored later.
        defaultTextColors = messageText.getTextColors();

        this.context = context;
        this.isOutgoing = isOutgoing;
        unreadCount = (TextView) itemView.findViewById(R.id.unread_count);

        // The listener reads the message field at click time, so it acts on whichever message was
        // bound last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception ends the click without opening a chat, including a null message
                // before the first bind.
                try {

                    Intent intent = new Intent(context, ChatUI.class);
                    // A payload that cannot be parsed, or a missing message type, throws here and
                    // is swallowed by the catch below.
                    MessagePayload payload = new MessagePayload(message.getPayload());

                    if (message.isIncomingMessage()) {

                        // Broadcasts open no chat. This check ignores case.
                        if(payload.getMessageType().toUpperCase().contains("BROADCAST")){
                            DialogHelper.showMessage(context, "This message is a broadcast");
                            return;
                        }



                        // Incoming rows fill the contact extras from the To-user fields, and
                        // outgoing rows from the From-user fields.
                        intent.putExtra("CONTACT", message.getAuthor());
                        intent.putExtra("CONTACT_DESIGNATION", payload.getToUserDesignation());
                        intent.putExtra("CONTACT_PHOTO", "");
                        intent.putExtra("CONTACT_NAME", payload.getToUserName());
                        // Needed because context may not be an Activity, and starting an activity
                        // from another context requires a new task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {


                        if(payload.getMessageType().toUpperCase().contains("BROADCAST")){
                            DialogHelper.showMessage(context, "This message is a broadcast");
                            return;
                        }

                        // Outgoing rows use the message title as the contact, while incoming rows
                        // use the author.
                        intent.putExtra("CONTACT", message.getTitle());
                        intent.putExtra("CONTACT_DESIGNATION", payload.getFromUserDesignation());
                        intent.putExtra("CONTACT_PHOTO", "");
                        intent.putExtra("CONTACT_NAME", payload.getFromUserName());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    // Runs only when neither broadcast check returned early.
                    context.startActivity(intent);
                } catch (Exception exception) {

                }
            }


        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the row's displayed text, which after a bind is the payload message
                // rather than the raw stored message.
                ClipData clip = ClipData.newPlainText("label", messageText.getText().toString());
                clipboard.setPrimaryClip(clip);
                DialogHelper.showMessage(view.getContext(), "Copied to clipboard");
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });


    }

    public void bindMessage(ChatMessage newMessage) {
        // Stored before the null check, so a null bind also clears what clicks act on.
        message = newMessage;

        if (null == newMessage) {
            return;
        }

        // The payload is parsed again on every bind; nothing parsed is cached in the holder.
        MessagePayload payload = new MessagePayload(newMessage.getPayload());

        messageText.setText(payload.getMessage());


        // Picks the same side as the click listener: for example, an incoming payload with To user
        // name A and designation B shows "A,B".
        if (newMessage.isIncomingMessage()) {
            from.setText(payload.getToUserName() +
                    "," + payload.getToUserDesignation());
        } else {
            from.setText(payload.getFromUserName() +
                    "," + payload.getFromUserDesignation());
        }

        // The text is set even when the tags view is hidden just below.
        tags.setText(payload.getTags());
        // The literal string "null" is treated like null or whitespace and hides the tags.
        if(payload.getTags() == null || "null".equals(payload.getTags()) || payload.getTags().trim().isEmpty())
        {
            tags.setVisibility(View.GONE);
        }
        else{
            tags.setVisibility(View.VISIBLE);
        }
        type.setText(payload.getMessageType());
        // The unread_count view shows the unread count when it is positive and is hidden
        // otherwise.
        if (newMessage.getUnreadCount() > 0) {
            // Reads the message field, which was just set to newMessage, so both give the same
            // count.
            unreadCount.setText("" + message.getUnreadCount());
            unreadCount.setVisibility(View.VISIBLE);
        } else {
            unreadCount.setVisibility(View.GONE);
        }

        // A recycled holder may have shown a broadcast or complaint, so the plain colours come back
        // first.
        cell.setBackgroundColor(Color.TRANSPARENT);
        messageText.setTextColor(defaultTextColors);
        from.setTextColor(defaultTextColors);
        tags.setTextColor(defaultTextColors);

        // Runs after the tags visibility check, so broadcast rows always show the tag line. This
        // check is case-sensitive.
        if (payload.getMessageType().contains("BROADCAST")) {
            // Forces the tags view visible even when the tags were empty.
            if (newMessage.isIncomingMessage()) {
                tags.setVisibility(View.VISIBLE);
                tags.setText("Sent by You");
            } else {
                tags.setVisibility(View.VISIBLE);
                tags.setText("Received");
            }
            cell.setBackgroundColor(Color.parseColor("#607D8B"));
            messageText.setTextColor(Color.WHITE);
            from.setTextColor(Color.WHITE);
            tags.setTextColor(Color.WHITE);
            // Replaces the sender line set above only for incoming broadcasts.
            if (newMessage.isIncomingMessage()) from.setText("To all " + payload.getToUserDesignation());
        }

        // Checked after BROADCAST, so a type containing both words ends with this background.
        if (payload.getMessageType().contains("COMPLAINT")) {
            // Replaces the background and text colours a broadcast may have set.
            cell.setBackgroundColor(Color.parseColor("#C2185B"));
            messageText.setTextColor(Color.WHITE);
            from.setTextColor(Color.WHITE);
            tags.setTextColor(Color.WHITE);
        }

    }
}
