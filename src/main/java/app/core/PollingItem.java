/*
 * Immutable single line of text, read by PollingDetailAdapter when binding a row.
 */
package app.core;

/**
 * One line of the dashboard's poll status lists.
 */
public class PollingItem {
    public final String text;

    public PollingItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
