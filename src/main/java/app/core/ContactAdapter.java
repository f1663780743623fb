/*
 * Feeds Contact rows to ContactViewHolder. Its constructors accept a ready list, a JSON Details
 * array, or polling station officers. chatEnabled is fixed at construction and passed to every
 * holder, and it decides whether a row tap opens a chat.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import in.nic.kerala.election.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists contacts with ContactViewHolder rows.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactViewHolder> {
    public List<Contact> contacts;
    public final Context context;
    public final boolean chatEnabled;

    /**
     * Keeps the given list itself without copying it, so later changes to it appear after a
     * notify; chat is always enabled here.
     */
    public ContactAdapter(List contacts, Context context) {
        this.contacts = contacts;
        this.context = context;
        this.chatEnabled = true;
    }

    /** From the Details array of a contact search or a communication plan. */
    public ContactAdapter(String details, Context context) {
        // Starts from a fresh empty list so the parsing loop can add to it.
        this(new ArrayList<Contact>(), context);
        try {
            JSONArray array = new JSONArray(details);
            for (int i = 0; i < array.length(); i++) {
                contacts.add(new Contact(array.getJSONObject(i)));
            }
        } catch (Exception e) {
        }
    }

    /** The officers of a polling station; with mode 2 a row tap dials instead of opening a chat. */
    public ContactAdapter(ArrayList<ContactInfo> officers, Context context, int mode) {
        this.contacts = new ArrayList<>();
        for (ContactInfo officer : officers) {
            contacts.add(new Contact(officer));
        }
        this.context = context;
        // Only mode 2 turns chat off; any other mode keeps it on.
        this.chatEnabled = mode != 2;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_row, parent, false);
        return new ContactViewHolder(view, context, chatEnabled);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        holder.bind(contacts.get(position));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Swaps in the new list reference and redraws every row.
     */
    public void setData(List list) {
        contacts = list;
        notifyDataSetChanged();
    }
}
