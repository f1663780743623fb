/*
 * Shows one row per document in a JSON array parsed by JsonRowsAdapter, with the document name as
 * the row text. Tapping a row starts an ACTION_VIEW intent for the document's URL.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.nic.kerala.election.R;

import org.json.JSONObject;

/**
 * Document rows from the downloads service's Details: the name (DOC_NAME_EN); a tap opens the
 * document's link (DOC_URL).
 */
public class DownloadAdapter extends JsonRowsAdapter<DownloadAdapter.DocumentHolder> {

    public DownloadAdapter(String json, Context context) {
        super(json, context);
    }

    @Override
    public DocumentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DocumentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.download_row, parent, false));
    }

    @Override
    public void onBindViewHolder(DocumentHolder holder, int position) {
        // The item is captured as final so the click listener opens this row's document.
        final JSONObject item = items.optJSONObject(position);
        holder.name.setText(item.optString("DOC_NAME_EN"));
        // The listener is replaced on every bind, so a recycled row opens the document it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter holds the application context, so the viewer starts in a new task.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.optString("DOC_URL")));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds the name TextView, looked up once when the row is created.
     */
    public static class DocumentHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public DocumentHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.doc_name);
        }
    }
}
