/*
 * Activity that shows a user's complaint counts and, on request, a list of complaints filtered by
 * an OPEN or CLOSE type chosen in a spinner. onCreate wires the views, fills the spinner and
 * fetches the summary once; tapping the submit view fetches the list for the spinner's current
 * choice. Both fetches post a single token field, share the progress dialog and queue fields, and
 * read the reply the same way: a Status containing "invalidate" goes to handleInvalidSession,
 * "true" updates the screen, otherwise the Description text may be shown as a toast. The list's
 * reply text is handed to ComplaintListAdapter as a raw string.
 */
package in.nic.kerala.election.Tvm01.ar;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.nic.kerala.election.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.core.BaseActivity;
import app.core.ComplaintListAdapter;
import app.core.Either;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;
import app.core.FormRequest;
import app.core.CryptoHelper;
import app.core.RoleHelper;
import app.core.VolleyFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class ArViewMyComplaintFilter extends BaseActivity {
    public AlertDialog.Builder progressDialogBuilder;
    public AlertDialog progressDialog;
    public RequestQueue requestQueue;
    public CryptoHelper cryptoHelper = new CryptoHelper();
    public Spinner complaintTypeSpinner;
    /**
     * Spinner label last reported by the item-selected listener; null until the spinner reports a
     * selection, and read by the submit click and refreshComplaints.
     */
    public String selectedType;
    /**
     * Raw list filled in onCreate; its order sets the spinner positions, so OPEN is position 0 and
     * the default choice.
     */
    public ArrayList typeList = new ArrayList();
    public TextView submitView,totalCountView,resolvedCountView,pendingCountView;
    public RecyclerView complaintList;
    public FragmentManager fragmentManager;

    /**
     * Posts the user's token and, on success, copies the total, resolved and pending strings from
     * the reply's Details object into the three count views.
     */
    public final void fetchSummary() {

        showProgress();
        requestQueue = VolleyFactory.getRequestQueue(getApplicationContext());
        String serviceUrl = RoleHelper.getServiceUrl(19, getApplicationContext());
        Request volleyStringRequest = new FormRequest(Request.Method.POST, serviceUrl, new Either.SuccessListener<String>() {
            @Override
            public void handleResponse(String response) {
                hideProgress();
                try {
                    JSONObject complaintJo = new JSONObject(response);

                    if (complaintJo.has("Status")) {

                        // The invalidate check comes first and uses contains, so any Status text
                        // holding that word goes to session handling; a Status that is neither
                        // that nor "true" changes nothing on screen.
                        if(complaintJo.getString("Status").contains("invalidate")){
                            handleInvalidSession("getComplaintSummary invalidate");
                        }else if(complaintJo.getString("Status").equals("true")){
                            totalCountView.setText(complaintJo.getJSONObject("Details").getString("total"));
                            resolvedCountView.setText(complaintJo.getJSONObject("Details").getString("resolved"));
                            pendingCountView.setText(complaintJo.getJSONObject("Details").getString("pending"));
                        }
                    } else {
                        // Reached only when the reply has no Status key; if Description is also
                        // missing, getString throws and the catch below prints the trace instead
                        // of showing a toast.
                        Toast.makeText(ArViewMyComplaintFilter.this, "" + complaintJo.getString("Description"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Either.ErrorListener() {
            @Override
            public void onError(VolleyError e) {
                // A network failure only dismisses the dialog, so the count views keep whatever
                // text they had.
                hideProgress();
            }
        }) {
            @Override
            public Map getParams() {
                // The request carries a single token built from the user's credentials
                Map params = new HashMap();
                String authString = null;
                JSONObject jsSend = new JSONObject();
                try {
                    jsSend.put("mobile", RoleHelper.getMobile(getApplicationContext()));
                    jsSend.put("session_key", RoleHelper.getSessionKey(getApplicationContext()));
                    authString = cryptoHelper.encrypt(jsSend.toString());
                } catch (Exception w) {
                }
                params.put("token", authString);
                return params;
            }
        };
        // The queue's cache is cleared before adding, so the summary is always fetched from the
        // service rather than served from a cached response.
        volleyStringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue.getCache().clear();
        requestQueue.add(volleyStringRequest);
    }
    @Override
    public void onPostLoad() {

    }

    /**
     * Re-runs the list fetch with the spinner's current choice.
     */
    public void refreshComplaints() {
        fetchComplaints(selectedType);
    }

    /**
     * Does nothing if the dialog was never built or is already hidden, so each response and error
     * path can call it unconditionally.
     */
    public void hideProgress(){
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog.cancel();
        }
    }

    /**
     * Same request pattern as fetchSummary, but the token also carries the chosen type and the
     * reply drives the list's visibility and contents.
     */
    public final void fetchComplaints(final String typeValue) {
        showProgress();
        requestQueue = VolleyFactory.getRequestQueue(getApplicationContext());
        String serviceUrl = RoleHelper.getServiceUrl(20, getApplicationContext());
        Request volleyStringRequest = new FormRequest(Request.Method.POST, serviceUrl, new Either.SuccessListener<String>() {
            @Override
            public void handleResponse(String response) {
                hideProgress();
                try {
                    JSONObject complaintJo = new JSONObject(response);
                    if (complaintJo.has("Status") && complaintJo.getString("Status").contains("invalidate")) {
                        hideProgress();
                        handleInvalidSession("getMyComplaint ArViewMyComplaint");
                        return;
                    }
                    // Unlike the check above, this read is not guarded by has, so a reply without
                    // Status throws here and the catch leaves the list unchanged.
                    if(complaintJo.getString("Status").equals("true")){
                        // On success Description holds the list data itself, not a message; it is
                        // passed on as text.
                        String complaintData = complaintJo.getString("Description");
                        complaintList.setVisibility(View.VISIBLE);
                        showComplaintList(complaintData);
                    }else{
                        // The list is hidden on any non-true Status, so stale rows from an earlier
                        // type are not left on screen next to the toast.
                        complaintList.setVisibility(View.GONE);
                        Toast.makeText(ArViewMyComplaintFilter.this, ""+complaintJo.getString("Description"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Either.ErrorListener() {
            @Override
            public void onError(VolleyError e) {
                hideProgress();
            }
        }) {
            @Override
            public Map getParams() {
                // The request carries a single token built from the user's credentials and the selected type
                Map params = new HashMap();
                String authString = null;
                JSONObject jsSend = new JSONObject();
                try {
                    jsSend.put("self", "NO");
                    jsSend.put("mobile", RoleHelper.getMobile(getApplicationContext()));
                    jsSend.put("session_key", RoleHelper.getSessionKey(getApplicationContext()));
                    // If the spinner has not reported a selection yet, typeValue is null and
                    // org.json's put leaves the type key out of the token.
                    jsSend.put("type", typeValue);
                    authString = cryptoHelper.encrypt(jsSend.toString());
                } catch (Exception w) {
                }
                params.put("token", authString);
                return params;
            }
        };
        volleyStringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue.getCache().clear();
        requestQueue.add(volleyStringRequest);
    }

    /**
     * Builds the dialog once, on the first call, and later calls only re-show it; it cannot be
     * cancelled by back or an outside touch, so it stays until hideProgress runs.
     */
    public void showProgress(){
        if(progressDialogBuilder == null){
            try{
                progressDialogBuilder = new AlertDialog.Builder(this);
                View progressBarDialog = View.inflate(this,R.layout.custom_progress_view, null);
                progressDialogBuilder.setView(progressBarDialog);
                ProgressBar spinner = progressBarDialog.findViewById(R.id.progressBar);
                progressDialog = progressDialogBuilder.create();
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            if(!progressDialog.isShowing()){
                progressDialog.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar_view_my_complaint_filter);
        complaintList = findViewById(R.id.recyclerView);
        complaintTypeSpinner = findViewById(R.id.spinner_complaintType);
        submitView = findViewById(R.id.tvSubmit);

        totalCountView = findViewById(R.id.tv_totalComplaint);
        pendingCountView = findViewById(R.id.tv_totalPending);
        resolvedCountView = findViewById(R.id.tv_totalResolved);

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        complaintList.setLayoutManager(llm);
        fragmentManager = getSupportFragmentManager();

        typeList.add("OPEN");
        typeList.add("CLOSE");

        // The adapter reads typeList directly, so the two labels must be added before this line
        // for the spinner to show them.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.spinner_item,typeList);
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        complaintTypeSpinner.setAdapter(adapter);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        complaintTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the label text, for example "CLOSE" for position 1, which is sent as-is
                // as the type value.
                selectedType = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The summary is loaded once per creation; the list waits for the submit tap.
        fetchSummary();

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchComplaints(selectedType);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up button finishes the activity and still falls through to the superclass handler.
        switch (item.getItemId()) {
            case android.R.id.home:
            {
                finish();
            }
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call creates a fresh adapter from the raw reply string and replaces the previous one,
     * so earlier rows are dropped rather than merged.
     */
    public final void showComplaintList(String complaintData) {

        ComplaintListAdapter complaintListAdapter = new ComplaintListAdapter(ArViewMyComplaintFilter.this,complaintData,fragmentManager);
        complaintList.setAdapter(complaintListAdapter);
        complaintListAdapter.notifyDataSetChanged();

    }
}
