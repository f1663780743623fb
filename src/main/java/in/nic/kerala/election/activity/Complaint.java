/*
 * Lets the user file a complaint under a server-supplied category and shows the server's reply.
 * onCreate calls loadCategories, which posts an encrypted token to service 8. From the "Details"
 * reply it fills the spinner, with a placeholder label ahead of the category names. On submit the
 * text is checked and a real category must be chosen, then submitComplaint posts the complaint
 * details as an encrypted token to service 9 and shows the returned "Description" in a dialog. The
 * spinner, categoryNames and categories share an index offset of one because of the placeholder.
 * Both requests use the same progress dialog, which showProgress builds once and reuses.
 */
package in.nic.kerala.election.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;

import in.nic.kerala.election.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import common.AppActivity;
import app.core.FormRequest;
import app.core.CryptoHelper;
import app.core.Either;
import com.android.volley.VolleyError;
import app.core.PrefsHelper;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;
import app.core.RoleHelper;
import app.core.VolleyFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class Complaint extends AppActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener {
    public RequestQueue requestQueue;
    /**
     * Index 0 holds the placeholder label and index i + 1 holds the "category" of categories[i];
     * submitComplaint relies on this one-place offset.
     */
    public ArrayList categoryNames = new ArrayList<>();
    public AlertDialog progressDialog;
    public AlertDialog.Builder progressDialogBuilder;
    public TextInputEditText complaintText;
    public TextView submitButton, viewComplaintButton;
    public Spinner complaintTypeSpinner;
    public String selectedCategory;
    public String categoryText = "";
    public String defaultCategoryLabel = "Select Complaint Type";
    /**
     * The "Details" array from the category service; it stays null until a response with Status
     * "true" arrives.
     */
    public JSONArray categories;
    public CryptoHelper cryptoHelper = new CryptoHelper();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        submitButton = (TextView) findViewById(R.id.tvSubmit);
        viewComplaintButton = (TextView) findViewById(R.id.tvViewComplaint);
        complaintTypeSpinner = (Spinner) findViewById(R.id.spinner_complaintType);
        complaintText = (TextInputEditText) findViewById(R.id.complaintText);
        loadCategories();
        submitButton.setOnClickListener(this);
        viewComplaintButton.setOnClickListener(this);
        complaintTypeSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Spinners also report their first selection once an adapter is set, so this runs even before
     * the user touches it.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedCategory = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Only an exactly empty field is rejected; the text is not trimmed, so a complaint of only
     * spaces passes.
     */
    public final boolean validateComplaintText() {
        if (Objects.requireNonNull(complaintText.getText()).toString().equals("")) {
            complaintText.setError("Please enter the complaint");
            complaintText.requestFocus();
            return false;
        }
        return true;
    }

    public final void loadCategories() {
        showProgress();
        // The placeholder is added before the request so that it always sits at index 0, ahead of
        // every name from the server.
        categoryNames.add(defaultCategoryLabel);
        String serviceUrl = RoleHelper.getServiceUrl(8,getApplicationContext());
        if (requestQueue == null) {
            requestQueue = VolleyFactory.getRequestQueue(getApplicationContext());
        }
        Request stringRequest = new FormRequest(Request.Method.POST, serviceUrl, new Either.SuccessListener() {
            @Override
            public void handleResponse(Object response) {
                String str = (String) response;
                if (str != null) {

                        try {
                            dismissProgress();
                            JSONObject jObject = new JSONObject(str);
                            // Status is compared as the string "true". For any other value no
                            // adapter is set, so getSelectedItemPosition returns -1 and submitting
                            // only shows the "select a Complaint Type" toast.
                            if (jObject.getString("Status").equals("true")) {
                                categories = jObject.getJSONArray("Details");
                                for (int i = 0; i < categories.length(); i++) {
                                    // Every entry needs a "category" key. If one is missing, the
                                    // error is reported, the spinner is left without an adapter,
                                    // and the names added so far stay in categoryNames.
                                    categoryNames.add(categories.getJSONObject(i).getString("category"));
                                }
                                // The adapter is built over categoryNames itself, so its positions
                                // match that list and, shifted by one, the categories array.
                                ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(getApplicationContext(), R.layout.spinner_item, categoryNames);
                                adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
                                complaintTypeSpinner.setAdapter(adapter);
                            }
                        } catch (Exception e) {
                            Toast.makeText(Complaint.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

            }
        }, new Either.ErrorListener() {
            @Override
            public void onError(VolleyError networkError) {
                // A network failure only closes the progress dialog; the spinner keeps no adapter,
                // which blocks submission as above.
                dismissProgress();
            }
        }){
            // The request body is a single encrypted JSON token
            @Override
            public Map getParams() {
                // The token holds the user's mobile number and session key. If building or
                // encrypting the JSON throws, the exception is swallowed and "token" is put with a
                // null value.
                Map params = new HashMap<Object, Object>();
                JSONObject Data = new JSONObject();

                String encryptedData = null;

                try {
                    Data.put("mobile", RoleHelper.getMobile(getApplicationContext()));
                    Data.put("session_key", RoleHelper.getSessionKey(getApplicationContext()));
                    encryptedData = cryptoHelper.encrypt(Data.toString());
                } catch (Exception e) {
                }
                params.put("token", encryptedData);

                return params;
            }
        };
        // A 10000 ms timeout with one retry. Volley grows the timeout by current × multiplier on
        // each retry, so the second attempt gets 10000 + 10000 × 1.0 = 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        // The queue's whole response cache is emptied before each send, so this request cannot be
        // answered from a stored reply.
        requestQueue.getCache().clear();
        requestQueue.add(stringRequest);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSubmit:
                if (validateComplaintText()) {
                    // Position 0 is the placeholder and -1 means no adapter was set, so only
                    // positions from 1 up stand for a real category.
                    if (complaintTypeSpinner.getSelectedItemPosition() > 0) {
                        submitComplaint();
                    } else {
                        Toast.makeText(Complaint.this, "Please select a Complaint Type", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.tvViewComplaint:

                // Opens the user's complaint list without submitting anything.
                Intent i = new Intent(getApplicationContext(), ViewMyComplaint.class);
                startActivity(i);
                break;
            default:
                break;
        }
    }

    /**
     * The first call builds, shows and keeps the dialog; after that a non-null builder means the
     * stored dialog is simply shown again if hidden. The dialog cannot be dismissed by back or an
     * outside touch, so only dismissProgress closes it.
     */
    public void showProgress() {
        final ProgressBar progressBar;
        if (progressDialogBuilder == null) {
            try {
                progressDialogBuilder = new AlertDialog.Builder(this);
                final View view1 = View.inflate(this, R.layout.custom_progress_view, null);
                progressDialogBuilder.setView(view1);
                progressBar = (ProgressBar) view1.findViewById(R.id.progressBar);
                progressDialog = progressDialogBuilder.create();
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!progressDialog.isShowing())
                progressDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so it can be called
     * from both success and error paths.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog.cancel();
            }
        }
    }

    public final void submitComplaint() {
        try {

            // The spinner position minus one maps back to the categories array: choosing position
            // 3 reads categories[2]. If categories is null or the index is out of range, the outer
            // catch prints the trace and no request is sent.
            final JSONObject categoryJSON = categories.getJSONObject(complaintTypeSpinner.getSelectedItemPosition() - 1);
            InputMethodManager keyboard = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            // The soft keyboard is hidden before the progress dialog appears so that it does not
            // cover the dialog.
            keyboard.hideSoftInputFromWindow(complaintText.getWindowToken(), 0);
            showProgress();
            String serviceUrl =  RoleHelper.getServiceUrl(9,getApplicationContext());

            if (requestQueue == null) {
                requestQueue = VolleyFactory.getRequestQueue(getApplicationContext());
            }
            Request stringRequest = new FormRequest(Request.Method.POST, serviceUrl, new Either.SuccessListener() {
                public void handleResponse(Object response) {
                    String str = (String) response;
                        try {
                            // The progress dialog is closed before parsing, so it closes even when
                            // the reply is not valid JSON; in that case only a stack trace is
                            // printed and no message is shown.
                            dismissProgress();
                            JSONObject jObject = new JSONObject(str);
                            AlertDialog.Builder alertDialog = null;
                            // Both outcomes show the server's "Description". Only a Status of
                            // "true" makes OK open ViewMyComplaint with a slide animation;
                            // otherwise OK just closes the dialog.
                            if (jObject.getString("Status").equals("true")) {
                                alertDialog = new AlertDialog.Builder(Complaint.this)
                                        .setTitle("Message")
                                        .setMessage(jObject.getString("Description"))
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int i) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(getApplicationContext(), ViewMyComplaint.class);
                                                startActivity(intent);
                                                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                            }
                                        });

                            } else {
                                alertDialog = new AlertDialog.Builder(Complaint.this)
                                        .setTitle("Message")
                                        .setMessage(jObject.getString("Description"))
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int i) {
                                                dialog.dismiss();
                                            }
                                        });

                            }
                            alertDialog.show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
            }, new Either.ErrorListener() {
                public void onError(VolleyError volleyError) {
                    dismissProgress();
                }
            }) {
                // The token carries the mobile number twice, once as "mobile" and once as
                // "from_user". It also holds the chosen category's "id", the complaint text and
                // the designation. The name is stored encrypted under "name" in preferences and is
                // decrypted and trimmed here. Any exception while building it leaves the token
                // null.
                public Map getParams() {
                    new HashMap<String, String>();
                    Map<String, String> MyData = new HashMap<String, String>();
                    JSONObject Data = new JSONObject();

                    String encryptedData = null;

                    try {
                        Data.put("mobile",RoleHelper.getMobile(getApplicationContext()));
                        Data.put("category_id",categoryJSON.getString("id"));
                        Data.put("complaint",Objects.requireNonNull(complaintText.getText()).toString());
                        Data.put("from_user",RoleHelper.getMobile(getApplicationContext()));
                        String name = cryptoHelper.decrypt(PrefsHelper.getString("name", "", getApplicationContext()));
                        Data.put("from_name",name.trim());
                        Data.put("from_designation",RoleHelper.getDesignation(getApplicationContext()));
                        Data.put("session_key", RoleHelper.getSessionKey(getApplicationContext()));
                        encryptedData = cryptoHelper.encrypt(Data.toString());
                    } catch (Exception e) {
                    }
                    MyData.put("token",encryptedData);
                    return MyData;
                }
            };

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
            requestQueue.getCache().clear();
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
