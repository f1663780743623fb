package app.core;

import android.content.Context;

/**
 * Reads a value the app stores encrypted in PREF_ELN, decrypted; "" when it is missing.
 */
public class SharedPrefs {

    /**
     * Every call reads the stored string through PrefsHelper, with an empty default, and hands it
     * to a new CryptoHelper to decrypt.
     */
    public static String getString(String key, Context ctx) {
        return new CryptoHelper().decrypt(PrefsHelper.getString(key, "", ctx));
    }
}
