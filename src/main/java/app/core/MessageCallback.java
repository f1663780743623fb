/*
 * Callback receiving result strings through onResult and a separate completion signal through
 * onFinish.
 */
package app.core;

public interface MessageCallback {
    void onResult(String result);
    void onFinish();
}
