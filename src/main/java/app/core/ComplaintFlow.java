/*
 * Shows a complaint's flow array as one text row per step inside a dialog. create stores the array
 * as JSON text in the arguments. onCreateView parses that text again and adds a TextView for each
 * shown step, choosing all steps or only the last from the expanded flag.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import in.nic.kerala.election.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The history of one complaint: each step of its flow (status, remark, who and when), oldest
 * first; collapsed, only the latest step.
 */
public class ComplaintFlow extends DialogFragment {
    public boolean expanded;

    public static ComplaintFlow create(JSONArray flow, Activity activity, FragmentManager fragmentManager) {
        ComplaintFlow dialog = new ComplaintFlow();
        Bundle args = new Bundle();
        // Stored as a string in the arguments bundle, so the flow survives the fragment being
        // recreated.
        args.putString("flow", flow.toString());
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Read only when the view is built, so it must be set before the dialog shows its view.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.complaint_flow, container, false);
        LinearLayout steps = view.findViewById(R.id.flow_steps);
        try {
            JSONArray flow = new JSONArray(requireArguments().getString("flow"));
            // Example: a flow of 4 steps starts at index 3 when collapsed and shows one row, and
            // starts at 0 when expanded and shows all four; an empty flow gives max(0, -1) = 0, so
            // no rows.
            for (int i = expanded ? 0 : Math.max(0, flow.length() - 1); i < flow.length(); i++) {
                JSONObject step = flow.getJSONObject(i);
                TextView text = new TextView(getContext());
                // Padding values are in pixels, not dp.
                text.setPadding(0, 8, 0, 8);
                // optString returns "" for missing keys, so a step without a field still produces
                // a row with empty parts.
                text.setText(step.optString("complaint_status") + " - " + step.optString("user_remark")
                        + "\n" + step.optString("from_name") + ", " + step.optString("from_designation")
                        + "\n" + step.optString("updated_time"));
                steps.addView(text);
            }
        } catch (Exception e) {
        }
        return view;
    }
}
