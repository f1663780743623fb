/*
 * Lists the user's own complaints. onCreate sets up the list and the up arrow and then calls
 * fetchComplaints. That method shows a blocking dialog and posts an encrypted token, holding the
 * mobile number and session key, to service URL 10 through Volley. The Volley listeners close the
 * dialog. When Status is "true", the Description text is handed to ComplaintListAdapter, and
 * otherwise it is shown as a toast. showProgress builds the dialog once and reuses it on later
 * fetches.
 */
package in.nic.kerala.election.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.AppActivity;
import app.core.ComplaintListAdapter;
import app.core.CryptoHelper;
import app.core.RoleHelper;

import in.nic.kerala.election.R;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import app.core.VolleyFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewMyComplaint extends AppActivity {

    public RecyclerView recyclerView;
    public RequestQueue requestQueue;
    /**
     * Made lazily by showProgress. It is null until then, or if building it threw an exception.
     */
    public AlertDialog progressDialog;
    public AlertDialog.Builder progressDialogBuilder;

    public FragmentManager fragmentManager;

    public CryptoHelper cipher = new CryptoHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_my_complaint);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        fragmentManager = getSupportFragmentManager();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        fetchComplaints();

    }

    /**
     * The adapter receives the raw Description string and turns it into rows itself. A new adapter
     * on each fetch replaces the old list entirely.
     */
    public final void populateComplaints(String responseData) {
        RecyclerView.Adapter mAdapter = new ComplaintListAdapter(this, responseData,fragmentManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    public void dismissProgress() {
        // The null check covers a fetch whose dialog was never built because showProgress caught
        // an exception.
        if(progressDialog != null){
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
                progressDialog.cancel();
            }
        }

    }

    public final void fetchComplaints() {

        showProgress();
        // The queue is taken with the application context, so it is not bound to this activity's
        // lifetime.
        requestQueue = VolleyFactory.getRequestQueue(this.getApplicationContext());

        String url = RoleHelper.getServiceUrl(10,  this.getApplicationContext());
        Response.Listener responseListener = new Response.Listener() {

            // This is a helper of the anonymous listener, not part of the interface; onResponse
            // casts the raw object to String and calls it.
            public void parseResponse(String response) {
                // successful request
                dismissProgress();
                String responseData = "";

                try {
                    JSONObject rootNode = new JSONObject(response);
                    if ((rootNode.getString("Status")).equals("true")) {

                        responseData = String.valueOf(rootNode.getString("Description"));
                        populateComplaints(responseData);

                    } else {
                        // A non-true Status leaves the current list as it is.
                        Toast.makeText(ViewMyComplaint.this, "" + rootNode.getString("Description"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON leaves the list unchanged and says so. The dialog is already
                    // closed by then.
                    e.printStackTrace();
                    Toast.makeText(ViewMyComplaint.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onResponse(Object response) {
                parseResponse((String) response);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure or timeout only closes the dialog and shows no message.
                // retryFetch runs the whole request again.
                dismissProgress();
            }

        };

        // Request a string response with post method
        Request counterRequest = new StringRequest(Request.Method.POST, url, responseListener, errorListener) {
            @Override
            public Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                JSONObject root = new JSONObject();

                String jsonStrMap=null;
                try {

                    // "self" set to YES sits next to the caller's mobile number and session key,
                    // and together they are encrypted into the one token.
                    root.put("self", "YES");
                    root.put("mobile", RoleHelper.getMobile(getApplicationContext()));
                    root.put("session_key", RoleHelper.getSessionKey(getApplicationContext()));
                    jsonStrMap = cipher.encrypt(root.toString());

                } catch (Exception e) {
                }

                params.put("token", jsonStrMap);
                return params;
            }
        };

        //Retry Policy if the server is not responding
        /*
         * Retry time : 10 seconds
         * Retry Count : 1
         *
         * */
        counterRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0F));

        //CLEAR CACHE
        requestQueue.getCache().clear();

        //Adding the request to request queue
        requestQueue.add(counterRequest);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate closes the screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void retryFetch(){
        fetchComplaints();
    }


    public void showProgress() {
        // A null builder marks the first call. Later calls reuse the same dialog and only show it
        // again if it is hidden.
        if (progressDialogBuilder == null) {
            try {
                progressDialogBuilder = new AlertDialog.Builder(ViewMyComplaint.this);
                View customView = View.inflate(ViewMyComplaint.this, R.layout.custom_progress_view, null);
                progressDialogBuilder.setView(customView);
                ProgressBar progressBar = (ProgressBar) customView.findViewById(R.id.progressBar);
                progressDialog = progressDialogBuilder.create();
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            if(!progressDialog.isShowing())
                progressDialog.show();

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
