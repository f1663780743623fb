/*
 * Static helpers for building a run of comma-separated "?" marks, plus a shared empty String
 * array.
 */
package app.core;

public abstract class PlaceholderUtils {
    public static final String[] EMPTY_STRINGS = new String[0];

    public static StringBuilder newStringBuilder() {
        return new StringBuilder();
    }

    // Appends count comma-separated "?" placeholders
    public static void appendPlaceholders(StringBuilder buffer, final int count) {
        for (int i = 0; i < count; i++) {
            buffer.append("?");
            // The comma is left off after the last mark, so count 3 appends ?,?,? and a count of 0
            // or less appends nothing.
            if (i < count - 1) {
                buffer.append(",");
            }
        }
    }
}
