/*
 * Builds backend request URLs and reads the stored user details. A service number indexes
 * SERVICES, and that path is appended to the base URL from LinkToNative.linkTo(0). Each getter
 * reads one SharedPrefs key.
 */
package app.core;

import android.content.Context;

import in.nic.kerala.election.libs.natives.LinkToNative;

/**
 * The signed-in user's details, decrypted from PREF_ELN, and the backend's numbered services.
 */
public class RoleHelper {

    /** Path of service n under the backend's base URL. */
    public static final String[] SERVICES = {"", "updatePushToken.php", "getContacts.php",
            "sendMessage.php", "getMessages.php", "messageReceipt.php", "getFaq.php",
            "getDownloads.php", "getComplaintCategories.php", "saveComplaint.php",
            "getMyComplaints.php", "updateComplaint.php", "getBroadcastGroups.php",
            "sendBroadcast.php", "getHpcList.php", "getLacPsList.php", "getDesignations.php",
            "searchContacts.php", "refreshSession.php", "getComplaintSummary.php",
            "getComplaints.php", "getPlanDetails.php"};

    /**
     * Service 6 gives the base URL followed by getFaq.php, and 0 maps to the empty string, which
     * returns the base alone. An index outside 0 to 21 throws ArrayIndexOutOfBoundsException, and
     * inserting a path mid-array renumbers every later service.
     */
    public static String getServiceUrl(int service, Context ctx) {
        return LinkToNative.linkTo(0) + SERVICES[service];
    }

    public static String getMobile(Context ctx) {
        return SharedPrefs.getString("mobile", ctx);
    }

    /**
     * Reads the key session, which must match the key used by whatever stores the session value.
     */
    public static String getSessionKey(Context ctx) {
        return SharedPrefs.getString("session", ctx);
    }

    public static String getRole(Context ctx) {
        return SharedPrefs.getString("role", ctx);
    }

    public static String getName(Context ctx) {
        return SharedPrefs.getString("name", ctx);
    }

    /**
     * Reads the short key desig; code that stores the designation must use that same key.
     */
    public static String getDesignation(Context ctx) {
        return SharedPrefs.getString("desig", ctx);
    }
}
