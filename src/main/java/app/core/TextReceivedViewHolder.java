/*
 * Adds nothing to MessageViewHolder; the adapter's choice of this type alone marks a received row.
 */
package app.core;

import android.view.View;

/**
 * A bubble of a message the user received.
 */
public class TextReceivedViewHolder extends MessageViewHolder {
    public TextReceivedViewHolder(View itemView) {
        super(itemView);
    }
}
