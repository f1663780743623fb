/*
 * Tells whether the build's manufacturer, lowercased under the English locale, matches one fixed
 * name.
 */
package app.core;

import android.os.Build;

import java.util.Locale;

public abstract class DeviceUtils {
    public static boolean isMeizu() {
        return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("meizu");
    }
}
