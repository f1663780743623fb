/*
 * Parses the stored contact JSON into Contact objects each time getContacts is called.
 */
package app.core;

import android.content.Context;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts SyncManager.fetchContacts last stored (pref CONTACTS_01, the server's Details).
 */
public class ContactRepository {
    public final Context context;
    public final boolean favouritesOnly;

    public ContactRepository(Context context, boolean favouritesOnly) {
        this.context = context;
        this.favouritesOnly = favouritesOnly;
    }

    public List<Contact> getContacts() {
        List<Contact> contacts = new ArrayList<>();
        try {
            // The default "[]" yields an empty list when nothing is stored yet.
            JSONArray details = new JSONArray(PrefsHelper.getString("CONTACTS_01", "[]", context));
            for (int i = 0; i < details.length(); i++) {
                contacts.add(new Contact(details.getJSONObject(i)));
            }
        } catch (Exception e) {
        }
        return contacts;
    }
}
