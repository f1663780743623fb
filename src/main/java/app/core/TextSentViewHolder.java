/*
 * Adds nothing to MessageViewHolder; the adapter's choice of this type alone marks a sent row.
 */
package app.core;

import android.view.View;

/**
 * A bubble of a message the user sent.
 */
public class TextSentViewHolder extends MessageViewHolder {
    public TextSentViewHolder(View itemView) {
        super(itemView);
    }
}
