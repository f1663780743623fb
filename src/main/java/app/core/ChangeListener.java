/*
 * Callback notified of a change, receiving a ChangeListener as its argument.
 */
package app.core;

public interface ChangeListener {
    void onChanged(ChangeListener listener);
}
