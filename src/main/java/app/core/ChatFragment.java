/*
 * Shows the stored conversations in a RecyclerView whose adapter reads the conversations field on
 * every call. refresh replaces that field from MessageStore and notifies the adapter, and each row
 * is a ConversationViewHolder that opens the chat when tapped. The host activity must implement
 * OnChatInteractionListener, or attaching the fragment fails.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.nic.kerala.election.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list: the newest message of each chat from the local store, newest chat first.
 */
public class ChatFragment extends Fragment {
    public OnChatInteractionListener listener;
    /**
     * Untyped list of ChatMessage items; onBindViewHolder casts each element, so anything else
     * stored here fails when its row is bound.
     */
    public List conversations = new ArrayList();
    public RecyclerView list;

    public ChatFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        list = view.findViewById(R.id.chat_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reads the conversations field rather than a captured list, so refresh can
        // swap in a new list and a notify is enough to show it.
        list.setAdapter(new RecyclerView.Adapter<ConversationViewHolder>() {
            @Override
            public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_row, parent, false);
                // Every row is created with isOutgoing set to false; the direction used for
                // display comes from each message's own isIncomingMessage.
                return new ConversationViewHolder(row, getContext(), false);
            }

            @Override
            public void onBindViewHolder(ConversationViewHolder holder, int position) {
                holder.bindMessage((ChatMessage) conversations.get(position));
            }

            @Override
            public int getItemCount() {
                return conversations.size();
            }
        });
        // Loads data once the view exists, so the list is non-null and the adapter receives the
        // notify.
        refresh();
        return view;
    }

    /** Reloads the conversations from the store. */
    public void refresh() {
        List loaded = new MessageStore(getContext()).loadAllChatMessages();
        // A null result from the store becomes an empty list, so getItemCount never dereferences
        // null.
        conversations = loaded == null ? new ArrayList() : loaded;
        // Before onCreateView runs, list is still null; the new data is stored and is picked up
        // when the adapter is created.
        if (list != null) {
            list.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the interface, otherwise attach throws and the fragment is never
        // shown.
        if (context instanceof OnChatInteractionListener) {
            listener = (OnChatInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnChatInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment no longer holds a reference to its host.
        listener = null;
    }

    public interface OnChatInteractionListener {
    }
}
