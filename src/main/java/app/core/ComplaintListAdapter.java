/*
 * Shows a JSON array of complaints in a RecyclerView and lets the user change an open complaint's
 * status. The constructor parses the JSON text and prepares the Volley queue and the service URL.
 * onBindViewHolder fills each row and, for statuses starting with O, wires a close button whose
 * dialog submits through sendComplaintUpdate. That method shows a shared progress dialog, posts
 * one encrypted form field, and on a "true" Status asks the hosting activity to reload. Tapping a
 * row's card builds a ComplaintFlow from that complaint's "flow" array and shows it through the
 * fragment manager.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputEditText;

import in.nic.kerala.election.R;
import in.nic.kerala.election.Tvm01.ar.ArViewMyComplaintFilter;
import in.nic.kerala.election.activity.ViewMyComplaint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintListAdapter extends RecyclerView.Adapter<ComplaintListAdapter.ComplaintViewHolder> {


    /**
     * Each element is an object read by key in onBindViewHolder and in the card click.
     */
    public JSONArray complaints;
    public Activity activity;
    /**
     * Only ever cleared, before each flow is shown; nothing here adds to it.
     */
    public ArrayList flowItems;
    /**
     * Holds the flow sheet last opened from a card tap; every tap replaces it.
     */
    public ComplaintFlow flowPresenter;
    /**
     * alertBuilder also marks whether progressDialog has been built. showProgressDialog creates
     * both on its first call and afterwards only reshows progressDialog.
     */
    public AlertDialog progressDialog;
    public AlertDialog.Builder alertBuilder;
    public String jsonData;
    /**
     * One value shared by all rows. The spinner of whichever close dialog is open writes it, and
     * submit sends it. If no selection has been reported yet, submit sends the initial empty
     * string.
     */
    public String selectedStatus;
    public FragmentManager fragmentManager;
    public RequestQueue requestQueue;
    /**
     * POST target of sendComplaintUpdate. It stays null if the constructor fails before reaching
     * it.
     */
    public String complaintUrl;

    /**
     * Caches the views of one inflated list_view_my_complaint row, so binding does no view
     * lookups.
     */
    public class ComplaintViewHolder extends RecyclerView.ViewHolder {
        public TextView  categoryView;
        public TextView statusView;
        public TextView toView;
        public TextView toMobileView;
        public TextView sendByView;
        public TextView sendByMobileView;
        public TextView dateView;
        public TextView descriptionView;
        public TextView idView;
        public CardView detailsCard;
        public Button closeButton;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ComplaintViewHolder(View itemView) {
            // Stores the entire itemView inside the base constructor
            super(itemView);

            // Now we can find each subview within the item view
            // and store it for quick access
            toView = (TextView) itemView.findViewById(R.id.tv_to);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
            categoryView = (TextView) itemView.findViewById(R.id.tv_category);
            toMobileView = (TextView) itemView.findViewById(R.id.tv_send_to_mobile);
            sendByView = (TextView) itemView.findViewById(R.id.tv_send_by);
            sendByMobileView = (TextView) itemView.findViewById(R.id.tv_send_by_mobile);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_complaintDescription);
            detailsCard = (CardView) itemView.findViewById(R.id.cardViewDetails);
            closeButton = (Button) itemView.findViewById(R.id.close);
            idView = (TextView) itemView.findViewById(R.id.cid);
        }
    }
    /**
     * Any failure here, malformed JSON included, is only logged. complaints becomes an empty list,
     * and fields after the failing step stay unset.
     */
    public ComplaintListAdapter(Activity currentActivity, String data, FragmentManager fm) {
        jsonData = data;
        activity = currentActivity;
        try {
            complaints = new JSONArray(jsonData);
            fragmentManager = fm;
            flowItems = new ArrayList();
            selectedStatus = "";
            // If an earlier step throws, requestQueue stays null here; sendComplaintUpdate fetches
            // it again.
            requestQueue = VolleyFactory.getRequestQueue(activity);
            complaintUrl = RoleHelper.getServiceUrl(11, activity);
        }catch (Exception ex) {
            ex.printStackTrace();
            complaints = new JSONArray();
        }

    }

    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public ComplaintViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.list_view_my_complaint, parent, false);

        // Return a new holder instance
        ComplaintViewHolder viewHolder = new ComplaintViewHolder(contactView);
        return viewHolder;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(ComplaintViewHolder viewHolder, final int position) {



        // Set item views based on your views and data model
        try {
            // Matches the status by its first letter, ignoring case: "Open" takes this branch and
            // "closed" the next. Any other status, such as "pending", sets neither branch, so the
            // button visibility and text color stay as the recycled view had them.
            if(complaints.getJSONObject(position).getString("status").toUpperCase().startsWith("O")) {
                viewHolder.statusView.setText(complaints.getJSONObject(position).getString("status"));
                viewHolder.closeButton.setVisibility(View.VISIBLE);
                // The id is stored on the button, so a click reads the id of the complaint
                // currently bound to this row.
                viewHolder.closeButton.setTag(complaints.getJSONObject(position).getString("id"));
                viewHolder.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // These are the spinner's choices. The chosen string is sent as
                        // complaint_status.
                        ArrayList statusData = new ArrayList();
                        statusData.add("OPEN");
                        statusData.add("CLOSE");
                        final String complaintId = view.getTag().toString();
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                        LayoutInflater inflater = activity.getLayoutInflater();
                        View dialogView = inflater.inflate(R.layout.alert_complaint_close, null);
                        dialogBuilder.setView(dialogView);
                        final TextInputEditText complaintText = (TextInputEditText) dialogView.findViewById(R.id.complaintText);
                        Spinner complaintStatus = (Spinner) dialogView.findViewById(R.id.complaintCloseOpen);
                        TextView submitButton = (TextView)dialogView.findViewById(R.id.tvSubmit);
                        ArrayAdapter<String> spinAdapt = new ArrayAdapter<String>(activity, R.layout.spinner_item, statusData);
                        spinAdapt.setDropDownViewResource(R.layout.spinner_item_dropdown);
                        complaintStatus.setAdapter(spinAdapt);
                        complaintStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                selectedStatus = adapterView.getItemAtPosition(i).toString();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        final AlertDialog alertDialog = dialogBuilder.create();

                        alertDialog.show();
                        submitButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String remark = complaintText.getText().toString();
                                // A remark of only whitespace keeps the dialog open and shows a
                                // message. Otherwise the update is sent and the dialog closes
                                // before any reply arrives.
                                if(remark.trim().isEmpty()) {
                                    DialogHelper.showMessage(activity, "PLease provide a Description");
                                }else {
                                    sendComplaintUpdate(remark, selectedStatus, complaintId, activity);
                                    alertDialog.dismiss();
                                }
                            }
                        });
                    }
                });
                viewHolder.statusView.setTextColor(Color.parseColor("#b71c1c"));
            }else if (complaints.getJSONObject(position).getString("status").toUpperCase().startsWith("C")) {
                viewHolder.statusView.setText("CLOSED");
                viewHolder.statusView.setTextColor(Color.parseColor("#1b5e20"));
                viewHolder.closeButton.setVisibility(View.GONE);
            }
            // Whatever text the branches above set, the row ends up showing the status string
            // exactly as received.
            viewHolder.statusView.setText(complaints.getJSONObject(position).getString("status"));
            viewHolder.descriptionView.setText(complaints.getJSONObject(position).getString("complaint"));
            viewHolder.dateView.setText(complaints.getJSONObject(position).getString("complaint_time"));
            viewHolder.categoryView.setText(complaints.getJSONObject(position).getString("category"));
            viewHolder.sendByView.setText(complaints.getJSONObject(position).getString("from_name")+", "+complaints.getJSONObject(position).getString("from_designation"));
            viewHolder.toView.setText(complaints.getJSONObject(position).getString("to_name")+", "+complaints.getJSONObject(position).getString("to_designation"));
            viewHolder.sendByMobileView.setText(complaints.getJSONObject(position).getString("from_user"));
            viewHolder.toMobileView.setText(complaints.getJSONObject(position).getString("to_user"));
            viewHolder.idView.setText(complaints.getJSONObject(position).getString("id"));
        }catch (JSONException ex) {
            ex.printStackTrace();
        }
        // This listener is attached even when binding failed. It reads the flow of the position
        // captured at bind time; a complaint without a flow opens nothing.
        viewHolder.detailsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flowPresenter = null;
                try {
                    flowItems.clear();
                    // A complaint without a "flow" array throws here, and the tap then shows
                    // nothing.
                    flowPresenter = ComplaintFlow.create(complaints.getJSONObject(position).getJSONArray("flow"), activity,fragmentManager);
                }catch (JSONException ex) {
                    ex.printStackTrace();
                    return;
                }
                flowPresenter.setExpanded(true);
                flowPresenter.show(fragmentManager,"nothing");
            }
        });

    }

    // Return the total count of items
    @Override
    public int getItemCount() {

        // The constructor always leaves complaints non-null, because its failure path assigns an
        // empty array.
        return complaints.length();
    }
    /**
     * Builds a progress dialog the user cannot cancel on the first call, and later reshows it only
     * when hidden. If the first build throws, the error is only logged.
     */
    public void showProgressDialog() {
        if(alertBuilder == null) {
            try {
                alertBuilder = new AlertDialog.Builder(activity);
                View mProgressBarLayout = View.inflate(activity, R.layout.custom_progress_view, null);

                alertBuilder.setView(mProgressBarLayout);
                ProgressBar progressBar = (ProgressBar) mProgressBarLayout.findViewById(R.id.progressBar);
                progressDialog = alertBuilder.create();
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }else {
            if(!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }
    public final void sendComplaintUpdate(final String remark, final String status, final String complaintId, final Context context){
        showProgressDialog();
        // Only the queue is fetched again here; complaintUrl is used as the constructor left it.
        if(requestQueue == null) {
            requestQueue = VolleyFactory.getRequestQueue(activity);
        }
        Either.SuccessListener listener = new Either.SuccessListener() {
            public void handleResponse(String response) {
                try {
                    AlertDialog alertDialog;
                    dismissProgressDialog();

                    JSONObject jsonObject = new JSONObject(response);
                    // Only the exact string "true" counts as success and leads to a reload; any
                    // other value shows Description with a plain OK. A reply that is not JSON, or
                    // lacks Status or Description, goes to the catch and shows a generic message.
                    if(jsonObject.getString("Status").equals("true")) {
                        alertDialog = new AlertDialog.Builder(activity)
                                .setTitle("Message")
                                .setMessage(jsonObject.getString("Description"))
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // After dismissal the hosting list is reloaded.
                                        dialog.dismiss();
                                        // Any host other than ArViewMyComplaintFilter is cast to
                                        // ViewMyComplaint, so the adapter must live in one of
                                        // these two activities.
                                        if (activity instanceof ArViewMyComplaintFilter) ((ArViewMyComplaintFilter)activity).refreshComplaints();
                                        else ((ViewMyComplaint) activity).retryFetch();
                                    }
                                })
                                .create();
                    }else {
                        alertDialog = new AlertDialog.Builder(activity)
                                .setTitle("Message")
                                .setMessage(jsonObject.getString("Description"))
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                    }
                    alertDialog.show();

                } catch (JSONException ex) {
                    ex.printStackTrace();
                    DialogHelper.showMessage(activity, "Something went wrong");
                }
            }

            @Override
            public void onSuccess(Object response) {
                // The request delivers through onSuccess, which casts the payload. A response that
                // is not a String throws ClassCastException here.
                handleResponse((String) response);
            }
        };
        // A network error only hides the progress dialog; no message is shown.
        Either.ErrorListener errorListener = new Either.ErrorListener(){
            @Override
            public void onError(VolleyError networkError)  {

                dismissProgressDialog();
            }
        };
        // Volley calls getParams when it builds the request body, so the RoleHelper values are
        // read at send time. All fields go into one JSON object, which CryptoHelper encrypts and
        // sends as the single form field "token".
        StringRequest sr = new FormRequest(Request.Method.POST, complaintUrl, listener, errorListener) {
            @Override
            public Map getParams() {
                Map params = new HashMap();
                JSONObject request = new JSONObject();
                try {
                    request.put("mobile", RoleHelper.getMobile(activity));
                    request.put("complaint_id", complaintId);
                    request.put("from_user", RoleHelper.getMobile(activity));
                    request.put("complaint_status", status);
                    request.put("user_remark", remark);
                    request.put("session_key", RoleHelper.getSessionKey(activity));
                    request.put("from_name", RoleHelper.getName(activity));
                    request.put("from_designation", RoleHelper.getDesignation(activity));
                }catch (Exception ex) {}

                CryptoHelper cryptoHelper = new CryptoHelper();

                params.put("token", cryptoHelper.encrypt(request.toString()));
                return params;
            }
        };

        // The first attempt times out after 10 s and one retry is allowed. With a multiplier of 1
        // the retry's timeout grows by 10 s to 20 s, so an error can take about 30 s to arrive.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0F));
        // This empties the queue's whole cache, not just the entry for this URL.
        requestQueue.getCache().clear();
        requestQueue.add(sr);
    }
    public void dismissProgressDialog() {
        // Does nothing when the dialog was never built or is already hidden.
        if(progressDialog!=null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog.cancel();
        }
    }
}
