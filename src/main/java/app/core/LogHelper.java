package app.core;

import android.util.Log;

public class LogHelper {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void print(String tag, String message) { log(tag, message); }
}
