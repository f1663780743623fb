/*
 * Receives an asynchronous result as a Bundle through its single abstract method.
 */
package app.core;

import android.os.Bundle;

public abstract class BundleCallback {
    public abstract void onResult(Bundle bundle);
}
