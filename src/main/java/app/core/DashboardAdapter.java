package app.core;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;

/**
 * The poll-day dashboard's detail rows (PollStation items): the label, then the value.
 */
public class DashboardAdapter extends RecyclerView.Adapter<UserDetailsAdapter.DetailViewHolder> {
    public ArrayList items;
    public Context context;
    public int flags;
    public final UserDetailsAdapter rows;

    public DashboardAdapter(ArrayList items, Context context, int flags) {
        this.items = items;
        this.context = context;
        this.flags = flags;
        this.rows = new UserDetailsAdapter(items, context, flags);
    }

    @Override
    public UserDetailsAdapter.DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return rows.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(UserDetailsAdapter.DetailViewHolder holder, int position) {
        PollStation item = (PollStation) items.get(position);
        holder.description.setText(item.getLabel().trim());
        holder.value.setText(item.getPsName().trim());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
