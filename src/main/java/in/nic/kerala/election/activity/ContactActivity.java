/*
 * Lists the device's contacts from ContactRepository and narrows the list as the user types in a
 * search field. allContacts keeps the full unfiltered list. Each edit runs filterContacts over
 * that full list, not over the previous result, so deleting characters widens the matches again.
 * The matches are handed to the adapter through setData.
 */
package in.nic.kerala.election.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.nic.kerala.election.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import common.AppActivity;
import app.core.Contact;
import app.core.ContactAdapter;
import app.core.ContactRepository;

public class ContactActivity extends AppActivity{
    public RecyclerView contactList;
    public EditText searchField;
    public  ContactAdapter adapter;
    public List allContacts;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        searchField = (EditText) findViewById(R.id.search);
        // On API level 19 and below the search field gets no leading search icon.
        if(Build.VERSION.SDK_INT > 19) {
            searchField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, 0, 0);
        }
        searchField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a typed " ann " matches the same names as "ann"; an
                // empty keyword matches every contact, because every string contains "".
                if (s != null) {
                    String keyword = s.toString().trim();
                    filterContacts(keyword);
                }
            }
        });
        contactList = (RecyclerView) findViewById(R.id.contact_list_recycler_view);
        contactList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        contactList.setNestedScrollingEnabled(true);
        contactList.setHasFixedSize(true);
        // Up to 20 off-screen row views are kept ready for reuse, on top of the normal recycling.
        contactList.setItemViewCacheSize(20);
        allContacts = new ContactRepository(getApplicationContext(), Boolean.FALSE).getContacts();
        adapter = new ContactAdapter(allContacts,getApplicationContext());
        contactList.setAdapter(adapter);
    }

    /**
     * Case-insensitive substring match on the name that keeps the original order: the keyword "an"
     * keeps both "Anand" and "Jo Ann". A fresh list is built on every call, so allContacts is
     * never changed.
     */
    public void filterContacts(String keyword){
        List filteredContacts = new ArrayList<>();
        Iterator itr = allContacts.iterator();
        while (itr.hasNext()) {
            Contact c = (Contact) itr.next();
            if (c.getName().toLowerCase().contains(keyword.toLowerCase())) {
                filteredContacts.add(c);
            }
        }
        adapter.setData(filteredContacts);
    }
}
