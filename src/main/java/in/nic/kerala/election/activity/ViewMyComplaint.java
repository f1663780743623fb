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
import common.ComplaintAdapter;
import app.core.CryptoHelper;
import app.core.RoleHelper;

import in.nic.kerala.election.R;

import java.util.HashMap;
import java.util.Map;

import app.core.a10;
import app.core.bd0;
import app.core.cd0;
import app.core.ey;
import app.core.gy;
import app.core.qy;
import app.core.x6;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's own complaints, fetched by one POST request per load.
 */
public class ViewMyComplaint extends AppActivity {

    public RecyclerView recyclerView;
    public gy requestQueue;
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
        sYCgSH9BZV().Q4eRDIv6SN(true);
        sYCgSH9BZV().iY1m2rDJha(true);
        fetchComplaints();

    }

    /**
     * A new adapter is built from the raw Description string on every successful fetch. It
     * replaces any earlier list.
     */
    public final void populateComplaints(String responseData) {
        RecyclerView.Adapter mAdapter = new ComplaintAdapter(this, responseData,fragmentManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.WGOlzNqAKH();
    }

    /**
     * progressDialog can still be null if building it failed in showProgress.
     */
    public void dismissProgress() {
        if(progressDialog != null){
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
                progressDialog.cancel();
            }
        }

    }

    /**
     * The loading dialog is shown before the request is queued. Both the success and error
     * listeners close it.
     */
    public final void fetchComplaints() {

        showProgress();
        requestQueue = bd0.yMjAn91fZa(this.getApplicationContext());

        String url = RoleHelper.getRoleId(10,  this.getApplicationContext());
        qy.yMjAn91fZa responseListener = new qy.yMjAn91fZa() {

            public void parseResponse(String response) {
                // successful request
                dismissProgress();
                String responseData = "";

                try {
                    JSONObject rootNode = new JSONObject(response);
                    // When Status is "true", Description holds the complaint data. Otherwise it
                    // holds a message, which is shown as a toast.
                    if ((rootNode.getString("Status")).equals("true")) {

                        responseData = String.valueOf(rootNode.getString("Description"));
                        populateComplaints(responseData);

                    } else {
                        Toast.makeText(ViewMyComplaint.this, "" + rootNode.getString("Description"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON leaves the list unchanged and shows no message. The dialog is
                    // already closed by then.
                    e.printStackTrace();
                }

            }

            @Override
            public void yMjAn91fZa(Object response) {
                parseResponse((String) response);
            }
        };

        qy.zAryV8OeYh errorListener = new qy.zAryV8OeYh() {
            @Override
            public void yMjAn91fZa(cd0 error) {
                // Network or server errors only close the dialog. Nothing is shown to the user.
                dismissProgress();
            }

        };

        // Request a string response with post method
        ey counterRequest = new a10(1, url, responseListener, errorListener) {
            // The body has a single "token" field holding the encrypted JSON of self, mobile and
            // session_key.
            @Override
            public Map<String, String> ZMfHMY4g6e() {

                Map<String, String> params = new HashMap<String, String>();
                JSONObject root = new JSONObject();

                String jsonStrMap=null;
                try {

                    root.put("self", "YES");
                    root.put("mobile", RoleHelper.getMobile(getApplicationContext()));
                    root.put("session_key", RoleHelper.getSessionKey(getApplicationContext()));
                    jsonStrMap = cipher.encrypt(root.toString());

                } catch (Exception e) {
                }

                // If building or encrypting the JSON throws, jsonStrMap stays null and is put as
                // is.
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
        counterRequest.sYCgSH9BZV(new x6(
                10000,
                1,
                1.0F));

        //CLEAR CACHE
        requestQueue.hi56kXd4LI().clear();

        //Adding the request to request queue
        requestQueue.yMjAn91fZa(counterRequest);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home arrow closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the full fetch again: the dialog, the cache clear and a new request.
     */
    public void retryFetch(){
        fetchComplaints();
    }


    /**
     * The first call builds and shows the dialog. Later calls only reshow the same one if it is
     * hidden.
     */
    public void showProgress() {
        if (progressDialogBuilder == null) {
            try {
                progressDialogBuilder = new AlertDialog.Builder(ViewMyComplaint.this);
                View customView = View.inflate(ViewMyComplaint.this, R.layout.custom_progress_view, null);
                progressDialogBuilder.R9RHBwHnlV(customView);
                ProgressBar progressBar = (ProgressBar) customView.findViewById(R.id.progressBar);
                progressDialog = progressDialogBuilder.yMjAn91fZa();
                // The user cannot dismiss it; only the request listeners close it.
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
