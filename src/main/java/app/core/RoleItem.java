/*
 * Immutable triple set in the constructor. value and description have getters, while extra can be
 * read only through its public field.
 */
package app.core;

/**
 * One of the user's role details shown as a chip: a label such as "District" and its value.
 */
public class RoleItem {
    public final String value;
    public final String description;
    public final String extra;

    public RoleItem(String value, String description, String extra) {
        this.value = value;
        this.description = description;
        this.extra = extra;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
