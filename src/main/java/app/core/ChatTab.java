/*
 * Each constant pairs a tab label string with a tab icon drawable.
 */
package app.core;

import in.nic.kerala.election.R;

/**
 * The tabs of the chat screen, in page order.
 */
public enum ChatTab {
    /**
     * Declaration order is page order, because the pager indexes values() by position.
     */
    CHATS(R.string.tab_chats, R.drawable.ic_chat),
    CONTACTS(R.string.tab_contacts, R.drawable.ic_contacts);

    public final int labelResId;
    public final int iconResId;

    ChatTab(int labelResId, int iconResId) {
        this.labelResId = labelResId;
        this.iconResId = iconResId;
    }

    public int getLabelResId() {
        return labelResId;
    }

    public int getIconResId() {
        return iconResId;
    }
}
