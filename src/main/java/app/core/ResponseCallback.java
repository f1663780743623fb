/*
 * Two callbacks, one for result text and one for error text, both carrying a tag.
 */
package app.core;

/**
 * Answer of an ApiRequest, on the main thread, with the tag the request was sent with.
 */
public interface ResponseCallback {
    void onResponse(String result, String tag);

    void onError(String error, String tag);
}
