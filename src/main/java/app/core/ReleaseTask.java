package app.core;

/**
 * Runnable that invokes the deferred callback under the parent's lock.
 */
public final class ReleaseTask implements Runnable {
    public final DeferredCallback owner;

    public ReleaseTask(DeferredCallback callback) {
        owner = callback;
    }

    @Override
    public final void run() {
        synchronized (DeferredCallback.getLock(owner)) {
            // The callback is read again under the lock; a null callback makes the run a no-op.
            if (DeferredCallback.getCallback(owner) != null) {
                DeferredCallback.getCallback(owner).invoke();
            }
        }
    }
}
