/*
 * Binds the shared detail row layout of UserDetailsAdapter to PollStation items, using the label
 * as the description and the station name as the value.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;

/**
 * The poll-day dashboard's detail rows (PollStation items): the label, then the value.
 */
public class DashboardAdapter extends UserDetailsAdapter {

    public DashboardAdapter(ArrayList items, Context context, int flags) {
        super(items, context, flags);
    }

    @Override
    public void bindDetails(DetailViewHolder holder, int position) {
        // Every item must be a PollStation, or this cast throws. Both values are trimmed, so they
        // must be non-null.
        PollStation item = (PollStation) items.get(position);
        holder.description.setText(item.getLabel().trim());
        holder.value.setText(item.getPsName().trim());
    }
}
