/*
 * Receives log events and user messages, and reports whether it is active.
 */
package app.core;

public interface MessageSink {
    void dispatch(LogEvent... events);
    void showMessage(String message);
    boolean isActive();
}
