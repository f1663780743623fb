/*
 * Binds each PollStation in the given list to one inflated poll_station_row, filling its name,
 * number and label. The list is held by reference, not copied, so a caller that changes it must
 * also notify the adapter.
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

/**
 * Lists polling stations: name, number and the station's label or stage. Taps are handled by the
 * host's touch listener.
 */
public class PollStationAdapter extends RecyclerView.Adapter<PollStationAdapter.StationHolder> {
    public ArrayList stations;
    public Context context;
    public int flags;

    public PollStationAdapter(ArrayList stations, Context context, int flags) {
        this.stations = stations;
        this.context = context;
        this.flags = flags;
    }

    @Override
    public StationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return new StationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.poll_station_row, parent, false));
    }

    @Override
    public void onBindViewHolder(StationHolder holder, int position) {
        // The list is raw, so a non-PollStation element fails with ClassCastException here, at
        // bind time, not when it was added.
        PollStation station = (PollStation) stations.get(position);
        holder.name.setText(station.getPsName());
        holder.number.setText(station.getPsNo());
        holder.label.setText(station.getLabel());
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    public static class StationHolder extends RecyclerView.ViewHolder {
        public TextView name, number, label;

        /**
         * The three views are found once per holder and reused for every station bound into it.
         */
        public StationHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.ps_name);
            number = itemView.findViewById(R.id.ps_no);
            label = itemView.findViewById(R.id.ps_label);
        }
    }
}
