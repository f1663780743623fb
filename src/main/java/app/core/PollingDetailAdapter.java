/*
 * Shows each PollingItem's text in the platform's one-line list row. The list is held by
 * reference, so after the caller changes it, refreshItems makes the rows match.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows PollingItems, one line each.
 */
public class PollingDetailAdapter extends RecyclerView.Adapter<PollingDetailAdapter.LineHolder> {
    public List items;
    public Context context;

    public PollingDetailAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
    }

    /** Shows the items as they are now. */
    public void refreshItems() {
        // Redraws every row, because the adapter gets no detail about which entries changed.
        notifyDataSetChanged();
    }

    @Override
    public LineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform layout simple_list_item_1 holds a single TextView with id
        // android.R.id.text1, which LineHolder looks up.
        return new LineHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(LineHolder holder, int position) {
        // The list is raw, so an element that is not a PollingItem throws ClassCastException here.
        holder.text.setText(((PollingItem) items.get(position)).getText());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class LineHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public LineHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
