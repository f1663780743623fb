/*
 * Wraps Volley's string request so that the app's Either success and error listeners receive the
 * response text or the Volley error.
 */
package app.core;

import com.android.volley.toolbox.StringRequest;

/**
 * Volley's StringRequest taking the app's Either listeners. Subclasses supply the form fields
 * through getParams().
 */
public class FormRequest extends StringRequest {

    public FormRequest(int method, String url, Either.SuccessListener<String> listener,
                       Either.ErrorListener errorListener) {
        super(method, url, listener::onSuccess, errorListener::onError);
    }
}
