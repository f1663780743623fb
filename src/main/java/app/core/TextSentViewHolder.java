package app.core;

import android.view.View;
import android.widget.TextView;

import in.nic.kerala.election.R;

/**
 * A bubble of a message the user sent.
 */
public class TextSentViewHolder extends MessageViewHolder {
    public TextView messageText;
    public View avatar;

    public TextSentViewHolder(View itemView) {
        super(itemView);
        messageText = itemView.findViewById(R.id.message_text);
        avatar = itemView.findViewById(R.id.avatar);
    }
}
