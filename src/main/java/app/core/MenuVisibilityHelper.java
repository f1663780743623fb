/*
 * Runs the listener only when it is a Runnable; null or any other type is ignored.
 */
package app.core;

/**
 * Tells a registered menu-visibility listener that the menu was shown or hidden.
 */
public class MenuVisibilityHelper {
    public static void dispatch(Object listener) {
        if (listener instanceof Runnable) {
            ((Runnable) listener).run();
        }
    }
}
