/*
 * Looks up the shared views of one chat row once, when the holder is created. Subclasses can then
 * fill them on every bind without searching the view tree again.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.nic.kerala.election.R;

/**
 * One chat bubble: its day header, divider, delivery tick, sender, time, tags, text and avatar.
 */
public abstract class MessageViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public View dateHeader;
    public TextView dateText;
    public View divider;
    public TextView tickIcon;
    public TextView senderName;
    public TextView timeText;
    public TextView tagLabel;
    public TextView messageText;
    public View avatar;

    /**
     * findViewById gives null for an id the inflated layout lacks. A subclass whose row layout
     * omits a view, such as the avatar, must check that field before use. rootView is simply the
     * row view itself.
     */
    public MessageViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        dateHeader = itemView.findViewById(R.id.date_header);
        dateText = itemView.findViewById(R.id.date_text);
        divider = itemView.findViewById(R.id.divider);
        tickIcon = itemView.findViewById(R.id.tick);
        senderName = itemView.findViewById(R.id.sender);
        timeText = itemView.findViewById(R.id.time);
        tagLabel = itemView.findViewById(R.id.tag);
        messageText = itemView.findViewById(R.id.message_text);
        avatar = itemView.findViewById(R.id.avatar);
    }
}
