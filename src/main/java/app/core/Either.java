package app.core;

/*
 * Holds either a result value or a NetworkError.
 */
public class Either {
    public final Object payload;
    public final ResponseCache.Entry cacheEntry;
    public final NetworkError error;
    /**
     * This is the only mutable field. Nothing in this class reads or sets it.
     */
    public boolean handled = false;

    public Either(Object value, ResponseCache.Entry cacheEntry) {
        this.payload = value;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    public Either(NetworkError error) {
        this.payload = null;
        this.cacheEntry = null;
        this.error = error;
    }

    public static Either ofValue(Object value, ResponseCache.Entry cacheEntry) {
        return new Either(value, cacheEntry);
    }

    public static Either ofError(NetworkError error) {
        return new Either(error);
    }

    /**
     * Success means only that no error was stored, so a null value still counts as success.
     */
    public boolean isSuccess() {
        return error == null;
    }

    public interface SuccessListener {
        void onSuccess(Object response);
    }

    public interface ErrorListener {
        void onError(NetworkError error);
    }
}
