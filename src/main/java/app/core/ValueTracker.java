/*
 * Lets ValueListener instances subscribe to and unsubscribe from a tracked value.
 */
package app.core;

public interface ValueTracker {
    void addListener(ValueListener listener);

    void removeListener(ValueListener listener);
}
