/*
 * Forwards a tag and a message to Android's debug-level log.
 */
package app.core;

import android.util.Log;

public class LogHelper {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
