/*
 * Screen for sending a broadcast message to a group. On creation it fetches the list of groups
 * from service 12 into the spinner; after validation and a confirmation dialog it posts the
 * message to service 13, then stores the sent message locally through MessageStore and shows the
 * server's reply. detailsArray and descriptions are filled together, so a spinner position picks
 * the matching group object. Both requests share one lazily created Volley queue and one progress
 * dialog, which showProgress builds once and dismissProgress hides. A server status containing
 * invalidate ends the session through handleInvalidSession.
 */
package in.nic.kerala.election.Tvm01.ar;

import android.app.Activity;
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
import in.nic.kerala.election.activity.ViewMyComplaint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import com.android.volley.Request;
import app.core.BaseActivity;
import app.core.ChatMessage;
import app.core.MessagePayload;
import app.core.CryptoHelper;
import app.core.Either;
import com.android.volley.VolleyError;
import app.core.FormRequest;
import app.core.MessageStore;
import app.core.NetworkUtils;
import app.core.PrefsHelper;
import com.android.volley.RequestQueue;
import app.core.VolleyFactory;
import com.android.volley.DefaultRetryPolicy;
import app.core.RoleHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArBroadcastActivity extends BaseActivity implements View.OnClickListener , AdapterView.OnItemSelectedListener{
    public TextView submitButton, viewComplaintButton;
    public Spinner toUserSpinner;
    /**
     * Spinner labels, filled in the same order as detailsArray so that index i in both names the
     * same group.
     */
    public ArrayList descriptions = new ArrayList();
    public String selectedRecipient;
    public String selectedRole = "";
    public TextInputEditText complaintText;
    public NetworkUtils networkUtils = new NetworkUtils();
    /**
     * Created on first use by either request method and then reused.
     */
    public RequestQueue requestQueue;
    /**
     * Built once by showProgress; null until the first request starts.
     */
    public AlertDialog progressDialog;
    public AlertDialog.Builder progressDialogBuilder;
    public CryptoHelper cryptoHelper = new CryptoHelper();
    /**
     * Group objects from the list response, each read for its code and description; null until the
     * list loads.
     */
    public JSONArray detailsArray;
    public String defaultTypeLabel = "Select Complaint Type";

    /**
     * Does nothing when no dialog exists or it is already hidden, so every error path can call it
     * without checks.
     */
    public void dismissProgress(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog.cancel();
        }
    }

    /**
     * Only an exactly empty text fails; a message of spaces passes. On failure the error is shown
     * on the field and focus moves there.
     */
    public final boolean validateMessage() {
        if (Objects.requireNonNull(complaintText.getText()).toString().equals("")) {
            complaintText.setError("Please enter your message");
            complaintText.requestFocus();
            return false;
        }
        return true;
    }

    // Closes the screen when the module is not enabled or the user's role may not broadcast
    @Override
    public void onPostLoad() {
        // finish() does not return from this method, so the role check below still runs.
        if(!PrefsHelper.getString("APP_MODULES" , "" , getApplicationContext()).contains("EDOOTH")){
            finish();
        }
        // Roles are matched by substring after upper-casing, so for example a role of proxy
        // becomes PROXY, contains PRO and also closes the screen.
        if(RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("CAN")
                || RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("BLO")
                || RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("PRO")
                || RoleHelper.getRole(getApplicationContext()).toUpperCase().contains("PO1")
        )finish();
    }

    /**
     * Sends the typed message to the selected group. The group code goes in the encrypted request.
     * On a true status the message is saved locally as sent, and the server's Description is shown
     * in a dialog for both true and false statuses. Without a connection only an offline dialog
     * appears.
     */
    public final void sendBroadcast() {
        if (networkUtils.isConnected(getApplicationContext())) {
            try {
                // The group is looked up by spinner position, not by selectedRecipient. If the
                // list never loaded or nothing is selected, this throws before the progress dialog
                // shows, and the outer catch reports it.
                JSONObject roleObject = detailsArray.getJSONObject(toUserSpinner.getSelectedItemPosition());
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(complaintText.getWindowToken(), 0);
                showProgress();
                // RoleHelper maps index 13 to the send URL; loadBroadcastList uses 12.
                final String url = RoleHelper.getServiceUrl(13, getApplicationContext());
                // Reuses the queue from loadBroadcastList when that call already made one.
                if (requestQueue == null) requestQueue = VolleyFactory.getRequestQueue(getApplicationContext());
                final Either.SuccessListener<String> listenerSendSuccess = new Either.SuccessListener<String>() {
                    @Override
                    public void handleResponse(String response) {
                        try {
                            final JSONObject jsonObject = new JSONObject(response);
                            // Checked before the true test, so an expired session is handed to
                            // handleInvalidSession and nothing is stored or shown.
                            if(jsonObject.has("Status") && jsonObject.getString("Status").contains("invalidate")){
                                dismissProgress();
                                handleInvalidSession("sendComplaint");
                                return;
                            }
                            // Only the exact string true counts as success; a missing Status key
                            // throws and lands in the catch below with a toast.
                            if (jsonObject.getString("Status").equals("true")) {
                                // One id, B- plus a random UUID, is written to both the payload
                                // and the local record.
                                String mID = "B-" + UUID.randomUUID().toString();
                                MessagePayload payload = new MessagePayload();
                                payload.setMessage(Objects.requireNonNull(complaintText.getText()).toString());
                                // Profile values are stored encrypted in preferences; each is
                                // decrypted and trimmed before use.
                                payload.setFromUserDesignation(cryptoHelper.decrypt(PrefsHelper.getString("desig", "", ArBroadcastActivity.this)).trim());
                                payload.setFromUserMobile(cryptoHelper.decrypt(PrefsHelper.getString("mobile", "", ArBroadcastActivity.this)).trim());
                                payload.setFromUserName(cryptoHelper.decrypt(PrefsHelper.getString("name", "", ArBroadcastActivity.this)).trim());
                                payload.setIsReply("N");
                                // The group code fills both the recipient name and the recipient
                                // designation.
                                payload.setToUserName(roleObject.getString("code"));
                                payload.setToUserDesignation(roleObject.getString("code"));
                                payload.setTags("Broadcast");
                                payload.setMessageId(mID);
                                payload.setMessageType("BROADCAST");
                                // The recipient mobile is the code, a dash and a fresh UUID, so
                                // code X gives X-<uuid>. The author of the local record below
                                // draws its own UUID, so the two suffixes differ.
                                payload.setToUserMobile(roleObject.getString("code") + "-" + UUID.randomUUID());
                                payload.setMobile(cryptoHelper.decrypt(PrefsHelper.getString("mobile", "", ArBroadcastActivity.this)).trim());
                                payload.setSessionKey(cryptoHelper.decrypt(PrefsHelper.getString("session", "", ArBroadcastActivity.this)).trim());


                                // Store the sent message locally
                                ChatMessage msg = new ChatMessage();
                                msg.setTitle(cryptoHelper.decrypt(PrefsHelper.getString("mobile", "", ArBroadcastActivity.this)).trim());
                                // A sent message is stored with incoming true and body TEXT_SENT,
                                // the same pair FirebaseMessageService uses for the user's own
                                // messages.
                                msg.setIncoming(true);
                                msg.setAuthor(roleObject.getString("code") + "-" + UUID.randomUUID());
                                msg.setBody("TEXT_SENT");
                                msg.setTimeMillis(System.currentTimeMillis());
                                msg.setMessageId(mID);
                                // The full outgoing JSON is kept as the payload, just as
                                // FirebaseMessageService keeps the raw payload.
                                msg.setPayload(payload.toJson().toString());
                                msg.setTag("Y");
                                MessageStore ms = new MessageStore(getApplicationContext());
                                // A storage failure is swallowed, so the user still sees the
                                // server's reply even when nothing was saved.
                                try {
                                    ms.openWritableDatabase();
                                    ms.insertMessage(msg);
                                }catch (Exception ex){

                                }finally {
                                    ms.closeDatabase();
                                }
                                // Both outcomes show the server's Description in a plain dialog;
                                // only the true branch stores the message.
                                AlertDialog.Builder builder = new AlertDialog.Builder(ArBroadcastActivity.this)
                                        .setTitle("Message")
                                        .setMessage(jsonObject.getString("Description"))
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();
                                            }
                                        });
                                builder.show();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ArBroadcastActivity.this)
                                        .setTitle("Message")
                                        .setMessage(jsonObject.getString("Description"))
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();
                                            }
                                        });
                                builder.show();
                            }
                            // Dismissed after the result dialog is shown; the catch dismisses it
                            // too, so each reply path ends with the progress hidden.
                            dismissProgress();
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                            ex.printStackTrace();
                            dismissProgress();
                        }

                    }
                };
                final Either.ErrorListener listenerSendFail = new Either.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        // A network or server error only hides the progress and shows a toast;
                        // nothing is stored.
                        dismissProgress();
                        Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                    }
                };
                Request req = new FormRequest(Request.Method.POST, url, listenerSendSuccess, listenerSendFail) {

                    // Volley calls this when it builds the body, so the message text and session
                    // key are read at send time. All fields go as one encrypted JSON string in the
                    // single form field token.
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        String data = null;
                        JSONObject oj = new JSONObject();
                        try {


                            oj.put("mobile", RoleHelper.getMobile(getApplicationContext()));
                            oj.put("role_id", roleObject.getString("code"));
                            oj.put("message", Objects.requireNonNull(complaintText.getText()).toString());

                            oj.put("session_key", RoleHelper.getSessionKey(getApplicationContext()));


                            // If building or encrypting fails, the exception is swallowed and
                            // token is sent as null.
                            data = cryptoHelper.encrypt(oj.toString());

                        } catch (Exception ex) {

                        }
                        params.put("token", data);
                        return params;
                    }
                };

                // The timeout is 300000 ms (five minutes) with one retry; with multiplier 1.0
                // Volley doubles the timeout for the retry to 600000 ms.
                req.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
                // Clears the shared queue's cache before queuing so no stored response is reused.
                requestQueue.getCache().clear();
                requestQueue.add(req);
            } catch (Exception ex) {
                dismissProgress();
                ex.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
            }
        } else {
            // Unlike the list load, this offline dialog leaves the screen open, so the typed
            // message is kept.
            new AlertDialog.Builder(this)
                    .setTitle("Important Message")
                    .setMessage("No Internet Connection!!!")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            dialog.dismiss();

                        }
                    })
                    .show();
        }


    }
    // This function allows us to show progress
    public void showProgress() {
        // The builder serves as the created-once flag. The first call inflates the custom view and
        // shows a non-cancelable dialog; later calls just reshow the same dialog if it is hidden.
        // Neither the back button nor a touch outside dismisses it, so only dismissProgress closes
        // it.
        if (progressDialogBuilder == null) {
            try {
                progressDialogBuilder = new AlertDialog.Builder(this);
                View dialogView = View.inflate(this, R.layout.custom_progress_view, null);
                progressDialogBuilder.setView(dialogView);
                ProgressBar pb = (ProgressBar)dialogView.findViewById(R.id.progressBar);
                progressDialog = progressDialogBuilder.create();
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Submit validates the text, then asks for confirmation, and sendBroadcast runs only on
        // yes. The other button opens the complaint list screen.
        switch (v.getId()){
            case R.id.tvSubmit:
                if (validateMessage()) {


                    new AlertDialog.Builder(this)
                            .setTitle("Important Message")
                            .setMessage("Make sure you want to send this broadcast message")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sendBroadcast();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();

                }
                break;
            case R.id.tvViewComplaint:
                startActivity(new Intent(getApplicationContext() , ViewMyComplaint.class));
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar_broadcast);
        submitButton = (TextView) findViewById(R.id.tvSubmit);
        viewComplaintButton = (TextView) findViewById(R.id.tvViewComplaint);
        toUserSpinner = findViewById(R.id.spinner_toUser);
        complaintText = findViewById(R.id.complaintText);
        // The list request starts before the listeners are attached; its reply arrives later on
        // the main thread, after onCreate returns.
        loadBroadcastList();
        submitButton.setOnClickListener(this);
        viewComplaintButton.setOnClickListener(this);
        toUserSpinner.setOnItemSelectedListener(this);


    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedRecipient = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Fetches the group list from service 12, sending the mobile, the session key and type
     * BROADCAST as an encrypted token. A true status fills detailsArray and descriptions and sets
     * the spinner adapter; any other status just hides the progress and leaves the spinner empty.
     */
    public final void loadBroadcastList() {
        if (networkUtils.isConnected(this)) {
            showProgress();
            final String url = RoleHelper.getServiceUrl(12, getApplicationContext());
            if (requestQueue == null)
                requestQueue = VolleyFactory.getRequestQueue(getApplicationContext());
            final Either.SuccessListener<String> listenerSendSuccess = new Either.SuccessListener<String>() {
                @Override
                public void handleResponse(String response) {
                    try {
                        // A null response skips parsing and only hides the progress.
                        if (response != null) {
                            final JSONObject jsonObject = new JSONObject(response);
                            // Same invalidate handling as the send reply, checked before the true
                            // test.
                            if(jsonObject.has("Status") && jsonObject.getString("Status").contains("invalidate")){
                                dismissProgress();
                                handleInvalidSession("invalidate get list -broadcast ");
                                return;
                            }
                            if (jsonObject.getString("Status").equals("true")) {
                                detailsArray = jsonObject.getJSONArray("Details");
                                // Each entry's description becomes a spinner label at the same
                                // index, so entry 2's description is item 2.
                                for (int i = 0; i < detailsArray.length(); i++) {
                                    descriptions.add(detailsArray.getJSONObject(i).getString("description"));
                                }
                                // Setting the adapter
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, descriptions);
                                // The closed spinner and its drop-down list use separate item
                                // layouts.
                                adapter.setDropDownViewResource(R.layout.spinner_item_dropdown); // The drop down view
                                toUserSpinner.setAdapter(adapter);

                            }
                        }
                        dismissProgress();
                    } catch (Exception ex) {
                        dismissProgress();
                        Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                    }

                }
            };
            final Either.ErrorListener listenerSendFail = new Either.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    dismissProgress();
                    Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();

                }
            };

            Request req = new FormRequest(Request.Method.POST, url, listenerSendSuccess, listenerSendFail) {


                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();

                    String data = null;
                    JSONObject oj = new JSONObject();

                    try {

                        oj.put("mobile", RoleHelper.getMobile(getApplicationContext()));
                        oj.put("session_key", RoleHelper.getSessionKey(getApplicationContext()));
                        oj.put("type", "BROADCAST");
                        data = cryptoHelper.encrypt(oj.toString());


                    } catch (Exception ex) {
                        // On failure the progress is hidden, but the request still goes out with a
                        // null token.
                        dismissProgress();
                    }

                    params.put("token", data);
                    return params;

                }
            };

            // Same five-minute timeout, single retry and cache clearing as the send request.
            req.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
            requestQueue.getCache().clear();
            requestQueue.add(req);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Important Message")
                    .setMessage("No Internet Connection!!!")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            dialog.dismiss();
                            // When offline, the screen closes once the dialog is acknowledged,
                            // since without the group list nothing can be sent.
                            finish();
                        }
                    })
                    .show();
        }


    }
}
