package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageStore {

	public final Context context;
	public SQLiteDatabase db;
	public DatabaseHelper helper;


	/**
	 * Projection for every query() call. Each column read by name from those cursors must be
	 * listed here, or getColumnIndex finds nothing.
	 */
	public String[] columns={"deliveryReceiptId","sendReadReceiptYN","sendReadReceiptYNTime","message_id","sent_ackYN","receiver_ackYN","meReadYN","id","message","type","sent_yn","chat_with","author","timeStamp"};
	public MessageStore(Context ctx) 
	{
		this.context = ctx;
		helper = new DatabaseHelper(context);

	}


	/**
	 * The caller must have opened db and owns the returned cursor.
	 */
	public Cursor loadDistinctChats() {
		return db.rawQuery("SELECT  DISTINCT chat_with FROM Gim3e55a9es WHERE message IS NOT NULL  ORDER BY id DESC",
				null);
	}

	public int countUnread() {
		int a=0;
		try {
			openWritableDatabase();
			Cursor readc = db
					.rawQuery(
							"select count(*) from Gim3e55a9es where  meReadYN='N' AND sent_yn='N'  ORDER BY id DESC LIMIT 100",
							null);
			readc.moveToFirst();
			a= readc.getInt(0);
			readc.close();
			closeDatabase();
		} catch (Exception ec) {
		}
		return a;
	}
	
	/**
	 * This closes the shared db. Methods that use db without calling openWritableDatabase first
	 * need an open db from the caller.
	 */
	public void closeDatabase() {
		try {
			helper.close();
			
		} catch (Exception ec) {
		}
	}
	public static class DatabaseHelper extends SQLiteOpenHelper
	{
		public DatabaseHelper(Context context)
		{
			// Schema changes only reach existing installs when this version number is raised,
			// which is what triggers onUpgrade.
			super(context, "_dEln.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// message_id is NOT NULL UNIQUE, so each message id appears at most once. The finders
			// and counters rely on that.
			db.execSQL("CREATE TABLE Gim3e55a9es (id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "chat_with TEXT,message TEXT,type TEXT ,receiverReadYNTime NUMBER,receiverReadYN TEXT DEFAULT 'N',"
					+ "messagePriority TEXT DEFAULT 'N',messageType TEXT DEFAULT 'N',sent_ackYNTime NUMBER,meReadYNTime NUMBER,"
					+ "sent_yn TEXT,meReadYN TEXT DEFAULT 'N',"
					+ "sent_ackYN TEXT DEFAULT 'N',receiver_ackYN TEXT DEFAULT 'N',receiver_ackYNTime NUMBER,"
					+ "author TEXT ,message_id TEXT  not null unique , timeStamp NUMBER,"
					+ "sendReadReceiptYN TEXT DEFAULT 'N',sendReadReceiptYNTime NUMBER,"
					+ "receivedReadReceiptYN TEXT DEFAULT 'N',deliveryReceiptId TEXT DEFAULT 'N',"
					+ "receivedReadReceiptYNTime NUMBER  );");
			
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}
		
		
	}
	
	/**
	 * The offset is a row id, not a row count. With 0 it returns the newest limit rows of the
	 * chat. Otherwise it returns the newest limit rows with id below offset, oldest first.
	 * Example: ids 1..10, limit 3: offset 0 gives 8,9,10, and offset 8 gives 5,6,7. It returns
	 * null if the query fails and an empty list if nothing matches.
	 */
	public List loadMessages(String chat_with, int limit,int offset) 
	{
		List <ChatMessage> msgs=new ArrayList<>();
		try
		{
			openWritableDatabase();
			Cursor c = null;
			try {
				if (offset == 0) {
					c = db
							.rawQuery(
									"SELECT * FROM (SELECT * FROM Gim3e55a9es WHERE  chat_with=?  ORDER BY id DESC LIMIT ?) ORDER BY id ASC",
									new String[] { chat_with, String.valueOf(limit) });
							;
				} else {
					c = db
							.rawQuery(
									" SELECT * FROM (SELECT * FROM Gim3e55a9es "
											+ " WHERE id<? AND chat_with=?     ORDER BY id DESC LIMIT ?) ORDER BY id ASC",
									new String[] { String.valueOf(offset), chat_with,
											String.valueOf(limit) });
							;
				}

			} catch (Exception e) {
			}
			if (c == null)
				return null;
			while (c.moveToNext()) {
				String timeStamp;
				String messageBody, msgAuthor, msgType;
				boolean selfAuthored;
				messageBody = c.getString(c.getColumnIndex("message"));
				msgAuthor = c.getString(c.getColumnIndex("author"));
				msgType = c.getString(c.getColumnIndex("type"));
				
				// A null sent_yn throws here. The outer catch then ends the loop and the rows read
				// so far are returned.
				selfAuthored = c.getString(c.getColumnIndex("sent_yn")).contains("Y");
				timeStamp = c.getString(c.getColumnIndex("timeStamp"));
				ChatMessage msg = new ChatMessage(messageBody,selfAuthored,msgType, msgAuthor, timeStamp, "");
				try {
					// A null or non-numeric timeStamp leaves the time in millis unset.
					msg.setTimeMillis(Long.parseLong(timeStamp));
				} catch (Exception e) {
				}
				// The row id, not the timeStamp column, goes into setRowId. That id is the
				// value loadMessages and loadMessagesAfter compare against as their offset.
				msg.setRowId(Long.parseLong(c.getString(c.getColumnIndex("id"))));
				msg.setAuthor(c.getString(c.getColumnIndex("chat_with")));
				msg.setMessageId(c.getString(c.getColumnIndex("message_id")));
				msg.setTag(c.getString(c.getColumnIndex("sent_ackYN")));
				msg.setExtra(c.getString(c.getColumnIndex("receiver_ackYN")));
				msg.setMessageId(c.getString(c.getColumnIndex("message_id")));
				msg.setAuthor(c.getString(c.getColumnIndex("chat_with")));
				msgs.add(msg);

			}
			c.close();
		} catch (Exception ec) {
		}
		finally
		{
			 closeDatabase();
		}
		return msgs;
	}

	public MessageStore openWritableDatabase() {
		db=helper.getWritableDatabase();
		return this;
		
	}
	
	public boolean hasSentAck(ChatMessage message) {
		
		Cursor cursor = db.query("Gim3e55a9es", columns, "message_id=? AND sent_ackYN=? ",
				new String[] { message.getMessageId(),"Y" }, null, null, null);
		boolean exists=cursor.moveToFirst();
		cursor.close();
		return exists;
		
	}
	/**
	 * Returns the single matching message, or null if none or the query fails.
	 */
	public ChatMessage findByMessageId(String message_id) {
		ChatMessage found = null;
		ChatMessage msg = null;
		try {
			openWritableDatabase();
			Cursor cursor = null;
			try {
				 cursor = db.query("Gim3e55a9es", columns, "message_id=? ",
						new String[] { message_id }, null, null, null);
			}
			catch (Exception e) {
			}
			if(cursor==null)return null;
			try {
				while (cursor.moveToNext()) {
					
					String timeStamp;
					String messageBody, msgAuthor, msgType;
					boolean selfAuthored;
					messageBody = cursor.getString(cursor.getColumnIndex("message"));
					msgAuthor = cursor.getString(cursor.getColumnIndex("author"));
					msgType = cursor.getString(cursor.getColumnIndex("type"));
					
					selfAuthored = cursor.getString(cursor.getColumnIndex("sent_yn")).contains("Y");
					timeStamp = cursor.getString(cursor.getColumnIndex("timeStamp"));
					msg = new ChatMessage(messageBody,selfAuthored,msgType, msgAuthor, timeStamp, "");
					try {
						msg.setTimeMillis(Long.parseLong(timeStamp));
					} catch (Exception e) {
					}
					msg.setRowId(Long.parseLong(cursor.getString(cursor.getColumnIndex("id"))));
					msg.setAuthor(cursor.getString(cursor.getColumnIndex("chat_with")));
					msg.setMessageId(cursor.getString(cursor.getColumnIndex("message_id")));
					msg.setTag(cursor.getString(cursor.getColumnIndex("sent_ackYN")));
					msg.setExtra(cursor.getString(cursor.getColumnIndex("receiver_ackYN")));
					msg.setMessageId(cursor.getString(cursor.getColumnIndex("message_id")));
					msg.setAuthor(cursor.getString(cursor.getColumnIndex("chat_with")));
					found = msg;
				}
				cursor.close();
			}
			catch (Exception ex) {
				// keep whatever message was read before the failure
				found = msg;
			}
		} catch (Exception ec) {
		}
		finally
		{
			 closeDatabase();
		}
		return found;
	}

	/**
	 * Requires an open db and leaves it open.
	 */
	public long countUnreadForChat(String chat_with) {
		Cursor readc = db
				.rawQuery(
						"select count(*) from Gim3e55a9es where chat_with=? AND meReadYN='N' AND sent_yn='N'  ORDER BY id DESC LIMIT 100",
						new String[]{chat_with});
		readc.moveToFirst();
		int a = readc.getInt(0);
		readc.close();
		return a;
	}
	
	/**
	 * Returns false only when the row already has sent_ackYN 'Y'. It returns true otherwise, even
	 * if the update throws.
	 */
	public boolean markAsSent(ChatMessage message,boolean getEcho)
	{
		try {				
			if(hasSentAck(message))
			{
				return false;
			}
			ContentValues cv = new ContentValues();
			cv.put("sent_ackYN", message.getTag());
			db.update("Gim3e55a9es", cv, "message_id=? ",
					new String[] { String.valueOf(message.getMessageId()) });
		} catch (Exception ec) {
		}
		return true;

	}
	
	public void deleteAll() 
	{
		try 
		{
			db.delete("Gim3e55a9es", null, null);
		} catch (Exception ec) {
		}
	}

	
	/**
	 * Because message_id is unique, this returns 0 or 1.
	 */
	public int countByMessageId(String message_id) {
		int i=0;
		Cursor cursor = db.query("Gim3e55a9es", columns, "message_id=? ",
				new String[] { message_id }, null, null, null);
		cursor.moveToNext();
		if (cursor.moveToFirst()) {
			i=cursor.getCount();
		}
		try {
			cursor.close(); 
		} catch (Exception ec) {
			
		}
		return i;
	}
	/**
	 * Rows with sent_yn 'Y' whose ack is 'E', 'N' or missing, oldest first.
	 */
	public List loadPendingMessages() 
	{
		List <ChatMessage> msgs=new ArrayList<>();
		try
		{
			openWritableDatabase();
			Cursor c = null;
			try 
			{					
				 c = db.query("Gim3e55a9es", columns,
						"(sent_ackYN=? OR sent_ackYN=? OR sent_ackYN IS NULL ) AND sent_yn=? ", new String[] { "E", "N","Y" }, 
						null, null, "id ASC");
			}
			catch (Exception ex) {
			}
			if(c==null)return null;
			while (c.moveToNext()) 
			{					
				String timeStamp;
				String messageBody, msgAuthor, msgType;
				boolean selfAuthored;
				messageBody = c.getString(c.getColumnIndex("message"));
				msgAuthor = c.getString(c.getColumnIndex("author"));
				msgType = c.getString(c.getColumnIndex("type"));
				
				selfAuthored = c.getString(c.getColumnIndex("sent_yn")).contains("Y");
				timeStamp = c.getString(c.getColumnIndex("timeStamp"));
				ChatMessage msg = new ChatMessage(messageBody,selfAuthored,msgType, msgAuthor, timeStamp, "");
				try {
					msg.setTimeMillis(Long.parseLong(timeStamp));
				} catch (Exception e) {
				}
				msg.setRowId(Long.parseLong(c.getString(c.getColumnIndex("id"))));
				msg.setAuthor(c.getString(c.getColumnIndex("chat_with")));
				msg.setMessageId(c.getString(c.getColumnIndex("message_id")));
				msg.setTag(c.getString(c.getColumnIndex("sent_ackYN")));
				msg.setExtra(c.getString(c.getColumnIndex("receiver_ackYN")));
				msg.setMessageId(c.getString(c.getColumnIndex("message_id")));
				msg.setAuthor(c.getString(c.getColumnIndex("chat_with")));
				msgs.add(msg);
			}
			c.close();
		} catch (Exception ec) {
		}
		finally
		{
			 closeDatabase();
		}
		return msgs;
	}

	
	public  long insertMessage(ChatMessage message) 
	{
		long rowId=-1;
		try
		{
			openWritableDatabase();
			
			boolean exists;
			// message_id is unique, so this check keeps the insert from failing on a duplicate. In
			// that case -1 is returned, as on any error.
			exists=countByMessageId(message.getMessageId()) > 0;
			if(!exists)
			{
			String chatWith=message.getAuthor();
			String author=message.getTitle();
			if (!exists) 
			{
				ContentValues cv = new ContentValues();
				// The message, type, chat_with and author columns are filled from getPayload,
				// getBody, getAuthor and getTitle. The loaders read them back in that pairing, so
				// change both sides together.
				cv.put("message", message.getPayload());
				cv.put("type", message.getBody());
				cv.put("sent_yn", message.isIncomingMessage() ? "Y" : "N");
				
				
				if(message.isIncomingMessage())
				{					
					// Rows with sent_yn 'Y' are marked read so the unread counts, which need
					// sent_yn='N', never include them.
					cv.put("meReadYN", "Y");
				}
				cv.put("receiver_ackYN", message.getExtra());
				cv.put("timeStamp", message.getTimeMillis());				
				cv.put("chat_with", chatWith);
				cv.put("author",author);
				cv.put("message_id", message.getMessageId());
				
				
				// Unless the message is muted or selected, this overwrites the receiver_ackYN put
				// above with 'N'. It also marks the row 'E', which loadPendingMessages picks up
				// when sent_yn is 'Y'.
				if (!message.isMuted()&& !message.isSelected()) {
					cv.put("sent_ackYN", "E");
					cv.put("receiver_ackYN", "N");
				}
				
				
				
				rowId=db.insert("Gim3e55a9es", null, cv);
			}
			}
		} catch (Exception ec) {
		}
		finally
		{
			 closeDatabase();
		}
		return rowId;
	}


	public Cursor queryLatestForChat(String chat_with) {
		return db.query("Gim3e55a9es", columns, "chat_with=? ",
				new String[] { chat_with},
				null, null, "id DESC LIMIT 1");
	}

	/**
	 * All rows of the chat with id above offset, oldest first, with no limit.
	 */
	public List loadMessagesAfter(String chat_with, int offset) 
	{
		List <ChatMessage> msgs=new ArrayList<>();
		try
		{
			openWritableDatabase();
			Cursor c = null;
			try 
			{						
							c = db
									.rawQuery(
											" SELECT * FROM Gim3e55a9es "
													+ " WHERE id>? AND chat_with=?  ORDER BY id ASC ",
											new String[] { String.valueOf(offset),chat_with });
											
			} catch (Exception e) {
			}
			if (c == null)
				return null;
			while (c.moveToNext()) {
				String timeStamp;
				String messageBody, msgAuthor, msgType;
				boolean selfAuthored;
				messageBody = c.getString(c.getColumnIndex("message"));
				msgAuthor = c.getString(c.getColumnIndex("author"));
				msgType = c.getString(c.getColumnIndex("type"));
				
				selfAuthored = c.getString(c.getColumnIndex("sent_yn")).contains("Y");
				timeStamp = c.getString(c.getColumnIndex("timeStamp"));
				ChatMessage msg = new ChatMessage(messageBody,selfAuthored,msgType, msgAuthor, timeStamp, "");
				try {
					msg.setTimeMillis(Long.parseLong(timeStamp));
				} catch (Exception e) {
				}
				msg.setRowId(Long.parseLong(c.getString(c.getColumnIndex("id"))));
				msg.setAuthor(c.getString(c.getColumnIndex("chat_with")));
				msg.setMessageId(c.getString(c.getColumnIndex("message_id")));
				msg.setTag(c.getString(c.getColumnIndex("sent_ackYN")));
				msg.setExtra(c.getString(c.getColumnIndex("receiver_ackYN")));
				msg.setMessageId(c.getString(c.getColumnIndex("message_id")));
				msg.setAuthor(c.getString(c.getColumnIndex("chat_with")));
				msgs.add(msg);
			}
			c.close();
		} catch (Exception ec) {
		}
		finally
		{
			 closeDatabase();
		}
		return msgs;		
	}

	/**
	 * One entry per chat holding its newest message, with that chat's unread count.
	 */
	public List loadAllChatMessages() 
	{
		List <ChatMessage> msgs=new ArrayList<>();
		try
		{
			openWritableDatabase();
			Cursor chats=loadDistinctChats();			
			if(chats==null)return null;
			while (chats.moveToNext()) 
			{
				String chat_with=chats.getString(0);
				
				Cursor c =queryLatestForChat(chat_with);
				if(c==null)return null;
				while (c.moveToNext()) 
				{	
					Long unReadCount=countUnreadForChat(chat_with);
					
					String timeStamp;
					String messageBody, msgAuthor, msgType;
					boolean selfAuthored;
					messageBody = c.getString(c.getColumnIndex("message"));
					msgAuthor = c.getString(c.getColumnIndex("author"));
					msgType = c.getString(c.getColumnIndex("type"));
					
					selfAuthored = c.getString(c.getColumnIndex("sent_yn")).contains("Y");
					timeStamp = c.getString(c.getColumnIndex("timeStamp"));
					ChatMessage msg = new ChatMessage(messageBody,selfAuthored,msgType, msgAuthor, timeStamp, "");
					
					msg.setUnreadCount(unReadCount);
					try {
						msg.setTimeMillis(Long.parseLong(timeStamp));
					} catch (Exception e) {
					}
					msg.setRowId(Long.parseLong(c.getString(c.getColumnIndex("id"))));
					msg.setAuthor(c.getString(c.getColumnIndex("chat_with")));
					msg.setMessageId(c.getString(c.getColumnIndex("message_id")));
					msg.setTag(c.getString(c.getColumnIndex("sent_ackYN")));
					msg.setExtra(c.getString(c.getColumnIndex("receiver_ackYN")));
					msg.setMessageId(c.getString(c.getColumnIndex("message_id")));
					msg.setAuthor(c.getString(c.getColumnIndex("chat_with")));
					msgs.add(msg);
				}
				c.close();
			}
			chats.close();

		} catch (Exception ec) {
		}
		finally
		{
			closeDatabase();
		}
		return msgs;
	}

	public void markChatRead(String chat_with) {
		try
		{
			ContentValues cv = new ContentValues();
		
			cv.put("meReadYN", "Y");
			db.update("Gim3e55a9es", cv, "chat_with=?",
					new String[] { String.valueOf(chat_with) });
		}
		catch (Exception e) {
		}
	}
}
