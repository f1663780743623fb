/*
 * Sends one POST request through the Volley queue that VolleyFactory returns, with the caller's
 * already encrypted body placed under the form field "token". The reply text or an error message
 * goes to the ResponseCallback together with the caller's tag, so one callback can tell several
 * requests apart. Nothing is encrypted or decrypted here.
 */
package app.core;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts an already encrypted body as the form field "token" and hands the reply, or the error
 * text, to the callback on the main thread together with the tag.
 */
public class ApiRequest {
    public final ResponseCallback callback;
    public final Context context;

    public ApiRequest(ResponseCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    public void execute(String url, final String body, final String tag) {
        StringRequest request = new StringRequest(Request.Method.POST, url,
                response -> callback.onResponse(response, tag),
                error -> callback.onError(error.getMessage() != null ? error.getMessage()
                        : "Could not reach the server", tag)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("token", body);
                return params;
            }
        };
        // Sets a 30 second timeout, zero retries and a backoff multiplier of 1, so each POST is
        // sent at most once.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        VolleyFactory.getRequestQueue(context).add(request);
    }
}
