/*
 * Every message is shown as a long toast, so callers do not need an Activity context.
 */
package app.core;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user. Callers pass the application context, so this is a Toast.
 */
public class DialogHelper {

    public static void showMessage(Context ctx, String message) {
        Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
    }
}
