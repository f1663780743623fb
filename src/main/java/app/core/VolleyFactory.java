/*
 * Builds the shared Volley queue lazily. The method is synchronized, so racing first callers still
 * create only one queue, and the queue is built from the application context so it holds no
 * screen.
 */
package app.core;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The request queue the app's screens and SyncManager share, built on first use.
 */
public class VolleyFactory {

    public static RequestQueue queue;

    public static synchronized RequestQueue getRequestQueue(Context ctx) {
        if (queue == null) {
            queue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        return queue;
    }
}
