/*
 * Holds one contact's display data as plain strings. It is built from a backend JSON entry or from
 * a ContactInfo, so lists from either source can share one adapter.
 */
package app.core;

import org.json.JSONObject;

/**
 * One person of the contact lists: the backend's contact entries, or an officer of a polling
 * station's communication plan.
 */
public class Contact {
    public String name;
    public String designation;
    public String mobileNumber;
    public String phoneNumber;
    public String details;
    public String photo;

    public Contact(String name, String designation, String mobileNumber, String phoneNumber,
                   String details, String photo) {
        this.name = name;
        this.designation = designation;
        this.mobileNumber = mobileNumber;
        this.phoneNumber = phoneNumber;
        this.details = details;
        this.photo = photo;
    }

    /** An entry of the backend's contact lists. */
    public Contact(JSONObject entry) {
        // optString gives "" for missing keys; phone falls back to mobile when "phone" is absent,
        // so the dial number is never left empty while a mobile number exists.
        this(entry.optString("name"), entry.optString("designation"), entry.optString("mobile"),
                entry.optString("phone", entry.optString("mobile")), entry.optString("details"),
                entry.optString("photo"));
    }

    /** An officer of a communication plan; the number is both for chat and for dialling. */
    public Contact(ContactInfo info) {
        // The single phone value fills both mobile and phone, and details and photo stay empty.
        this(info.getName(), info.getDesignation(), info.getPhone(), info.getPhone(), "", "");
    }

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDetails() {
        return details;
    }

    public String getPhoto() {
        return photo;
    }
}
