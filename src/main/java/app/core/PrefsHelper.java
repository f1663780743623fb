/*
 * Static helpers over one private preferences file named "PREF_ELN", plus a wipe of the local
 * message store and a session-expiry reset. Each write goes through apply, which updates the
 * in-memory values at once and writes to disk in the background, so a read straight after a save
 * already sees the new value. onSessionExpired builds on the getters and setters here: it reads
 * the values it wants to keep, clears the file, then writes those values back.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import in.nic.kerala.election.App;

/**
 * Declared abstract and holds only static methods, so it is never instantiated; callers pass a
 * Context to every call.
 */
public abstract class PrefsHelper {

    //Shared Preferences
    public static void saveBoolean(String key, boolean value, Context ctx) {
        SharedPreferences.Editor editor = ctx.
                getSharedPreferences("PREF_ELN", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void clearLocalDatabase(Context context) {
        // The store is created per call and is not kept, so each wipe opens and closes its own
        // connection.
        MessageStore messageStore = new MessageStore(context);
        // Any exception from opening or deleting is swallowed, so a caller cannot tell whether the
        // rows were removed; the finally block closes the store on every path, failure included.
        try {
            messageStore.openWritableDatabase();
            messageStore.deleteAll();
            messageStore.closeDatabase();
        } catch (Exception e) {

        } finally {
            messageStore.closeDatabase();
        }
    }

    public static boolean hasKey(String key, Context ctx) {
        return ctx.getSharedPreferences("PREF_ELN", Context.MODE_PRIVATE).contains(key);
    }

    public static void onSessionExpired(Context context, String reason) {
        // The toast is built on the application context from App rather than on the context passed
        // in.
        Toast.makeText(App.getAppContext(), "Session expired.You may login again to continue communication", Toast.LENGTH_LONG).show();
        // The user id and token are read before the clear, because the clear wipes them. When the
        // session is already gone (a second expiry), the last user id stays as it is.
        String uid = hasKey("mobile", context) ? RoleHelper.getMobile(context) : getString("LAST_UID", "", context);
        String firebaseUID = PrefsHelper.getString("FIREBASE_TOKEN", "NIL", context);
        // This wipes every key in the file, including "mobile" and the token. Only the two saves
        // below put anything back: LAST_UID always, and FIREBASE_TOKEN when it was present.
        // Separate apply calls take effect in the order they are made, so these later puts survive
        // the clear. Example: with mobile "9xxx" and no token stored, the file ends up holding
        // only LAST_UID = "9xxx".
        context.getSharedPreferences("PREF_ELN", Context.MODE_PRIVATE).edit().clear().apply();
        PrefsHelper.saveString("LAST_UID", uid, context);
        // Restore the Firebase token if one was saved before clearing
        if(!firebaseUID.equals("NIL")){
            saveString("FIREBASE_TOKEN", firebaseUID, context);
        }



    }


    /**
     * If the key holds a value of another type, SharedPreferences throws ClassCastException
     * instead of returning the default. The same holds for getString and getBoolean.
     */
    public static long getLong(String key, long defaultValue, Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("PREF_ELN", Context.MODE_PRIVATE);
        return prefs.getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue, Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("PREF_ELN", Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    public static void saveString(String key, String value, Context ctx) {
        SharedPreferences.Editor editor = ctx.
                getSharedPreferences("PREF_ELN", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void saveLong(String key, long value, Context ctx) {
        SharedPreferences.Editor editor = ctx.
                getSharedPreferences("PREF_ELN", Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue, Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("PREF_ELN", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }


}
