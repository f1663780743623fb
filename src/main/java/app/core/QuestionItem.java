/*
 * Immutable record of one poll-day stage: nine strings and an icon resource id, fixed in the
 * constructor and read through getters. Because it is Serializable and holds only String and int
 * fields, it can be put whole into an Intent or Bundle extra.
 */
package app.core;

import java.io.Serializable;

/**
 * One poll-day stage as its page shows it. The strings are kept as given.
 */
public class QuestionItem implements Serializable {
    public final String questionNo;
    public final String questionText;
    public final String time;
    public final String psName;
    public final String updatedTime;
    public final String response;
    public final String closeTime;
    public final String transResponse;
    public final String reason;
    /**
     * A resource id taken as an int. Such ids are assigned per build, so a serialized copy only
     * makes sense within the same installed app.
     */
    public final int iconResId;

    /**
     * Nine of the ten parameters are Strings, so the compiler cannot catch two swapped arguments;
     * keep every call site in exactly this order.
     */
    public QuestionItem(String questionNo, String questionText, String time, String psName,
                        String updatedTime, String response, String closeTime,
                        String transResponse, String reason, int iconResId) {
        this.questionNo = questionNo;
        this.questionText = questionText;
        this.time = time;
        this.psName = psName;
        this.updatedTime = updatedTime;
        this.response = response;
        this.closeTime = closeTime;
        this.transResponse = transResponse;
        this.reason = reason;
        this.iconResId = iconResId;
    }

    public String getQuestionNo() {
        return questionNo;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getTime() {
        return time;
    }

    public String getPsName() {
        return psName;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public String getResponse() {
        return response;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getTransResponse() {
        return transResponse;
    }

    public String getReason() {
        return reason;
    }

    public int getIconResId() {
        return iconResId;
    }
}
