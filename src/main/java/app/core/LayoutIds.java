/*
 * Holds three int layout identifiers as compile-time constants.
 */
package app.core;

public abstract class LayoutIds {
    public static final int layoutTextSent = 2130903495;
    public static final int layoutTextReceived = 2130903668;
    public static final int layoutEmpty = 2130903082;
}
