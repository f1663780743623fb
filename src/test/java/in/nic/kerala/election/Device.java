/*
 * Signs a second user in against the shared BackendServer and lets that user send and receive chat
 * messages. The constructor first calls new_checkMobile.php and then verifyOTP.php, and it keeps
 * the session key that the first call returns. send and fetch then reuse that key. Every request
 * goes through call, which holds the server's lock while the answer is built.
 */
package in.nic.kerala.election;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.UUID;

import backend.BackendServer;
import in.nic.kerala.election.libs.natives.LinkToNative;

/**
 * Another user's device: signs in and exchanges chat messages with the backend stand-in as the
 * app's protocol does, while the app under test is signed in as someone else.
 */
public class Device {
    public final BackendServer server;
    public final String mobile;
    /**
     * Set once in the constructor from the "Session Key" field of the check-mobile reply, then
     * sent as session_key with every later request.
     */
    public String session;

    public Device(Backend backend, String mobile) throws Exception {
        server = backend.server;
        this.mobile = mobile;
        session = call("new_checkMobile.php", new JSONObject().put("auth_key", LinkToNative.linkTo(3)).put("mobile", mobile))
                .getString("Session Key");
        // Must run after the check-mobile call, because it needs that reply's session key. The OTP
        // is read straight from server.otpFor, so the sign-in never waits on a message.
        call("verifyOTP.php", new JSONObject().put("otp", server.otpFor(mobile)).put("mobile", mobile).put("session_key", session));
    }

    public JSONObject call(String service, JSONObject request) throws Exception {
        // Locking on the server object makes this device's requests take turns with any other code
        // that locks the same object.
        synchronized (server) {
            return server.answer(service, request);
        }
    }

    /** Sends a chat message to the given number; returns its id. */
    public String send(String to, String text) throws Exception {
        String id = UUID.randomUUID().toString();
        // The sender's name and designation come from the server's own user record. getString
        // throws JSONException if user_name or user_desig is missing.
        JSONObject user = server.user(mobile);
        call("sendMessage.php", new JSONObject().put("message_id", id).put("message", text).put("message_type", "CHAT")
                .put("from_user_mobile", mobile).put("from_user_name", user.getString("user_name"))
                .put("from_user_designation", user.getString("user_desig")).put("to_user_mobile", to)
                .put("is_reply", "N").put("sent_datetime", String.valueOf(System.currentTimeMillis()))
                .put("mobile", mobile).put("session_key", session));
        return id;
    }

    /** The messages waiting for this device. */
    public JSONArray fetch() throws Exception {
        // getJSONArray throws JSONException when the reply has no Details array, so a bad reply
        // fails the caller instead of reading as an empty inbox.
        return call("getMessages.php", new JSONObject().put("mobile", mobile).put("session_key", session)).getJSONArray("Details");
    }
}
