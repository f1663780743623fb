/*
 * Carries one chat message between its JSON text and Java fields. The string constructor fills
 * fields from matching keys, setters and getters adjust or read them, and toJson writes the
 * non-null ones back under the same keys. Every value stays a string, so flags such as delivered,
 * remote_seen or is_reply hold whatever text the sender used and are never turned into booleans.
 * The fields are public, so code may also assign them directly, with the same effect as the
 * setters.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Chat message whose fields are all strings, each mapped to one snake_case JSON key. A key that is
 * absent leaves its field null, not an empty string.
 */
public class MessagePayload {
    /**
     * Each field pairs with one fixed key string that appears in both the constructor and toJson.
     * Changing a key in only one of them makes that field vanish on a round trip, while renaming
     * the Java field alone changes nothing in the JSON.
     */
    public String toUserName;
    public String toUserDesignation;
    public String messageId;
    public String fromUserMobile;
    public String toUserMobile;
    public String fromUserName;
    public String fromUserDesignation;
    /**
     * All time fields keep the raw text received; no date parsing or format check happens in this
     * class.
     */
    public String sentDatetime;
    public String messageType;
    public String message;
    public String isReply;
    /**
     * Nothing here checks that a reply id is present when isReply is set, or absent when it is
     * not.
     */
    public String replyMessageId;
    public String delivered;
    public String deliveredTime;
    public String remoteSeen;
    public String seenTime;
    public String tags;
    public String expiryTime;
    /**
     * A key set through setSessionKey goes into every toJson result of this instance until it is
     * replaced or set to null.
     */
    public String sessionKey;

    /**
     * This field is set only through setMobile and is written by toJson. The JSON constructor
     * never reads a "mobile" key, so the value is lost on a round trip.
     */
    public String mobile;

    /**
     * Leaves every field null, so toJson on a fresh instance yields an empty object.
     */
    public MessagePayload() {

    }

    /**
     * Parses a JSON object string, reading keys in the order below. A parse or type error stops
     * the rest, so fields before the failing key keep their values and later ones stay null. Null
     * or non-object input leaves everything null, and no exception escapes.
     */
    public MessagePayload(String message) {
        try {
            // Example: {"message_id":"7","message":"hi"} sets messageId to "7" and message to "hi"
            // and leaves the other seventeen fields and mobile null. toJson then rebuilds an
            // object with just those two keys.
            JSONObject jsonObject = new JSONObject(message);

            // The has() check means a missing key leaves its field null instead of throwing and
            // skipping the remaining keys.
            if(jsonObject.has("to_user_name")) {
                this.toUserName = jsonObject.getString("to_user_name");
            }

            if(jsonObject.has("to_user_designation")) {
                this.toUserDesignation = jsonObject.getString("to_user_designation");
            }

            // message_id is read third, so a failure on to_user_name or to_user_designation leaves
            // it null even when the key is present.
            if(jsonObject.has("message_id")) {
                this.messageId = jsonObject.getString("message_id");
            }

            if(jsonObject.has("from_user_mobile")) {
                this.fromUserMobile = jsonObject.getString("from_user_mobile");
            }

            if(jsonObject.has("to_user_mobile")) {
                this.toUserMobile = jsonObject.getString("to_user_mobile");
            }

            if(jsonObject.has("from_user_name")) {
                this.fromUserName = jsonObject.getString("from_user_name");
            }

            if(jsonObject.has("from_user_designation")) {
                this.fromUserDesignation = jsonObject.getString("from_user_designation");
            }

            if(jsonObject.has("sent_datetime")) {
                this.sentDatetime = jsonObject.getString("sent_datetime");
            }

            if(jsonObject.has("message_type")) {
                this.messageType = jsonObject.getString("message_type");
            }

            if(jsonObject.has("message")) {
                this.message = jsonObject.getString("message");
            }

            if(jsonObject.has("is_reply")) {
                this.isReply = jsonObject.getString("is_reply");
            }

            if(jsonObject.has("reply_message_id")) {
                this.replyMessageId = jsonObject.getString("reply_message_id");
            }

            if(jsonObject.has("delivered")) {
                this.delivered = jsonObject.getString("delivered");
            }

            if(jsonObject.has("delivered_time")) {
                this.deliveredTime = jsonObject.getString("delivered_time");
            }

            if(jsonObject.has("remote_seen")) {
                this.remoteSeen = jsonObject.getString("remote_seen");
            }

            if(jsonObject.has("seen_time")) {
                this.seenTime = jsonObject.getString("seen_time");
            }

            if(jsonObject.has("tags")) {
                this.tags = jsonObject.getString("tags");
            }

            if(jsonObject.has("expiry_time")) {
                this.expiryTime = jsonObject.getString("expiry_time");
            }

            // session_key is read last, so it is the field left null by a failure on any earlier
            // key.
            if(jsonObject.has("session_key")) {
                this.sessionKey = jsonObject.getString("session_key");
            }

        } catch (Exception e) {
            // malformed input leaves the remaining fields unset
        }
    }

    /**
     * Passing null here drops to_user_name from later toJson output, because null fields are
     * skipped.
     */
    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    /**
     * Returns null when the parsed text had no message key and setMessage never ran.
     */
    public String getMessage() {
        return message;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getTags() {
        return tags;
    }

    /**
     * Builds a JSON object holding only the non-null fields. Null fields are left out rather than
     * written as JSON null, so the receiver sees those keys as absent.
     */
    public JSONObject toJson() {
        // HashMap keeps no key order, so the order of keys in the serialized output is
        // unspecified.
        Map<String, String> data = new HashMap<>();

        // Only null is skipped: an empty string is still written, so message "" yields
        // "message":"" in the output.
        if(toUserName != null) {
            data.put("to_user_name", toUserName);
        }

        if(toUserDesignation != null) {
            data.put("to_user_designation", toUserDesignation);
        }

        if(messageId != null) {
            data.put("message_id", messageId);
        }

        if(fromUserMobile != null) {
            data.put("from_user_mobile", fromUserMobile);
        }

        if(toUserMobile != null) {
            data.put("to_user_mobile", toUserMobile);
        }

        if(fromUserName != null) {
            data.put("from_user_name", fromUserName);
        }

        if(fromUserDesignation != null) {
            data.put("from_user_designation", fromUserDesignation);
        }

        if(sentDatetime != null) {
            data.put("sent_datetime", sentDatetime);
        }

        if(messageType != null) {
            data.put("message_type", messageType);
        }

        if(message != null) {
            data.put("message", message);
        }

        if(isReply != null) {
            data.put("is_reply", isReply);
        }

        if(replyMessageId != null) {
            data.put("reply_message_id", replyMessageId);
        }

        if(delivered != null) {
            data.put("delivered", delivered);
        }

        if(deliveredTime != null) {
            data.put("delivered_time", deliveredTime);
        }

        if(remoteSeen != null) {
            data.put("remote_seen", remoteSeen);
        }

        if(seenTime != null) {
            data.put("seen_time", seenTime);
        }

        if(tags != null) {
            data.put("tags", tags);
        }

        if(expiryTime != null) {
            data.put("expiry_time", expiryTime);
        }

        if(sessionKey != null) {
            data.put("session_key", sessionKey);
        }

        // Written under "mobile" even though the parsing constructor ignores that key.
        if(mobile != null) {
            data.put("mobile", mobile);
        }

        // Each call builds a fresh object from a local map of immutable strings, so later field
        // changes never alter an object already returned.
        return new JSONObject(data);
    }


    /**
     * Stores the text unchanged; toJson writes it under is_reply for the receiver to interpret.
     */
    public void setIsReply(String isReply) {
        this.isReply = isReply;
    }

    public void setToUserDesignation(String toUserDesignation) {
        this.toUserDesignation = toUserDesignation;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setFromUserMobile(String fromUserMobile) {
        this.fromUserMobile = fromUserMobile;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setFromUserDesignation(String fromUserDesignation) {
        this.fromUserDesignation = fromUserDesignation;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setToUserMobile(String toUserMobile) {
        this.toUserMobile = toUserMobile;
    }

    /**
     * Returns the raw message_type text, or null when neither the parsed JSON nor a setter
     * supplied it.
     */
    public String getMessageType() {
        return messageType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getFromUserDesignation() {
        return fromUserDesignation;
    }

    public String getToUserDesignation() {
        return toUserDesignation;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getSentDatetime() {
        return sentDatetime;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getFromUserMobile() {
        return fromUserMobile;
    }
}
