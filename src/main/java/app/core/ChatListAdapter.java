/*
 * Feeds a ViewPager with up to five cards built from stored chat messages, which are loaded once
 * when the adapter is created. Each page inflates a layout and fills it from the message's
 * MessagePayload. It colours the card by message type and sets a click handler that starts a chat
 * screen with the contact details as extras. With no messages, a single placeholder page is shown
 * instead. Pages are the inflated views themselves, which is why isViewFromObject compares by
 * identity and destroyItem removes the object directly.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import in.nic.kerala.election.R;
import in.nic.kerala.election.activity.ChatActivity;
import in.nic.kerala.election.activity.ChatUI;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends PagerAdapter {
    /**
     * Raw list of ChatMessage entries from MessageStore; it may be null, and pages read it by
     * position.
     */
    public List conversations;
    public Context context;
    /**
     * When true, message text is cut to one ellipsized line and tags are not filled.
     */
    public boolean compact;

    public ChatListAdapter(Context context, boolean compact) {
        this.compact = compact;
        this.context = context;
        // A null or empty result is handled in getCount and instantiateItem.
        conversations = new MessageStore(context).loadAllChatMessages();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so a page matches only its own view.
        return view == object;
    }

    @Override
    public int getCount() {
        // One placeholder page for null or empty data, otherwise the size capped at five; e.g. 3
        // messages give 3 pages and 8 give 5, so only the first five list entries are ever shown.
        if (conversations == null)
            return 1;
        else if (conversations.size() == 0)
            return 1;
        else if (conversations.size() <= 5)
            return conversations.size();
        else
            return 5;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup layout;

        // Empty data gets the placeholder layout with no bindings or click handler.
        if (conversations == null || conversations.size() == 0) {
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.view_blue,
                    container, false);
            container.addView(view);
            return view;
        }

        layout = (ViewGroup) inflater.inflate(R.layout.view_red, container,
                false);
        // The view is added to the container here, as the pager expects from instantiateItem.
        container.addView(layout);

        LinearLayout cell = layout.findViewById(R.id.cell);
        TextView message = layout.findViewById(R.id.message);
        TextView from = layout.findViewById(R.id.from);
        TextView tags = layout.findViewById(R.id.tags);
        TextView messageType = layout.findViewById(R.id.type);

        final ChatMessage msg = (ChatMessage) conversations.get(position);
        View.OnClickListener clickListener = null;

        // A null entry in the list shows a white "No Conversations" cell whose click opens
        // ChatActivity.
        if (msg == null) {
            cell.setBackgroundColor(Color.WHITE);

            message.setTextColor(Color.BLACK);
            from.setTextColor(Color.BLACK);
            tags.setTextColor(Color.BLACK);

            message.setText("No Conversations");

            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any failure to launch is swallowed, leaving the click with no effect.
                    try {
                        Intent intent = new Intent(context, ChatActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets the launch work even when context is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception exe) {

                    }
                }
            };
        } else {
            final MessagePayload payload = new MessagePayload(msg.getPayload());
            if (compact) {
                message.setText(payload.getMessage());
                message.setLines(1);
                message.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                message.setText(payload.getMessage());
                tags.setText(payload.getTags());
            }

            // Tags stay hidden unless the broadcast branch below shows them, so the text set in
            // non-compact mode is not visible for other types.
            tags.setVisibility(View.GONE);

            // Incoming messages show the payload's recipient fields and outgoing ones its sender
            // fields, as "name,designation".
            if (msg.isIncomingMessage()) {
                from.setText(payload.getToUserName() + "," + payload.getToUserDesignation());
            } else {
                from.setText(payload.getFromUserName() + "," + payload.getFromUserDesignation());
            }
            messageType.setText(payload.getMessageType());

            // Default grey styling; the type checks below can override it.
            cell.setBackgroundColor(Color.parseColor("#BDBDBD"));
            message.setTextColor(Color.BLACK);
            from.setTextColor(Color.BLACK);
            tags.setTextColor(Color.BLACK);

            if (payload.getMessageType().contains("BROADCAST")) {

                // The tag follows isIncomingMessage: true shows "Sent by You", false shows
                // "Received".
                boolean sent = msg.isIncomingMessage();
                tags.setVisibility(View.VISIBLE);
                tags.setText(sent ? "Sent by You" : "Received");

                cell.setBackgroundColor(Color.parseColor("#607D8B"));
                message.setTextColor(Color.WHITE);
                from.setTextColor(Color.WHITE);
                tags.setTextColor(Color.WHITE);

                // For incoming broadcasts the sender line becomes "To all" plus the recipient
                // designation.
                if (msg.isIncomingMessage()) {
                    from.setText("To all " + payload.getToUserDesignation());
                }
            }

            // Checked after BROADCAST, so a type containing both words, such as
            // "BROADCAST_COMPLAINT", ends with the pink complaint colours while keeping the
            // broadcast tag.
            if (payload.getMessageType().contains("COMPLAINT")) {
                cell.setBackgroundColor(Color.parseColor("#C2185B"));
                message.setTextColor(Color.WHITE);
                from.setTextColor(Color.WHITE);
                tags.setTextColor(Color.WHITE);
            }

            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Broadcasts open ChatActivity and all other types open ChatUI; the extras
                        // are the same either way.
                        Intent intent = new Intent(context, ChatUI.class);
                        if (payload.getMessageType().contains("BROADCAST")) {
                            intent = new Intent(context, ChatActivity.class);
                        }

                        // CONTACT is always the author; name and designation come from the
                        // recipient or sender side of the payload, matching the "from" label, and
                        // the photo is left empty.
                        if (msg.isIncomingMessage()) {
                            intent.putExtra("CONTACT", msg.getAuthor());
                            intent.putExtra("CONTACT_DESIGNATION", payload.getToUserDesignation());
                            intent.putExtra("CONTACT_PHOTO", "");
                            intent.putExtra("CONTACT_NAME", payload.getToUserName());
                        } else {
                            intent.putExtra("CONTACT", msg.getAuthor());
                            intent.putExtra("CONTACT_DESIGNATION", payload.getFromUserDesignation());
                            intent.putExtra("CONTACT_PHOTO", "");
                            intent.putExtra("CONTACT_NAME", payload.getFromUserName());
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception exe) {

                    }
                }
            };

        }

        cell.setOnClickListener(clickListener);

        return layout;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title comes from the ChatTab constant at the same index as the page.
        ChatTab tab = ChatTab.values()[position];
        return context.getString(tab.getLabelResId());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
