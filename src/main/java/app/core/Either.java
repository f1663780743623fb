/*
 * Carries one request outcome: either a payload with its cache entry, or a VolleyError, since each
 * constructor nulls the other side. The two nested interfaces are the callbacks request code calls
 * for each outcome.
 */
package app.core;

import com.android.volley.Cache;
import com.android.volley.VolleyError;

/*
 * Holds either a result value or a VolleyError.
 */
public class Either {
    public final Object payload;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;
    public boolean handled = false;

    public Either(Object value, Cache.Entry cacheEntry) {
        this.payload = value;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    public Either(VolleyError error) {
        this.payload = null;
        this.cacheEntry = null;
        this.error = error;
    }

    public static Either ofValue(Object value, Cache.Entry cacheEntry) {
        return new Either(value, cacheEntry);
    }

    public static Either ofError(VolleyError error) {
        return new Either(error);
    }

    /**
     * Only error is checked, so ofError(null) reads as a success with a null payload.
     */
    public boolean isSuccess() {
        return error == null;
    }

    /**
     * Callers override either name; the request calls onSuccess.
     */
    public interface SuccessListener<T> {
        default void onSuccess(T response) { handleResponse(response); }

        default void handleResponse(T response) {}
    }

    public interface ErrorListener {
        void onError(VolleyError error);
    }
}
