/*
 * Holds one contact's key, name, designation and phone as public mutable strings, with getters for
 * all of them except the key.
 */
package app.core;

public class ContactInfo {
    public String contact;
    public String name;
    public String phone;
    public String designation;

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Arguments come as designation then phone, unlike the field order, so swapping them at a call
     * site still compiles.
     */
    public ContactInfo(String contact, String name, String designation, String phone) {
        this.contact = contact;
        this.name = name;
        this.phone = phone;
        this.designation = designation;
    }
}
