/*
 * Lets a user look up contacts by choosing an HPC, an optional LAC, a designation and an optional
 * polling station number, then lists the server's matches. onCreate binds the views and starts two
 * POST requests that fill the designation and HPC spinners. Choosing an HPC past the placeholder
 * starts a third request for that HPC's LACs, and the submit view runs the search. Every getParams
 * returns a map whose one entry, "token", holds the encrypted JSON of the session's mobile and
 * session key plus request-specific codes. Each reply's "Status" and "Details" drive the UI, and
 * the stored Details arrays are read back at spinner position minus one because index 0 of each
 * filled spinner is a placeholder.
 */
package in.nic.kerala.election.Tvm01.ar;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.nic.kerala.election.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.core.BaseActivity;
import app.core.FormRequest;
import app.core.ContactAdapter;
import app.core.CryptoHelper;
import app.core.Either;
import com.android.volley.VolleyError;
import app.core.NetworkUtils;
import app.core.PrefsHelper;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;
import app.core.RoleHelper;
import app.core.VolleyFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click and item-selected listener, so a single onClick and a single
 * onItemSelected tell the submit view and the three spinners apart by view id.
 */
public class ArContactSearch extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Once a load succeeds, each spinner shows a placeholder at position 0 followed by one entry
     * per element of the matching Details array.
     */
    public Spinner hpcSpinner, lacSpinner, roleSpinner;
    public EditText pollingNumberInput;
    public TextView submitView;
    public RecyclerView recyclerView;
    public ContactAdapter contactAdapter;

    /**
     * Turns the JSON parameter object into the "token" string inside every getParams below.
     */
    public CryptoHelper cryptoHelper = new CryptoHelper();
    public NetworkUtils networkChecker = new NetworkUtils();
    /**
     * Created by VolleyFactory on the first request that finds it null, then reused by every later
     * request from this screen.
     */
    public RequestQueue requestQueue;
    /**
     * A non-null builder tells showProgressDialog the single shared dialog has already been built,
     * so later calls only re-show progressDialog.
     */
    public AlertDialog.Builder progressDialogBuilder;
    public AlertDialog progressDialog;

    /**
     * Spinner labels, each replaced with a new list when its load succeeds, so a failed load
     * leaves the earlier labels in place.
     */
    public ArrayList hpcList = new ArrayList();
    public ArrayList lacList = new ArrayList();
    public ArrayList roleList = new ArrayList();

    /**
     * Raw Details arrays kept so a spinner position can be mapped back to its element: position p
     * reads element p - 1, e.g. position 3 reads element 2's "code".
     */
    public JSONArray hpcDetails;
    public JSONArray lacDetails;
    public JSONArray roleDetails;

    /**
     * Hold the label text of the last selection, while the requests below take their codes from
     * the Details arrays by position instead.
     */
    public String selectedLac, selectedHpc;

    /**
     * Closes the screen when the stored APP_MODULES string does not contain "EDOOTH" or the role
     * matches any of the listed fragments. An absent preference yields "", which fails the module
     * test.
     */
    @Override
    public void onPostLoad() {
        // Close the screen for users without the module or with a restricted role
        if (!PrefsHelper.getString("APP_MODULES", "", getApplicationContext()).contains("EDOOTH")) {
            // finish() does not return from this method, so the role test below is still evaluated
            // after it.
            finish();
        }
        // Upper-casing the role makes the match case-insensitive, and contains() matches a
        // fragment anywhere in the role text, not just the whole role.
        if (RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("MAS")
                || RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("CAN")
                || RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("BLO")
                || RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("PRO")
                || RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("PO1")
        ) {
            finish();
        }
    }


    /**
     * Binds the views and registers this activity as their listener, then starts the designation
     * and HPC loads. Both loads share one progress dialog, so it is hidden by whichever reply is
     * handled first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar_contact_search);


        hpcSpinner = findViewById(R.id.spinner_hpc);
        lacSpinner = findViewById(R.id.spinner_lpc);
        roleSpinner = findViewById(R.id.spinner_role);
        recyclerView = findViewById(R.id.recyclerView);
        pollingNumberInput = findViewById(R.id.edt_pollingNo);
        submitView = findViewById(R.id.tvSubmit);
        submitView.setOnClickListener(this);
        hpcSpinner.setOnItemSelectedListener(this);
        lacSpinner.setOnItemSelectedListener(this);
        roleSpinner.setOnItemSelectedListener(this);

        // A LinearLayoutManager makes the results a vertical scrolling list.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);


        // Both loads check connectivity on their own, so when offline each of them shows its own
        // "No Internet Connection" dialog.
        loadRoles();
        loadHpcs();

        hpcList.add("Select HPC");
    }

    /**
     * Starts the search only when both the HPC and designation spinners sit past the placeholder.
     * The LAC spinner is optional. A spinner with no items reports position -1: the outer test
     * still blocks the search, but neither toast matches that value.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvSubmit:
                // HPC is tested first, so when both are missing the toast names the HPC.
                if (hpcSpinner.getSelectedItemPosition() <= 0 || roleSpinner.getSelectedItemPosition() <= 0) {
                    if (hpcSpinner.getSelectedItemPosition() == 0) {
                        Toast.makeText(this, "Please select HPC", Toast.LENGTH_SHORT).show();
                    } else if (roleSpinner.getSelectedItemPosition() == 0) {
                        Toast.makeText(this, "Please select Role", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    searchContacts();
                }

        }

    }

    /**
     * Spinners report their initial selection after an adapter is set, so filling the HPC spinner
     * also arrives here at position 0 and shows the "select HPC" toast.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {
            case R.id.spinner_hpc:
                // Stores the label text. Codes for the requests come from hpcDetails by position,
                // not from this string.
                selectedHpc = parent.getItemAtPosition(position).toString();
                if (hpcSpinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(this, "Please select HPC to get LAC", Toast.LENGTH_SHORT).show();
                } else {
                    // loadLacs reads the HPC spinner's own selected position, which equals
                    // position here.
                    loadLacs();
                }
                break;
            case R.id.spinner_lpc:
                selectedLac = parent.getItemAtPosition(position).toString();
                break;
            case R.id.spinner_role:
                selectedLac = parent.getItemAtPosition(position).toString();
                break;

            default:
                break;

        }
    }

    /**
     * No action is needed when a selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * When connected, shows the progress dialog and posts a request with list_type "1". A
     * successful reply replaces hpcDetails and the HPC spinner's labels with each element's
     * "value". When offline it shows an alert, and no request or progress dialog is started.
     */
    public final void loadHpcs() {

        if (networkChecker.isConnected(this)) {

            showProgressDialog();
            // The endpoint comes from RoleHelper.getServiceUrl, looked up by index.
            String postUrl = RoleHelper.getServiceUrl(14, getApplicationContext());
            if (requestQueue == null) {
                requestQueue = VolleyFactory.getRequestQueue(getApplicationContext());
            }
            final Request request = new FormRequest(Request.Method.POST, postUrl,
                    new Either.SuccessListener<String>() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                if (response != null) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // The session check runs before the "true" test. Progress is
                                    // hidden here because the early return skips the hide at the
                                    // end of the try.
                                    if (jsonObject.has("Status") && jsonObject.getString("Status").contains("invalidate")) {
                                        hideProgressDialog();
                                        handleInvalidSession("getSpinnerHPCValue");
                                        return;
                                    }
                                    // Any status other than "true" leaves the spinner as it was. A
                                    // reply with no "Status" key makes getString throw a
                                    // JSONException, which the catch turns into the error toast.
                                    if (jsonObject.getString("Status").equals("true")) {

                                        // Kept so loadLacs and searchContacts can turn a spinner
                                        // position back into this array's "code".
                                        hpcDetails = jsonObject.getJSONArray("Details");

                                        hpcList = new ArrayList();
                                        hpcList.add("Please select HPC");
                                        for (int i = 0; i < hpcDetails.length(); i++) {
                                            JSONObject jsonObjectd = hpcDetails.getJSONObject(i);
                                            hpcList.add(jsonObjectd.getString("value"));
                                        }

                                        // Example: Details with 2 elements gives 3 labels, and
                                        // choosing position 2 later reads hpcDetails element 1.
                                        ArrayAdapter hpcAdapter = new ArrayAdapter(getApplicationContext(), R.layout.spinner_item, hpcList);
                                        hpcAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
                                        hpcSpinner.setAdapter(hpcAdapter);

                                    }
                                }
                                // Also reached when the response is null, in which case nothing on
                                // screen changes apart from the dialog closing.
                                hideProgressDialog();
                            } catch (Exception e) {
                                hideProgressDialog();
                                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                            }
                        }
                    },
                    new Either.ErrorListener() {
                        @Override
                        public void onError(final VolleyError error) {
                            hideProgressDialog();
                            Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();

                        }
                    }) {

                // Volley calls this when it builds the request body. Any exception from building
                // or encrypting the JSON is swallowed, and "token" is then put with a null value.
                @Override
                public Map getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    JSONObject param = new JSONObject();
                    String token = null;
                    try {
                        param.put("mobile", RoleHelper.getMobile(getApplicationContext()));
                        param.put("session_key", RoleHelper.getSessionKey(getApplicationContext()));
                        param.put("list_type", "1");


                        token = cryptoHelper.encrypt(param.toString());

                    } catch (Exception e) {
                    }
                    params.put("token", token);
                    return params;
                }
            };
            // 10,000 ms timeout with one retry. Volley grows the timeout by timeout × 1.0, so the
            // retry waits 20,000 ms, about 30 s in all before onError.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1,
                    1.0f));
            // Empties the queue's response cache before each request is queued.
            requestQueue.getCache().clear();
            requestQueue.add(request);
        } else {
            // Only dismisses itself, so the spinners keep whatever they held before.
            new AlertDialog.Builder(this)
                    .setTitle("Important Message")
                    .setMessage("No Internet Connection!!!")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialogd, int which) {


                            dialogd.dismiss();

                        }
                    })
                    .show();
        }
    }

    /**
     * Loads the LACs of the currently selected HPC with list_type "2" and that HPC's code, filling
     * the LAC spinner from each element's "value".
     */
    public final void loadLacs() {

        // The previous HPC's LACs are dropped before the connectivity check, so the spinner is
        // emptied even when offline or when the request fails.
        lacList = new ArrayList();
        lacSpinner.setAdapter(new ArrayAdapter(getApplicationContext(), R.layout.spinner_item, lacList));

        if (networkChecker.isConnected(this)) {

            try {

                // Position p maps to element p - 1. The lookup runs before showProgressDialog, so
                // if it throws, the catch below leaves no dialog open.
                JSONObject hpcCode = hpcDetails.getJSONObject(this.hpcSpinner.getSelectedItemPosition() - 1);

                showProgressDialog();
                String postUrl = RoleHelper.getServiceUrl(15, getApplicationContext());
                if (requestQueue == null) {
                    requestQueue = VolleyFactory.getRequestQueue(getApplicationContext());
                }
                // getParams runs later, when Volley builds the body, so the chosen HPC element is
                // captured here.
                final JSONObject finalHpcCode = hpcCode;
                final Request request = new FormRequest(Request.Method.POST, postUrl,
                        new Either.SuccessListener<String>() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    if (response != null) {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // Same session check as the HPC load, with its own label
                                        // for handleInvalidSession.
                                        if (jsonObject.has("Status") && jsonObject.getString("Status").contains("invalidate")) {
                                            hideProgressDialog();
                                            handleInvalidSession("getSpinnerLACValue");
                                            return;
                                        }
                                        if (jsonObject.getString("Status").equals("true")) {

                                            // lacDetails keeps the previous HPC's array until this
                                            // succeeds. searchContacts indexes it only when the
                                            // LAC spinner is past position 0, which needs this new
                                            // adapter.
                                            lacDetails = jsonObject.getJSONArray("Details");

                                            lacList = new ArrayList();
                                            // As with HPC, index 0 is the placeholder, and
                                            // searchContacts reads lacDetails at position - 1.
                                            lacList.add("Select LAC");
                                            for (int i = 0; i < lacDetails.length(); i++) {
                                                JSONObject jsonObjectd = lacDetails.getJSONObject(i);
                                                lacList.add(jsonObjectd.getString("value"));
                                            }

                                            ArrayAdapter lacAdapter = new ArrayAdapter(getApplicationContext(), R.layout.spinner_item, lacList);
                                            lacAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
                                            lacSpinner.setAdapter(lacAdapter);

                                        }
                                    }
                                    hideProgressDialog();
                                } catch (Exception e) {
                                    hideProgressDialog();
                                    Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                                }
                            }
                        },
                        new Either.ErrorListener() {
                            @Override
                            public void onError(final VolleyError error) {
                                hideProgressDialog();
                                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();

                            }
                        }) {

                    @Override
                    public Map getParams() {

                        Map<String, String> params = new HashMap<String, String>();
                        JSONObject param = new JSONObject();
                        String token = null;
                        try {
                            param.put("mobile", RoleHelper.getMobile(getApplicationContext()));
                            param.put("session_key", RoleHelper.getSessionKey(getApplicationContext()));
                            // list_type "2" plus hpc_code selects the LAC list of that HPC.
                            param.put("list_type", "2");
                            param.put("hpc_code", finalHpcCode.getString("code"));


                            token = cryptoHelper.encrypt(param.toString());

                        } catch (Exception e) {
                        }
                        params.put("token", token);
                        return params;
                    }
                };
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 1,
                        1.0f));
                requestQueue.getCache().clear();
                requestQueue.add(request);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Important Message")
                    .setMessage("No Internet Connection!!!")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialogd, int which) {


                            dialogd.dismiss();

                        }
                    })
                    .show();
        }
    }

    /**
     * Loads the designation list. This request carries no list_type, and labels come from each
     * element's "description" rather than "value".
     */
    public final void loadRoles() {

        if (networkChecker.isConnected(this)) {
            try {

                showProgressDialog();
                String postUrl = RoleHelper.getServiceUrl(16, getApplicationContext());
                if (requestQueue == null) {
                    requestQueue = VolleyFactory.getRequestQueue(getApplicationContext());
                }
                final Request request = new FormRequest(Request.Method.POST, postUrl,
                        new Either.SuccessListener<String>() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    if (response != null) {
                                        JSONObject jsonObject = new JSONObject(response);
                                        if (jsonObject.has("Status") && jsonObject.getString("Status").contains("invalidate")) {
                                            hideProgressDialog();
                                            handleInvalidSession("getSpinnerRoleValue contact serach");
                                            return;
                                        }
                                        if (jsonObject.getString("Status").equals("true")) {

                                            roleDetails = jsonObject.getJSONArray("Details");

                                            roleList = new ArrayList();
                                            // Index 0 is the placeholder, so onClick's position >
                                            // 0 test and searchContacts' position - 1 lookup both
                                            // rely on it.
                                            roleList.add("Select Designation");
                                            for (int i = 0; i < roleDetails.length(); i++) {
                                                JSONObject jsonObjectd = roleDetails.getJSONObject(i);
                                                // The label shown is "description", while
                                                // searchContacts sends the same element's "code" as
                                                // designation.
                                                roleList.add(jsonObjectd.getString("description"));
                                            }

                                            ArrayAdapter roleAdapter = new ArrayAdapter(getApplicationContext(), R.layout.spinner_item, roleList);
                                            roleAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
                                            roleSpinner.setAdapter(roleAdapter);

                                        }
                                    }
                                    hideProgressDialog();
                                } catch (Exception e) {
                                    hideProgressDialog();
                                    Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                                }
                            }
                        },
                        new Either.ErrorListener() {
                            @Override
                            public void onError(final VolleyError error) {
                                hideProgressDialog();
                                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();

                            }
                        }) {

                    @Override
                    public Map getParams() {

                        Map<String, String> params = new HashMap<String, String>();
                        JSONObject param = new JSONObject();
                        String token = null;
                        try {
                            // Only the session fields are sent for the designation list.
                            param.put("mobile", RoleHelper.getMobile(getApplicationContext()));
                            param.put("session_key", RoleHelper.getSessionKey(getApplicationContext()));
                            token = cryptoHelper.encrypt(param.toString());

                        } catch (Exception e) {
                        }
                        params.put("token", token);
                        return params;
                    }
                };
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 1,
                        1.0f));
                requestQueue.getCache().clear();
                requestQueue.add(request);
            } catch (Exception e) {
                hideProgressDialog();
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Important Message")
                    .setMessage("No Internet Connection!!!")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialogd, int which) {


                            dialogd.dismiss();

                        }
                    })
                    .show();
        }
    }

    /**
     * The first call builds the dialog from custom_progress_view and shows it. Later calls reuse
     * the same dialog and show it again only if it is hidden, so overlapping requests never stack
     * dialogs.
     */
    public void showProgressDialog() {

        if (progressDialogBuilder == null) {
            try {
                progressDialogBuilder = new AlertDialog.Builder(this);
                View view = View.inflate(this, R.layout.custom_progress_view, null);
                progressDialogBuilder.setView(view);

                ProgressBar progressBar = view.findViewById(R.id.progressBar);

                progressDialog = progressDialogBuilder.create();
                // With cancelling and outside touches turned off, only hideProgressDialog can
                // close it.
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * Does nothing when the dialog was never built or is already hidden. The dialog object is kept
     * for the next showProgressDialog.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog.cancel();

        }
    }

    /**
     * Builds a new ContactAdapter from the Details JSON text on each search, replacing any earlier
     * results in the list.
     */
    public final void showContactList(String contacts) {

        contactAdapter = new ContactAdapter(contacts, getApplicationContext());
        recyclerView.setAdapter(contactAdapter);
        contactAdapter.notifyDataSetChanged();


    }

    /**
     * Sends the search with the chosen HPC, designation, optional LAC and polling station text,
     * then shows the results, a notice when there are none, or the server's Description.
     */
    public final void searchContacts() {
        if (!networkChecker.isConnected(this)) {
            new AlertDialog.Builder(this)
                    .setTitle("Important Message")
                    .setMessage("No Internet Connection!!!")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialogd, int which) {

                            dialogd.dismiss();
                        }
                    })
                    .show();
            // Returns before showing progress, so offline taps leave the screen unchanged.
            return;
        }


        try {
            showProgressDialog();

            // onClick has already made sure this position is above 0. A lookup failure here, after
            // progress is shown, reaches the outer catch, which hides it.
            JSONObject hpcCode = hpcDetails.getJSONObject(this.hpcSpinner.getSelectedItemPosition() - 1);
            JSONObject lacCode = null;
            // LAC is optional: position 0 (placeholder) or -1 (no items) leaves lacCode null.
            if(this.lacSpinner.getSelectedItemPosition() > 0) {
                lacCode = lacDetails.getJSONObject(this.lacSpinner.getSelectedItemPosition() - 1);
            }
            // Example: designation position 2 reads roleDetails element 1, whose "code" becomes
            // "designation".
            JSONObject roleCode = roleDetails.getJSONObject(this.roleSpinner.getSelectedItemPosition() - 1);


            String postUrl = RoleHelper.getServiceUrl(17, getApplicationContext());
            if (requestQueue == null) {
                requestQueue = VolleyFactory.getRequestQueue(getApplicationContext());
            }
            final JSONObject finalHpcCode = hpcCode;
            final JSONObject finalLacCode = lacCode;
            // These lookups happen at submit time, so a change of spinner after tapping does not
            // alter the request.
            final JSONObject finalRoleCode = roleCode;
            final Request request = new FormRequest(Request.Method.POST, postUrl,
                    new Either.SuccessListener<String>() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                if (response != null) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Session expiry is handled as in the list loads, returning
                                    // before the final hide.
                                    if (jsonObject.has("Status") && jsonObject.getString("Status").contains("invalidate")) {
                                        hideProgressDialog();
                                        handleInvalidSession("searchCoZZZntact");
                                        return;
                                    }
                                    if (jsonObject.getString("Status").equals("true")) {

                                        // Non-empty Details replace the list. An empty array only
                                        // shows a notice, so the previous results stay visible.
                                        if (jsonObject.getJSONArray("Details").length() != 0) {
                                            showContactList(jsonObject.getJSONArray("Details").toString());
                                        } else {
                                            new AlertDialog.Builder(ArContactSearch.this)
                                                    .setTitle("Notice!")
                                                    .setMessage("No contacts retrieved with respect to your query")
                                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                                        public void onClick(DialogInterface dialog, int which) {

                                                            dialog.dismiss();

                                                        }
                                                    })
                                                    .show();
                                        }

                                    } else {
                                        // Any other status shows the server's Description, and OK
                                        // also closes the screen. A reply with no Description
                                        // throws, which the catch turns into the error toast.
                                        new AlertDialog.Builder(ArContactSearch.this)
                                                .setTitle("Message")
                                                .setMessage(jsonObject.getString("Description"))
                                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog, int which) {

                                                        dialog.dismiss();
                                                        finish();

                                                    }
                                                })
                                                .show();
                                    }


                                }
                                // The result dialogs are already showing when progress is hidden
                                // here.
                                hideProgressDialog();
                            } catch (Exception e) {
                                hideProgressDialog();
                                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                            }
                        }
                    },
                    new Either.ErrorListener() {
                        @Override
                        public void onError(final VolleyError error) {
                            hideProgressDialog();
                            Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();

                        }
                    }) {

                // Adds hpc_code, designation, lac_code and ps_code to the session fields, then
                // encrypts them into "token".
                @Override
                public Map getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    JSONObject param = new JSONObject();
                    String token = null;
                    try {
                        param.put("mobile", RoleHelper.getMobile(getApplicationContext()));
                        param.put("session_key", RoleHelper.getSessionKey(getApplicationContext()));
                        param.put("hpc_code", finalHpcCode.getString("code"));
                        param.put("designation", finalRoleCode.getString("code"));

                        // lac_code is sent as an empty string when no LAC element was chosen or
                        // the chosen element's code equals the "Select LAC" text.
                        if(finalLacCode == null || (finalLacCode != null && finalLacCode.getString("code").equals("Select LAC"))){
                            param.put("lac_code", "");
                        }else{
                            param.put("lac_code", finalLacCode.getString("code"));
                        }
                        // ps_code is the input's raw text at the moment getParams runs, and may be
                        // empty.
                        param.put("ps_code", pollingNumberInput.getText().toString());


                        token = cryptoHelper.encrypt(param.toString());

                    } catch (Exception e) {
                    }
                    params.put("token", token);
                    return params;
                }
            };
            // Same 10 s then 20 s retry timing as the list loads.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1,
                    1.0f));
            requestQueue.getCache().clear();
            requestQueue.add(request);
        } catch (Exception e) {
            hideProgressDialog();
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
        }
    }

}
