/*
 * Hands one Bundle result from a callback thread to a thread that waits for it. onResult stores
 * the bundle, sets ready and wakes a waiter, all under the monitor of bundleRef. awaitBundle
 * blocks on that same monitor until ready is set or the timeout runs out. awaitString then takes
 * the value stored under key "r" and casts it to String.
 */
package app.core;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

public final class BundleResultHolder extends BundleCallback {
    public final AtomicReference<Bundle> bundleRef = new AtomicReference<>();
    /**
     * In this class ready is read and written only while holding bundleRef's monitor. Nothing here
     * resets it, so after the first result every await returns at once.
     */
    public boolean ready;
    @Override public final void onResult(final Bundle bundle) {
        synchronized (bundleRef) {
            try {
                bundleRef.set(bundle);
                ready = true;
            } finally {
                // notify wakes a single waiting thread. Any other waiter keeps waiting until its
                // own timeout, and with a timeout of 0 it waits indefinitely.
                bundleRef.notify();
            }
        }
    }
    public final String awaitString(long timeoutMillis) {
        return castBundleValue(awaitBundle(timeoutMillis), String.class);
    }
    public final Bundle awaitBundle(long timeoutMillis) {
        synchronized (bundleRef) {
            // The deadline is fixed once, so each repeated wait shrinks to the time still left.
            long deadline = System.currentTimeMillis() + timeoutMillis;
            while (!ready) {
                try {
                    // A spurious wakeup waits again for the time left. A timeout returns whatever
                    // is set, possibly null. A timeout of 0 waits without limit.
                    long left = deadline - System.currentTimeMillis();
                    if (timeoutMillis != 0 && left <= 0) break;
                    bundleRef.wait(timeoutMillis == 0 ? 0 : left);
                } catch (InterruptedException ignored) {
                    // An interrupt returns null and restores the thread's interrupt status.
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return bundleRef.get();
        }
    }
    /**
     * Returns null for a null bundle or a missing or null "r" entry. A value of another type
     * rethrows the ClassCastException to the caller.
     */
    public static <T> T castBundleValue(Bundle bundle, Class<T> type) {
        T value = null;
        if (bundle != null) {
            Object obj = bundle.get("r");
            if (obj != null) {
                try {
                    value = type.cast(obj);
                } catch (ClassCastException e) {
                    String expected = type.getCanonicalName();
                    String actual = obj.getClass().getCanonicalName();
                    String.format("Unexpected object type. Expected, Received".concat(": %s, %s"), expected, actual);
                    throw e;
                }
            }
        }
        return value;
    }
}
