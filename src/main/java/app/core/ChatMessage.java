/*
 * Holds one chat message's fields and turns an epoch-millisecond time into display strings. Both
 * setTimeMillis and the six-argument constructor sort the time into today, yesterday or earlier
 * and format it in the fixed Asia/Calcutta zone. Only setTimeMillis also sets dayLabel. Identity
 * rests on messageId alone, which the constructor leaves unset, so setMessageId must run before
 * equals, hashCode, compareTo or toString-based lookups give a usable result.
 */
package app.core;

import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * equals, hashCode and compareTo all key on messageId.
 */
public class ChatMessage implements Comparable {
	public String title;
	public String extra;
	public String displayTime;
	public String author;
	public String dayLabel;
	public String messageId;
	public Long unreadCount;

	public long getTimeMillis() {
		return timeMillis;
	}

	/**
	 * Epoch milliseconds; assigning this field directly leaves date, displayTime and dayLabel
	 * stale, while setTimeMillis refreshes all three.
	 */
	public long timeMillis;
	public long rowId;
	public String flagCode = "N";
	public String tag;
	public boolean selected = false;
	public boolean hidden = false;
	public String payload;
	public boolean pinned = false;
	public boolean muted = false;

	public String getPayload() {
		return payload;
	}

	public String getDayLabel() {
		return dayLabel;
	}

	/**
	 * Picks one of three formats: today gives "Today h:mm a", yesterday gives "Yesterday  h:mm a",
	 * and anything else gives the full date and time with seconds.
	 */
	public void setTimeMillis(long timeMillis) {
		this.timeMillis = timeMillis;
		try {
			this.date = new Date(timeMillis);
		} catch (Exception e) {
		}

		Date parsedTime = new Date(timeMillis);

		// Android's DateUtils decides which day counts as today, while every formatter below uses
		// the fixed zone.
		if (android.text.format.DateUtils.isToday(timeMillis)) {
			DateFormat sdf = new SimpleDateFormat("h:mm a");
			sdf.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
			String displayVal = sdf.format(parsedTime);
			// dayLabel is one of the fixed words TODAY or YESTERDAY, or a formatted date, so
			// entries from the same day share a label.
			dayLabel = "TODAY";
			setDisplayTime("Today " + displayVal);
		} else if (isYesterday(parsedTime)) {
			DateFormat sdf = new SimpleDateFormat("h:mm a");
			sdf.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
			String displayVal = sdf.format(parsedTime);
			setDisplayTime("Yesterday  " + displayVal);
			dayLabel = "YESTERDAY";
		} else {
			DateFormat sdf = new SimpleDateFormat("MMM dd,yyyy h:mm:ss a");
			sdf.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
			String displayVal = sdf.format(parsedTime);
			setDisplayTime(displayVal);
			try {
				// The date-only label has a month abbreviation, a two-digit day, a comma and the
				// year, with no space after the comma.
				DateFormat dlf = new SimpleDateFormat("MMM dd,yyyy");
				dlf.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
				dayLabel = dlf.format(parsedTime);
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * Moves the time one day forward and asks whether that lands today; a message sent 25 hours
	 * ago, shifted to 1 hour ago, counts as yesterday.
	 */
	public static boolean isYesterday(Date date) {
		return android.text.format.DateUtils.isToday(date.getTime()
				+ DateUtils.DAY_IN_MILLIS);
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setUnreadCount(Long unreadCount) {
		this.unreadCount = unreadCount;
	}

	public String getTag() {
		return this.tag;
	}

	public Long getUnreadCount() {
		return unreadCount;
	}

	public boolean isSelected() {
		return selected;
	}

	public Date date;
	public boolean incoming;
	public String body;
	public String syncFlag = "N";
	public int retryCount = 0;
	public boolean downloaded = false;
	public String category;

	public void setCategory(String category) {
		this.category = category;
	}

	@Override
	public String toString() {
		return String.valueOf(this.messageId);
	}

	public ChatMessage() {
	}

	/**
	 * msgId is read as epoch milliseconds for the time, and authorName goes to title, not author;
	 * messageId, author and dayLabel stay unset.
	 */
	public ChatMessage(String payload, boolean isIncoming, String msg,
			String authorName, String msgId, String category) {
		setPayload(payload);
		setTitle(authorName);
		try {
			this.timeMillis = Long.parseLong(msgId);
		} catch (Exception e) {
		}
		// This parse sits outside the try, so a non-numeric msgId throws NumberFormatException
		// here even though the first parse was caught.
		Date parsedTime = new Date(Long.parseLong(msgId));
		this.setDate(parsedTime);

		if (android.text.format.DateUtils.isToday(Long.parseLong(msgId))) {
			DateFormat sdf = new SimpleDateFormat("h:mm a");
			sdf.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
			String displayVal = sdf.format(parsedTime);
			setDisplayTime("Today " + displayVal);
		} else if (isYesterday(parsedTime)) {
			DateFormat sdf = new SimpleDateFormat("h:mm a");
			sdf.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
			String displayVal = sdf.format(parsedTime);
			setDisplayTime("Yesterday  " + displayVal);
		} else {
			DateFormat sdf = new SimpleDateFormat("MMM dd,yyyy h:mm:ss a");
			sdf.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
			String displayVal = sdf.format(parsedTime);
			setDisplayTime(displayVal);
		}
		setBody(msg);
		setIncoming(isIncoming);
		setCategory(category);
	}

	public void setDisplayTime(String displayTime) {
		this.displayTime = displayTime;
	}

	public String getDisplayTime() {
		return displayTime;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

	public String getAuthor() {
		return author;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public long getRowId() {
		return rowId;
	}

	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	public boolean isIncoming() {
		return incoming;
	}

	public boolean isIncomingMessage() {
		return isIncoming();
	}

	public void setIncoming(boolean incoming) {
		this.incoming = incoming;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getBody() {
		return body;
	}

	// Orders by message id: 0 when both messages share the same id.
	public int compareMessageId(ChatMessage message) {
		// String comparison is lexicographic, so "9" sorts after "10"; a null id on either side
		// throws NullPointerException.
		return this.messageId.compareTo(message.getMessageId());
	}

	/**
	 * Orders by message id, as equals does. A non-ChatMessage argument throws ClassCastException.
	 */
	@Override
	public int compareTo(Object y) {
		return this.compareMessageId((ChatMessage) y);
	}

	@Override
	public boolean equals(Object obj) {
		// The null check is redundant with instanceof, which is already false for null.
		if (obj == null || !(obj instanceof ChatMessage)) {
			return false;
		}

		// Throws NullPointerException if this message's messageId is null.
		return this.messageId.equals(((ChatMessage) obj).messageId);
	}

	public boolean isMuted() {
		return muted;

	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	/**
	 * Keys on messageId, as equals does.
	 */
	@Override
	public int hashCode() {
		return this.messageId.hashCode();
	}
}
