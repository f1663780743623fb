/*
 * Shows a list of RoleItem entries in a RecyclerView, inflating layout_user_details_adapter for
 * each row and filling its description and value text views with the item's trimmed strings. The
 * adapter holds the caller's list by reference, so changes to it appear only after the adapter is
 * notified.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.nic.kerala.election.R;

import java.util.ArrayList;

public class UserDetailsAdapter extends RecyclerView.Adapter {
    /**
     * Elements must be RoleItem; bindDetails casts each one.
     */
    public ArrayList items;
    public Context context;
    public int flags;

    public UserDetailsAdapter(ArrayList items, Context context, int flags)
    {
        this.items = items;
        this.context = context;
        this.flags = flags;
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_details_adapter, parent, false);
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates DetailViewHolder.
        bindDetails((DetailViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindDetails(DetailViewHolder holder, int position){
        // A null description or value throws here when trim is called.
        holder.description.setText(((RoleItem) items.get(position)).getDescription().trim());
        holder.value.setText(((RoleItem) items.get(position)).getValue().trim());
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder{
        public TextView description, value;
        public DetailViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in the inflated layout, or setText in bindDetails fails on null.
            description = (TextView) itemView.findViewById(R.id.tv_description);
            value = (TextView) itemView.findViewById(R.id.tv_value);
        }
    }
}
