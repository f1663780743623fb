/*
 * Receives a value as a plain Object, which receivers cast themselves.
 */
package app.core;

public interface ValueListener {
    void setValue(Object value);
}
