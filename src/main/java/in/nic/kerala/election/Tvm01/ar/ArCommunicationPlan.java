/*
 * Drives a three-level picker screen where the user chooses an HPC, then a LAC, then a polling
 * station, and then fetches and lists the matching contacts. loadHpcList runs from onCreate.
 * Picking an HPC triggers loadLacList, picking a LAC triggers loadPollingStations, and the submit
 * button triggers loadCommunicationPlan. Each loader checks connectivity, shows the shared
 * progress dialog, and posts a FormRequest on the lazily created requestQueue. The request body is
 * a single "token" parameter holding the encrypted JSON of mobile, session key and the chosen
 * codes. Every spinner keeps a prompt at position 0, so the Details array index is always the
 * spinner position minus one.
 */
package in.nic.kerala.election.Tvm01.ar;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import app.core.DialogHelper;
import app.core.Either;
import com.android.volley.VolleyError;
import app.core.NetworkUtils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;
import app.core.RoleHelper;
import app.core.VolleyFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener and the item-selected listener for its own views, so one onClick
 * and one onItemSelected handle every widget by switching on the view id.
 */
public class ArCommunicationPlan extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    public CryptoHelper cryptoHelper = new CryptoHelper();
    public NetworkUtils networkUtils = new NetworkUtils();
    /**
     * Spinner labels for HPCs: a prompt at index 0, then the "value" of each hpcArray entry in
     * order. Label position p therefore matches hpcArray entry p-1; for example, position 3 reads
     * the third Details object, at index 2.
     */
    public ArrayList hpcNames = new ArrayList();
    public ArrayList lacNames = new ArrayList<>();
    public ArrayList pollingStationNames = new ArrayList<>();
    /**
     * Raw "Details" arrays from the last successful list response. The loaders read the "code" of
     * the entry chosen by spinner position minus one, so each array must stay aligned with the
     * label list bound to its spinner.
     */
    public JSONArray hpcArray, lacArray, pollingStationArray;
    /**
     * Display labels only, set in onItemSelected; every request takes its codes from the JSON
     * arrays instead.
     */
    public String selectedHpc, selectedLac;
    public Spinner spinnerHpc, spinnerLac, spinnerPollingStation;
    public RecyclerView recyclerView;
    public ContactAdapter contactAdapter;
    public TextView tvSubmit;
    public EditText edtPollingNo;

    /**
     * Built once by showProgress and then reused by every loader; hideProgress only acts on
     * progressDialog, and only while it is showing.
     */
    public AlertDialog.Builder progressBuilder;
    public AlertDialog progressDialog;

    /**
     * Created on first use by whichever loader runs first, then shared by all four loaders.
     */
    public RequestQueue requestQueue;
    /**
     * Ends the activity when the stored role, uppercased, contains "CAN" or "MAS" as a substring,
     * so any role string containing those letters is excluded, not only exact matches.
     */
    @Override
    public void onPostLoad() {
        if (RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("CAN")||
                RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("MAS")){
            finish();
        }
    }

    /**
     * Fetches the LACs of the currently selected HPC and rebuilds the LAC spinner from them. The
     * caller must leave the HPC spinner above position 0, because the HPC object is looked up at
     * position minus one.
     */
    public final void loadLacList() {

        // The old LAC names are dropped at once, spinner included, while the new list is
        // requested. On success the field is replaced by a new list.
        lacNames = new ArrayList<>();
        spinnerLac.setAdapter(new ArrayAdapter(getApplicationContext(), R.layout.spinner_item, lacNames));

        final boolean isConnected = networkUtils.isConnected(ArCommunicationPlan.this);

        if (isConnected) {

            try {
                // With the HPC spinner at its prompt (position 0) this asks for index -1 and
                // throws JSONException; the catch below logs it, and no request or progress dialog
                // follows.
                JSONObject selectedHpcObject = hpcArray.getJSONObject(spinnerHpc.getSelectedItemPosition() - 1);


                showProgress();

                // Uses the same service id as loadPollingStations; the list_type value sent in the
                // body is what tells the two list requests apart.
                String url = RoleHelper.getServiceUrl(15, getApplicationContext());

                if (requestQueue == null) {
                    requestQueue = VolleyFactory.getRequestQueue(getApplicationContext());
                }
                Request request = new FormRequest(Request.Method.POST, url, new Either.SuccessListener() {
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((String) response);
                    }

                    public void handleResponse(String response) {
                        try {
                            if (response != null) {

                                JSONObject jsonObject = new JSONObject(response);

                                // The session check runs before the "true" test, so an invalidated
                                // session stops here with the dialog already hidden. A response
                                // with no Status key makes getString throw, which lands in the
                                // catch that hides progress and shows the toast.
                                if (jsonObject.has("Status") && jsonObject.getString("Status").contains("invalidate")) {
                                    hideProgress();
                                    handleInvalidSession("getSpinnerLACValue");
                                    return;
                                }

                                // Any other Status leaves the LAC spinner on the empty adapter set
                                // at the start of this method, and no message is shown.
                                if (jsonObject.getString("Status").equals("true")) {

                                    lacArray = jsonObject.getJSONArray("Details");


                                    // A fresh list is built rather than clearing the old one, so
                                    // the empty adapter bound earlier is never changed underneath
                                    // the spinner.
                                    lacNames = new ArrayList<>();
                                    lacNames.add("Select LAC");

                                    for (int i = 0; i < lacArray.length(); i++) {
                                        lacNames.add(lacArray.getJSONObject(i).getString("value"));

                                    }

                                    ArrayAdapter dataAdapter = new ArrayAdapter(getApplicationContext(), R.layout.spinner_item, lacNames);
                                    // Drop down layout style
                                    dataAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
                                    // attaching data adapter to spinner
                                    spinnerLac.setAdapter(dataAdapter);
                                }

                            }
                            // Reached for a null response as well, so the dialog is hidden even
                            // when nothing is parsed.
                            hideProgress();
                        } catch (Exception e) {
                            hideProgress();
                            Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Either.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        hideProgress();
                        Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();

                    }
                }) {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        JSONObject postObject = new JSONObject();
                        String token = null;

                        try {
                            postObject.put("mobile", RoleHelper.getMobile(getApplicationContext()));

                            postObject.put("session_key", RoleHelper.getSessionKey(getApplicationContext()));
                            postObject.put("list_type", "2");
                            postObject.put("hpc_code", selectedHpcObject.getString("code"));

                            token = cryptoHelper.encrypt(postObject.toString());
                        } catch (Exception e) {

                        }

                        params.put("token", token);
                        return params;
                    }
                };
                // Volley retry policy: a 10-second timeout, one retry, and a backoff multiplier of
                // 1, so the retry also waits 10 seconds.
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
                // Empties the queue's whole response cache, not just this request's entry, before
                // the request is added.
                requestQueue.getCache().clear();
                requestQueue.add(request);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Offline case: the user only sees this dialog, and the spinners stay as they were,
            // apart from the LAC list already emptied above.
            new AlertDialog.Builder(this).setTitle("Important Message")
                    .setMessage("No Internet Connection!!!")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }

    }

    /**
     * Dismiss closes the dialog and cancel then fires any cancel listener. Because of the
     * isShowing guard, repeated calls from both the success and error paths are harmless.
     */
    public void hideProgress (){
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss ();
            progressDialog.cancel ();
        }
    }

    /**
     * Posts the chosen HPC, LAC and polling station codes and shows the returned contacts. onClick
     * calls it only when all three spinners are past their prompts.
     */
    public final void loadCommunicationPlan() {

        final boolean isConnected = networkUtils.isConnected(ArCommunicationPlan.this);

        if (isConnected) {

            try {
                // The progress dialog is shown before the array lookups here, which is why the
                // outer catch below must hide it again.
                showProgress();
                JSONObject selectedHpcObject = hpcArray.getJSONObject(spinnerHpc.getSelectedItemPosition() - 1);

                JSONObject selectedLacObject = null;
                // A spinner at its prompt leaves the matching object null instead of asking for
                // index -1.
                if (spinnerLac.getSelectedItemPosition() > 0) {
                    selectedLacObject = lacArray.getJSONObject(spinnerLac.getSelectedItemPosition() - 1);
                }
                JSONObject selectedPollingStationNoObject = null;
                if (spinnerPollingStation.getSelectedItemPosition() > 0) {
                    selectedPollingStationNoObject = pollingStationArray.getJSONObject(spinnerPollingStation.getSelectedItemPosition() - 1);

                }


                String url = RoleHelper.getServiceUrl(21, getApplicationContext());

                if (requestQueue == null) {
                    requestQueue = VolleyFactory.getRequestQueue(getApplicationContext());
                }

                // Copies into local variables that are never reassigned, so the anonymous request
                // subclass can capture them.
                JSONObject finalSelectedLacObject = selectedLacObject;
                JSONObject finalSelectedPollingStationNoObject = selectedPollingStationNoObject;
                Request request = new FormRequest(Request.Method.POST, url, new Either.SuccessListener() {
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((String) response);
                    }

                    public void handleResponse(String response) {
                        try {
                            if (response != null) {


                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.has("Status") && jsonObject.getString("Status").contains("invalidate")) {
                                    hideProgress();
                                    handleInvalidSession("communication plan");
                                    return;
                                }

                                if (jsonObject.getString("Status").equals("true")) {

                                    // A "true" status with an empty Details array is treated as no
                                    // matches: the list is hidden and a notice is shown instead of
                                    // binding an empty adapter.
                                    if (jsonObject.getJSONArray("Details").length() != 0) {

                                        recyclerView.setVisibility(View.VISIBLE);
                                        showContacts(jsonObject.getJSONArray("Details").toString());
                                    } else {  //NO Contacts

                                        recyclerView.setVisibility(View.GONE);
                                        new AlertDialog.Builder(ArCommunicationPlan.this).setTitle("Notice!")
                                                .setMessage("No contacts retrieved with respect to your query")
                                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                }).show();
                                    }

                                } else {
                                    // Any Status other than "true" hides the previous results and
                                    // shows the server's Description text in a dialog.
                                    recyclerView.setVisibility(View.GONE);
                                    new AlertDialog.Builder(ArCommunicationPlan.this).setTitle("Message").setMessage(jsonObject.getString("Description"))
                                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).show();
                                }

                            }

                            hideProgress();
                        } catch (Exception e) {
                            hideProgress();

                            Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();

                        }
                    }
                }, new Either.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {

                        hideProgress();
                        Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();

                    }
                }) {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        JSONObject postObject = new JSONObject();
                        String token = null;

                        try {

                            postObject.put("mobile", RoleHelper.getMobile(getApplicationContext()));
                            postObject.put("session_key", RoleHelper.getSessionKey(getApplicationContext()));

                            // This service takes hpc_no, lac_no and ps_no as keys, whereas the
                            // list requests use hpc_code and lac_code.
                            postObject.put("hpc_no", selectedHpcObject.getString("code"));

                            // Sends an empty lac_no when no LAC object was chosen; otherwise it
                            // sends that object's code.
                            if (finalSelectedLacObject != null && !finalSelectedLacObject.getString("code").equals("Select LAC")) {
                                postObject.put("lac_no", finalSelectedLacObject.getString("code"));
                            } else {
                                postObject.put("lac_no", "");

                            }
                            // Reads the polling station code from the object chosen on submit; the
                            // position check in onClick means this object is set whenever the
                            // request comes from the submit button.
                            postObject.put("ps_no", finalSelectedPollingStationNoObject.getString("code").toString());


                            token = cryptoHelper.encrypt(postObject.toString());
                        } catch (Exception e) {

                        }

                        params.put("token", token);
                        return params;
                    }
                };
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
                requestQueue.getCache().clear();
                requestQueue.add(request);

            } catch (Exception e) {
                hideProgress();
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
            }
        } else {
            new AlertDialog.Builder(this).setTitle("Important Message")
                    .setMessage("No Internet Connection!!!")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }

    }

    /**
     * Fetches the polling stations for the selected HPC and LAC and rebuilds the polling station
     * spinner. onItemSelected calls it only once both spinners are past their prompts.
     */
    public final void loadPollingStations() {

        // Empties the list currently bound to the polling station adapter. A new list and adapter
        // replace it only if the request succeeds with status "true".
        pollingStationNames.clear();
        JSONObject selectedLacObject = null;


        final boolean isConnected = networkUtils.isConnected(ArCommunicationPlan.this);

        if (isConnected) {
            try {
            JSONObject selectedHpcObject = hpcArray.getJSONObject(spinnerHpc.getSelectedItemPosition() - 1);
                // With the LAC spinner at its prompt this asks for index -1 and throws; the
                // JSONException catch below logs it before any request is made.
                selectedLacObject = lacArray.getJSONObject(spinnerLac.getSelectedItemPosition() - 1);

            showProgress();

            String url = RoleHelper.getServiceUrl(15, getApplicationContext());

            if (requestQueue == null) {
                requestQueue = VolleyFactory.getRequestQueue(getApplicationContext());
            }
                // A copy that is never reassigned, so the anonymous request subclass can capture
                // the LAC object.
                JSONObject finalSelectedLacObject = selectedLacObject;
            Request request = new FormRequest(Request.Method.POST, url, new Either.SuccessListener() {
                @Override
                public void onSuccess(Object response) {
                    handleResponse((String) response);
                }

                public void handleResponse(String response) {
                    try {
                        if (response != null) {

                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.has("Status") && jsonObject.getString("Status").contains("invalidate")) {
                                hideProgress();
                                handleInvalidSession("getSpinnerPollingStationNo");
                                return;
                            }
                            if (jsonObject.getString("Status").equals("true")) {

                                // Replaced only on success, so pollingStationArray and
                                // pollingStationNames are always swapped together and stay aligned
                                // for the position-minus-one lookup in loadCommunicationPlan.
                                pollingStationArray = jsonObject.getJSONArray("Details");


                                pollingStationNames = new ArrayList<>();
                                pollingStationNames.add("Select Polling Station No");

                                for (int i = 0; i < pollingStationArray.length(); i++) {
                                    pollingStationNames.add(pollingStationArray.getJSONObject(i).getString("value"));

                                }

                                ArrayAdapter dataAdapter = new ArrayAdapter(getApplicationContext(), R.layout.spinner_item, pollingStationNames);
                                // Drop down layout style
                                dataAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
                                // attaching data adapter to spinner
                                spinnerPollingStation.setAdapter(dataAdapter);
                            }

                        }
                        hideProgress();
                    } catch (Exception e) {
                        hideProgress();
                        Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();

                    }
                }
            }, new Either.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    hideProgress();

                    Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    JSONObject postObject = new JSONObject();
                    String token = null;

                    try {
                        postObject.put("mobile", RoleHelper.getMobile(getApplicationContext()));

                        postObject.put("session_key", RoleHelper.getSessionKey(getApplicationContext()));
                        // Same service as the LAC list but with list_type "3", and both the HPC
                        // and LAC codes are sent.
                        postObject.put("list_type", "3");
                        postObject.put("hpc_code", selectedHpcObject.getString("code"));

                        postObject.put("lac_code", finalSelectedLacObject.getString("code"));

                        token = cryptoHelper.encrypt(postObject.toString());
                    } catch (Exception e) {

                    }

                    params.put("token", token);
                    return params;
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
            requestQueue.getCache().clear();
            requestQueue.add(request);

        } catch (
        JSONException e)

        {
            e.printStackTrace();
        }
    }
    else

    {
        new AlertDialog.Builder(this).setTitle("Important Message")
                .setMessage("No Internet Connection!!!")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()

                {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).

                show();
    }

}

    /**
     * Creates the builder and dialog on the first call and only reshows the existing dialog
     * afterwards. The dialog cannot be cancelled by back or by an outside touch, so it closes only
     * through hideProgress.
     */
    public void showProgress() {

        if (progressBuilder == null) {
            try {
                progressBuilder = new AlertDialog.Builder(this);
                View v = View.inflate(this, R.layout.custom_progress_view, null);
                progressBuilder.setView(v);
                ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
                progressDialog = progressBuilder.create();
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }


    /**
     * Fetches the top-level HPC list. Unlike the other loaders it needs no prior selection, so it
     * has no index lookups and no outer try.
     */
    public final void loadHpcList() {
        final boolean isConnected = networkUtils.isConnected(ArCommunicationPlan.this);

        if (isConnected) {
            showProgress();

            String url = RoleHelper.getServiceUrl(14, getApplicationContext());

            if (requestQueue == null) {
                requestQueue = VolleyFactory.getRequestQueue(getApplicationContext());
            }
            Request request = new FormRequest(Request.Method.POST, url, new Either.SuccessListener() {
                @Override
                public void onSuccess(Object response) {
                    handleResponse((String) response);
                }

                public void handleResponse(String response) {
                    try {
                        if (response != null) {

                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.has("Status") && jsonObject.getString("Status").contains("invalidate")) {
                                hideProgress();
                                handleInvalidSession("getSpinnerHPCValue");
                                return;
                            }
                            if (jsonObject.getString("Status").equals("true")) {

                                hpcArray = jsonObject.getJSONArray("Details");

                                // Labels are rebuilt with the prompt at index 0, followed by each
                                // Details "value" in order, matching hpcArray one position ahead.
                                hpcNames = new ArrayList();
                                hpcNames.add("Please select HPC");

                                for (int i = 0; i < hpcArray.length(); i++) {
                                    hpcNames.add(hpcArray.getJSONObject(i).getString("value"));

                                }

                                ArrayAdapter dataAdapter = new ArrayAdapter(getApplicationContext(), R.layout.spinner_item, hpcNames);
                                // Drop down layout style
                                dataAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
                                // attaching data adapter to spinner
                                spinnerHpc.setAdapter(dataAdapter);
                            }

                        }
                        hideProgress();
                    } catch (Exception e) {
                        hideProgress();
                        Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Either.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    hideProgress();

                    Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    JSONObject postObject = new JSONObject();
                    String token = null;

                    try {
                        postObject.put("mobile", RoleHelper.getMobile(getApplicationContext()));

                        postObject.put("session_key", RoleHelper.getSessionKey(getApplicationContext()));
                        // List_type "1" with no codes: only the mobile and session key go with
                        // this first-level request.
                        postObject.put("list_type", "1");
                        token = cryptoHelper.encrypt(postObject.toString());
                    } catch (Exception e) {

                    }

                    params.put("token", token);
                    return params;
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
            requestQueue.getCache().clear();
            requestQueue.add(request);
        } else {

            new AlertDialog.Builder(this).setTitle("Important Message")
                    .setMessage("No Internet Connection!!!")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();

        }

    }

    /**
     * Binds a new ContactAdapter built from the raw Details JSON string on each call, replacing
     * any earlier results.
     */
    public final void showContacts(String response) {

        contactAdapter = new ContactAdapter(response, getApplicationContext());
        recyclerView.setAdapter(contactAdapter);
        contactAdapter.notifyDataSetChanged();

    }

    /**
     * Submit validation: all three spinners must be past position 0. Otherwise only the first
     * unset level, checked in the order HPC, LAC, polling station, is reported.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSubmit:
                if (spinnerHpc.getSelectedItemPosition() > 0 && spinnerLac.getSelectedItemPosition() > 0 && spinnerPollingStation.getSelectedItemPosition() > 0) {

                    // The keyboard is hidden after the request is queued, so focus from the text
                    // field does not keep the soft keyboard over the results.
                    loadCommunicationPlan();
                    hideKeyboard();
                } else if (spinnerHpc.getSelectedItemPosition() == 0) {
                    DialogHelper.showMessage(getApplicationContext(), "Please select HPC");
                    return;
                } else if (spinnerLac.getSelectedItemPosition() == 0) {
                    DialogHelper.showMessage(getApplicationContext(), "Please select LAC ");
                } else {
                    if (spinnerPollingStation.getSelectedItemPosition() == 0) {
                        DialogHelper.showMessage(getApplicationContext(), "Please select Polling Station Number ");
                    }
                    return;
                }
                break;
        }
    }

    /**
     * Binds the views, registers this activity as the listener for the button and the spinners,
     * and starts the HPC request. It then repeats the role check, hiding the progress dialog just
     * shown before finishing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar_commuunication_plan);

        spinnerHpc = findViewById(R.id.spinner_hpc);
        // spinner_lpc is the LAC spinner's id; onItemSelected matches on the same id.
        spinnerLac = findViewById(R.id.spinner_lpc);
        spinnerPollingStation = findViewById(R.id.spinner_pollingStationNo);
        recyclerView = findViewById(R.id.recyclerView);
        edtPollingNo = findViewById(R.id.edt_pollingNo);

        tvSubmit = findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);

        spinnerHpc.setOnItemSelectedListener(this);
        spinnerLac.setOnItemSelectedListener(this);
        spinnerPollingStation.setOnItemSelectedListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        // Queues the HPC request asynchronously; the spinner is filled later, on the response.
        loadHpcList();
        hpcNames.add("Select HPC");

        // Same role rule as onPostLoad: CAN or MAS users are sent straight back out of this
        // screen.
        if (RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("CAN")||
                RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("MAS")){
            hideProgress();
            finish();
        }

    }

    /**
     * Only the HPC and LAC spinners trigger work. A polling station selection matches neither case
     * and is read only when submit is pressed.
     */
    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {


        switch (parent.getId()) {

            case R.id.spinner_hpc:
                // Position 0 is the prompt, so choosing it shows a toast instead of loading LACs.
                if (spinnerHpc.getSelectedItemPosition() != 0) {
                    selectedHpc = parent.getItemAtPosition(position).toString();
                    loadLacList();
                } else {
                    Toast.makeText(this, "Please select HPC to get LAC", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.spinner_lpc:
                // The LAC case first requires an HPC choice, then loads polling stations only when
                // the LAC is also past its prompt, which keeps loadPollingStations away from index
                // -1.
                if (spinnerHpc.getSelectedItemPosition() != 0) {
                    selectedLac = parent.getItemAtPosition(position).toString();
                    if (spinnerHpc.getSelectedItemPosition() != 0 && spinnerLac.getSelectedItemPosition() != 0) {
                        loadPollingStations();
                    }
                } else {
                    Toast.makeText(this, "Please select HPC to get LAC", Toast.LENGTH_SHORT).show();
                    return;
                }

                break;
        }

    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        // Do nothing.
    }


    /**
     * Hides the soft keyboard using the window token of the focused view; when nothing has focus
     * there is no token and the call is skipped.
     */
    public final void hideKeyboard() {
        // Only hide the keyboard when a view has focus
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
