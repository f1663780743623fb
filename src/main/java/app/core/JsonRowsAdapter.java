/*
 * Keeps a parsed JSON array as the rows of a RecyclerView adapter. View creation and binding are
 * left to subclasses, which read entries from items by position.
 */
package app.core;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;

/**
 * A list whose rows are the entries of a JSON array text, as the FAQ and downloads services send
 * them.
 */
public abstract class JsonRowsAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public JSONArray items = new JSONArray();
    public final Context context;

    public JsonRowsAdapter(String json, Context context) {
        this.context = context;
        updateData(json);
    }

    /** Shows the entries of the given JSON array text; text that is no array shows nothing. */
    public void updateData(String json) {
        // Catching Exception also covers null text, so bad input gives zero rows instead of a
        // crash.
        try {
            items = new JSONArray(json);
        } catch (Exception e) {
            items = new JSONArray();
        }
        notifyDataSetChanged();
    }

    /**
     * Only re-notifies, which is what a caller needs after changing the public items array in
     * place.
     */
    public void loadItems() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.length();
    }
}
