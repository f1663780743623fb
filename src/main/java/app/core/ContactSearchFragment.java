/*
 * Shows contacts in a RecyclerView and narrows the list as the user types in a search field.
 * onCreateView inflates the layout, loads the full list from a ContactRepository into the contacts
 * field, and hands it to a ContactAdapter. Each edit of the search text calls filterContacts,
 * which passes the adapter a new list of case-insensitive name matches. Filtering always starts
 * from the contacts field, not from the last result, so shortening the query brings rows back.
 * onAttach requires the host context to implement the listener interface.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.nic.kerala.election.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class ContactSearchFragment extends Fragment {
    public String firstArgument;
    public String secondArgument;

    public EditText searchView;

    public OnFragmentInteractionListener listener;

    /**
     * Raw list, read as List<Contact>; it must be filled in onCreateView before any text change
     * reaches filterContacts.
     */
    public List contacts;

    public RecyclerView contactList;

    public ContactAdapter adapter;

    public ContactSearchFragment() {
        // Required empty public constructor
    }

    /**
     * Matches by lowercased substring of the name. An empty text matches every contact, because
     * every string contains the empty string. For example, typing "an" and then deleting back to
     * "a" shows every name containing "a" again.
     */
    public void filterContacts(String text) {
        List<Contact> newList = new ArrayList<Contact>();
        for (Contact r : (List<Contact>) contacts) {
            if (r.getName().toLowerCase().contains(text.toLowerCase())) {
                newList.add(r);
            }
        }
        // The adapter receives a fresh list on each call, while contacts itself stays as it was
        // loaded.
        adapter.setData(newList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both fields stay null when the fragment was created without arguments.
            firstArgument = getArguments().getString("param1");
            secondArgument = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Get Rootview from Inflated Fragment Layout.
        View view = inflater.inflate(R.layout.fragment_fragment_tab3,
                container, false);

        searchView = (EditText) view.findViewById(R.id.search);

        // The search icon is added only on SDK levels above 19.
        if (Build.VERSION.SDK_INT > 19) {
            searchView
                    .setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_search, 0, 0, 0);
        }

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed, so leading or trailing spaces do not change which contacts
                // match.
                if (editable != null) {
                    // When user changed the Text
                    filterContacts(editable.toString().trim());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

        });

        contactList = (RecyclerView) view
                .findViewById(R.id.contact_list_recycler_view);
        contactList.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactList.setNestedScrollingEnabled(true);
        contactList.setHasFixedSize(true);
        contactList.setItemViewCacheSize(20);
        ContactRepository contactRepository = new ContactRepository(getContext(), false);
        // The adapter is built from the same list that filterContacts later searches.
        contacts = contactRepository.getContacts();
        adapter = new ContactAdapter(contacts, getContext());
        contactList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            // Fails at once if the host does not implement the listener, so listener is never null
            // while the fragment is attached.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The reference to the host is dropped on detach.
        listener = null;
    }

    public interface OnFragmentInteractionListener {
    }
}
