/*
 * Pairs a lock object with an optional callback. The static accessors let other code synchronize
 * on the owner's lock and fetch its callback from outside.
 */
package app.core;

/**
 * A callback that runs later under its owner's lock; null when there is nothing to run.
 */
public class DeferredCallback {
    public final Object lock = new Object();
    /**
     * Null means there is nothing to run.
     */
    public Callback callback;

    public interface Callback {
        void invoke();
    }

    public static Object getLock(DeferredCallback owner) {
        return owner.lock;
    }

    public static Callback getCallback(DeferredCallback owner) {
        return owner.callback;
    }
}
