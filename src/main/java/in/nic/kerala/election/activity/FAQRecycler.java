/*
 * Shows a searchable list of FAQ entries fetched from a remote service, with a saved copy for
 * offline use. onCreate finds the views and reads the list saved under the "faq" preference key.
 * It then calls loadFaqs when online, or shows that saved list when offline. loadFaqs posts an
 * encrypted token, saves any returned Details array, and passes it to showFaqAdapter. That list
 * becomes cachedJson, which filterFaqs narrows as the user types. One non-cancelable progress
 * dialog covers each request and is dismissed on every response, error or offline path.
 */
package in.nic.kerala.election.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import in.nic.kerala.election.R;

import java.util.HashMap;
import java.util.Map;

import app.core.BaseActivity;
import app.core.FormRequest;
import app.core.Either;
import app.core.FaqAdapter;
import app.core.LogHelper;
import com.android.volley.VolleyError;
import app.core.NetworkUtils;
import app.core.PrefsHelper;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;
import app.core.CryptoHelper;
import app.core.RoleHelper;
import app.core.VolleyFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FAQRecycler extends BaseActivity {

    /**
     * JSON array text used by search: the saved "faq" value at start, then whichever list
     * showFaqAdapter displayed last.
     */
    public String cachedJson;
    public NetworkUtils networkChecker;
    public RecyclerView recyclerView;
    public FaqAdapter faqAdapter;
    public TextView noRecordView, faqLink, refreshButton;
    public TextInputEditText searchInput;
    public AlertDialog progressDialog;
    public AlertDialog.Builder progressDialogBuilder;
    /**
     * Per-attempt request timeout in milliseconds, fed to the retry policy in loadFaqs.
     */
    public int m_requestTimeout = 25000;
    public CryptoHelper cryptoHelper = new CryptoHelper();

    @Override
    public void onPostLoad() {

    }

    /**
     * Does nothing before the first showProgress or when the dialog is already hidden, so every
     * callback path can call it freely.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog.cancel();

        }
    }

    public void filterFaqs(String data) {
        try {
            JSONArray sortedJsonArray = new JSONArray();

            // An empty cachedJson (nothing saved, nothing shown) fails to parse, and the catch
            // leaves the adapter's list as it was.
            JSONArray jsonArray = new JSONArray(cachedJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                // Both fields are read with getString, so an entry missing either one throws and
                // aborts the whole filter, not just that entry.
                if (jsonObj.getString("QN_EN").toLowerCase().contains(data.toLowerCase()) || jsonObj.getString("QN_ML").toLowerCase().contains(data.toLowerCase())) {
                    sortedJsonArray.put(jsonObj);
                }
            }

            // cachedJson is left intact, so a shorter query later can bring back entries filtered
            // out now.
            faqAdapter.updateData(sortedJsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the dialog only on the first call, detected by the builder being null; later calls
     * re-show that same dialog.
     */
    public void showProgress() {
        if (progressDialogBuilder == null) {
            try {
                progressDialogBuilder = new AlertDialog.Builder(FAQRecycler.this);
                View progressView = View.inflate(FAQRecycler.this, R.layout.custom_progress_view, null);
                progressDialogBuilder.setView(progressView);
                ProgressBar progressBar = progressView.findViewById(R.id.progressBar);
                progressDialog = progressDialogBuilder.create();
                // With both cancel options off, the dialog stays until dismissProgress runs,
                // blocking input while a request is pending.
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
     * Shows the progress dialog, then either queues a POST to service index 6 or, when offline,
     * shows the empty state at once. The callbacks run later on the main thread and set the views
     * from the reply.
     */
    public final void loadFaqs() {
        showProgress();
        if (networkChecker.isConnected(getApplicationContext())) {
            final String url = RoleHelper.getServiceUrl(6, getApplicationContext());
            final RequestQueue volleyQueue = VolleyFactory.getRequestQueue(getApplicationContext());
            // Emptying the shared queue's cache keeps a stored earlier response from being used
            // for this request.
            volleyQueue.getCache().clear();
            final Request<String> volleyRequest = new FormRequest(Request.Method.POST, url, new Either.SuccessListener<String>() {
                @Override
                public void handleResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.trim());
                        // A session that the server marks "invalidate" is handed to the base class
                        // before Details is looked at.
                        if ((jsonObject.has("Status")) && (jsonObject.getString("Status").contains("invalidate"))) {
                            dismissProgress();
                            handleInvalidSession("FAQ");
                            return;
                        }
                        // A missing Details makes get throw, which lands in the catch below. A JSON
                        // null Details falls back to the saved copy.
                        if (!jsonObject.get("Details").toString().equals("null")) {
                            // Stores the new array under "faq", which is the fallback for
                            // null-Details replies and for offline starts.
                            PrefsHelper.saveString("faq", jsonObject.getJSONArray("Details").toString(), getApplicationContext());
                            // The success path shows the list and search box but does not hide the
                            // empty-state view or refresh button if an earlier failure showed
                            // them.
                            showFaqAdapter(jsonObject.getJSONArray("Details").toString());
                            recyclerView.setVisibility(View.VISIBLE);
                            searchInput.setVisibility(View.VISIBLE);
                        } else {
                            // A missing preference comes back as null, and String.valueOf makes
                            // that "null", so this branch means no FAQ list has been saved yet.
                            if (String.valueOf(PrefsHelper.getString("faq", null, FAQRecycler.this.getApplicationContext())).equals("null")) {
                                noRecordView.setVisibility(View.VISIBLE);
                                refreshButton.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                searchInput.setVisibility(View.GONE);
                                refreshButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        loadFaqs();
                                    }
                                });
                            } else {
                                showFaqAdapter(PrefsHelper.getString("faq", null, FAQRecycler.this.getApplicationContext()));
                                recyclerView.setVisibility(View.VISIBLE);
                                searchInput.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed reply or a missing Details shows the empty state; the list's
                        // visibility is left as it was.
                        noRecordView.setVisibility(View.VISIBLE);
                        refreshButton.setVisibility(View.VISIBLE);
                    }

                    // Runs on every path except the invalidate return, which already dismissed the
                    // dialog.
                    dismissProgress();
                }
            }, new Either.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    // Network failures only close the dialog; the user can retry through the
                    // refresh button if it is visible.
                    LogHelper.log("ALEX", String.valueOf(error));
                    dismissProgress();
                }
            }) {
                @Override
                public Map getParams() {
                    Map params = new HashMap();
                    Map paramVal = new HashMap();
                    JSONObject vp = new JSONObject();
                    String val = null;
                    try {
                        vp.put("mobile", RoleHelper.getMobile(FAQRecycler.this.getApplicationContext()));
                        vp.put("session_key", RoleHelper.getSessionKey(FAQRecycler.this.getApplicationContext()));
                        vp.put("user_type", PrefsHelper.getString("ROLES","",getApplicationContext()));

                        val = cryptoHelper.encrypt(vp.toString());
                    } catch (Exception ex) {

                    }
                    paramVal.put("token", val);
                    return paramVal;
                }

            };

            // Allows one retry. Volley's backoff multiplier of 1 doubles the timeout, so the waits
            // are 25000 ms and then 50000 ms.
            volleyRequest.setRetryPolicy(new DefaultRetryPolicy(m_requestTimeout, 1, 1f));
            volleyQueue.add(volleyRequest);
        } else {
            // Offline: the dialog just shown by showProgress is closed again, and the list and
            // search box are hidden in favour of the retry button.
            dismissProgress();
            Toast.makeText(FAQRecycler.this, "No Internet Connection!!!", Toast.LENGTH_SHORT).show();
            noRecordView.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            searchInput.setVisibility(View.GONE);
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadFaqs();
                }
            });
        }
    }


    /**
     * A new adapter is built for each list, so a search typed before the reply arrived is no
     * longer applied to what is shown.
     */
    public final void showFaqAdapter(String faqList) {
        this.faqAdapter = new FaqAdapter(faqList, getApplicationContext());
        // Search filters the list shown last.
        cachedJson = faqList;
        // Attaching the adapter before loadItems lets the RecyclerView see the items once they are
        // loaded.
        recyclerView.setAdapter(faqAdapter);
        faqAdapter.loadItems();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are found before loadFaqs is called below, since the offline branch and the
        // reply callbacks change their visibility.
        setContentView(R.layout.activity_faqrv);
        recyclerView = findViewById(R.id.faq_recycler_view);
        noRecordView = findViewById(R.id.noRecord);
        faqLink = findViewById(R.id.faq);
        refreshButton = findViewById(R.id.refresh);
        // Gives refresh a working listener even when it is shown from the catch block, which sets
        // no listener of its own.
        refreshButton.setOnClickListener(view -> loadFaqs());
        searchInput = findViewById(R.id.search);
        // Read here with "" as the default; showFaqAdapter replaces it with each list shown.
        cachedJson = PrefsHelper.getString("faq", "", getApplicationContext());
        // The layout manager is set before any adapter can be attached by showFaqAdapter in the
        // offline branch below.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        networkChecker = new NetworkUtils();
        // Online starts wait for the server instead of showing the saved list first; the saved
        // copy is used only if the reply has a null Details.
        if (networkChecker.isConnected(getApplicationContext())) {
            loadFaqs();
        } else {
            // The empty string is the default given to getString above, so this test means a saved
            // FAQ list exists.
            if (!cachedJson.equals("")) {
                showFaqAdapter(cachedJson);
                recyclerView.setVisibility(View.VISIBLE);
                searchInput.setVisibility(View.VISIBLE);
            } else {
                noRecordView.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                searchInput.setVisibility(View.GONE);
                refreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadFaqs();
                    }
                });
            }
        }

        // Opens the FAQ web page in an external browser, the same target as the action bar menu
        // item.
        faqLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                myIntent.setData(Uri.parse("https://eci.gov.in/faqs/"));
                startActivity(myIntent);
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit re-parses cachedJson and filters the whole list; the text is trimmed
                // first, so surrounding spaces do not affect matching.
                if (editable != null) {
                    String data = editable.toString().trim();
                    filterFaqs(data);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.link_to_web, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the link item is handled here; other items fall through to the superclass.
        if(id == R.id.linkToWeb) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            myIntent.setData(Uri.parse("https://eci.gov.in/faqs/"));
            startActivity(myIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
