/*
 * Shows a searchable list of downloadable documents fetched from a remote service, with a saved
 * copy for offline use. onCreate finds the views and then either calls loadDownloads (when online)
 * or shows the list saved under the "download" preference key. loadDownloads posts an encrypted
 * token, saves any returned Details array, and hands it to showDownloadAdapter. That list becomes
 * cachedJson, which filterDownloads narrows on each change to the search box. A single
 * non-cancelable progress dialog is shown while a request runs and dismissed on every response,
 * error or offline path.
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
import app.core.DownloadAdapter;
import app.core.Either;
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

public class Download extends BaseActivity {
    /**
     * JSON array text that search runs against: the saved preference value at start, then whatever
     * list showDownloadAdapter last displayed.
     */
    public String cachedJson;
    public NetworkUtils networkChecker;
    public RecyclerView recyclerView;
    public AlertDialog progressDialog;
    public AlertDialog.Builder progressDialogBuilder;
    public DownloadAdapter downloadsAdapter;
    public TextView noRecordView, downloadsLink, refreshButton;
    public TextInputEditText searchInput;
    /**
     * Per-attempt timeout in milliseconds for the service request; passed to the retry policy in
     * loadDownloads.
     */
    public int m_requestTimeout = 25000;
    public CryptoHelper cryptoHelper = new CryptoHelper();


    /**
     * Rebuilds the visible list from cachedJson, keeping entries whose DOC_NAME_EN contains the
     * query, ignoring case. An empty query matches every entry, because contains("") is true. For
     * example, "form" keeps "Form 6 Guide" but drops "Electoral Roll".
     */
    public void filterDownloads(String data) {
        try {
            JSONArray sortedJsonArray = new JSONArray();

            // If cachedJson is "" (nothing saved and nothing shown yet), parsing throws
            // JSONException, which is caught below, so the adapter is left unchanged.
            JSONArray jsonArray = new JSONArray(cachedJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                // getString throws for an entry without DOC_NAME_EN, which stops the whole filter
                // and leaves the previous list on screen.
                if (jsonObj.getString("DOC_NAME_EN").toLowerCase().contains(data.toLowerCase())) {
                    sortedJsonArray.put(jsonObj);
                }
            }

            // The adapter gets a new JSON string; cachedJson itself is not narrowed, so deleting
            // characters widens the results again.
            downloadsAdapter.updateData(sortedJsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog first, so every branch below must dismiss it. Online, a POST to
     * service index 7 is queued and the response callbacks update the views asynchronously.
     * Offline, the empty-state view and refresh button are shown at once.
     */
    public final void loadDownloads() {
        showProgress();
        if (networkChecker.isConnected(getApplicationContext())) {
            final String url = RoleHelper.getServiceUrl(7,getApplicationContext());
            final RequestQueue volleyQueue = VolleyFactory.getRequestQueue(getApplicationContext());
            // Clears the shared queue's cache so this request always goes to the server and does
            // not return an earlier cached response.
            volleyQueue.getCache().clear();
            final Request<String> volleyRequest = new FormRequest(Request.Method.POST, url, new Either.SuccessListener<String>() {
                @Override
                public void handleResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.trim());
                        // A Status containing "invalidate" ends handling here, before Details is
                        // read, and passes control to the base class's session handler.
                        if ((jsonObject.has("Status")) && (jsonObject.getString("Status").contains("invalidate"))) {
                            dismissProgress();
                            handleInvalidSession("invalidate getDownloads");
                            return;
                        }
                        // A missing Details makes get throw, which lands in the catch below. A JSON
                        // null Details falls back to the saved copy.
                        if (!jsonObject.get("Details").toString().equals("null")) {
                            // Saves the fresh array under "download" so later offline starts and
                            // null-Details replies can show it.
                            PrefsHelper.saveString("download", jsonObject.getJSONArray("Details").toString(), getApplicationContext());
                            showDownloadAdapter(jsonObject.getJSONArray("Details").toString());
                            recyclerView.setVisibility(View.VISIBLE);
                            searchInput.setVisibility(View.VISIBLE);
                            noRecordView.setVisibility(View.GONE);
                            refreshButton.setVisibility(View.GONE);
                        } else {
                            // String.valueOf turns a missing preference (null) into "null", so
                            // this branch runs only when no list has ever been saved.
                            if (String.valueOf(PrefsHelper.getString("download", null, Download.this.getApplicationContext())).equals("null")) {
                                noRecordView.setVisibility(View.VISIBLE);
                                refreshButton.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                searchInput.setVisibility(View.GONE);
                                refreshButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        loadDownloads();
                                    }
                                });
                            } else {
                                showDownloadAdapter(PrefsHelper.getString("download", null, Download.this.getApplicationContext()));
                                recyclerView.setVisibility(View.VISIBLE);
                                searchInput.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        // A parse failure shows the empty-state view and refresh button but leaves
                        // the list and search visibility as they were.
                        noRecordView.setVisibility(View.VISIBLE);
                        refreshButton.setVisibility(View.VISIBLE);
                    }
                    // Reached on every non-invalidate path, including after the catch, so the
                    // dialog does not stay up after a bad reply.
                    dismissProgress();
                }
            }, new Either.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    // On a network error only the dialog is dismissed; the views keep whatever
                    // state they had before the request.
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
                        vp.put("user_type", PrefsHelper.getString("ROLES","",getApplicationContext()));
                        vp.put("mobile", RoleHelper.getMobile(Download.this.getApplicationContext()));
                        vp.put("session_key", RoleHelper.getSessionKey(Download.this.getApplicationContext()));
                        val = cryptoHelper.encrypt(vp.toString());
                    } catch (Exception ex) {

                    }
                    paramVal.put("token", val);
                    return paramVal;
                }
            };

            // One retry is allowed. With multiplier 1 Volley grows the timeout by its own size, so
            // the first try waits 25000 ms and the retry waits 50000 ms.
            volleyRequest.setRetryPolicy(new DefaultRetryPolicy(m_requestTimeout, 1, 1f));
            volleyQueue.add(volleyRequest);

        } else {
            // The refresh listener set below repeats the one set in onCreate; tapping it calls
            // loadDownloads again.
            dismissProgress();
            Toast.makeText(Download.this, "No Internet Connection!!!", Toast.LENGTH_SHORT).show();
            noRecordView.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            searchInput.setVisibility(View.GONE);
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadDownloads();
                }
            });
        }
    }

    /**
     * The dialog is built once, and later calls reuse it. Whether it exists is judged by the
     * builder field, not by progressDialog.
     */
    public void showProgress() {
        if (progressDialogBuilder == null) {
            try {
                progressDialogBuilder = new AlertDialog.Builder(Download.this);
                View progressView = View.inflate(Download.this, R.layout.custom_progress_view, null);
                progressDialogBuilder.setView(progressView);
                ProgressBar progressBar = progressView.findViewById(R.id.progressBar);
                progressDialog = progressDialogBuilder.create();
                // Neither the back key nor a touch outside can close the dialog, so only
                // dismissProgress hides it.
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            // Avoids calling show on a dialog that is already visible when loads overlap, for
            // example after a quick double tap on refresh.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

    }

    /**
     * Safe to call before showProgress ever ran, because of the null check; it does nothing when
     * no dialog is visible.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog.cancel();
        }
    }

    @Override
    public void onPostLoad() {

    }

    /**
     * Creates a new adapter for every list shown instead of updating the old one, so any earlier
     * search filter is dropped.
     */
    public final void showDownloadAdapter(String downloadsList) {
        this.downloadsAdapter = new DownloadAdapter(downloadsList, getApplicationContext());
        // Search filters the list shown last.
        cachedJson = downloadsList;
        recyclerView.setAdapter(downloadsAdapter);
        downloadsAdapter.loadItems();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        // The views must all be looked up before loadDownloads runs below, because its callbacks
        // and offline branch change their visibility.
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        networkChecker = new NetworkUtils();
        noRecordView = findViewById(R.id.noRecord);
        downloadsLink = findViewById(R.id.downloads);
        refreshButton = findViewById(R.id.refresh);
        refreshButton.setOnClickListener(view -> loadDownloads());
        searchInput = findViewById(R.id.search);
        // Read here with "" as the default; showDownloadAdapter replaces it with each list shown.
        cachedJson = PrefsHelper.getString("download", "", this.getApplicationContext());
        // When online, the saved list is not shown now; the screen waits for the server reply,
        // which either replaces it or falls back to it.
        if (networkChecker.isConnected(this.getApplicationContext())) {
            loadDownloads();
        } else {
            // Offline with a saved list: show it without contacting the server. Offline with
            // nothing saved: show the empty state and a refresh button that retries.
            if (!cachedJson.equals("")) {
                showDownloadAdapter(cachedJson);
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
                        loadDownloads();
                    }
                });
            }
        }

        // Opens the documents web page in an external browser, the same page the action bar menu
        // item opens.
        downloadsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                myIntent.setData(Uri.parse("https://eci.gov.in/files/"));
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
                // Runs after every edit. The text is trimmed, so a query of only spaces behaves
                // like an empty one and shows every entry.
                if (editable != null) {
                    String data = editable.toString().trim();
                    filterDownloads(data);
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

        // Only the link item is handled here; any other item goes to the default handling in the
        // superclass.
        if(id == R.id.linkToWeb) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            myIntent.setData(Uri.parse("https://eci.gov.in/files/"));
            startActivity(myIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
