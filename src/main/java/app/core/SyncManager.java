/*
 * Talks to the server for chat messages, contacts, the push token and the session key; each
 * request is a Volley POST through FormRequest whose one form field, token, holds JSON encrypted
 * with CryptoHelper. The methods share static state: appContext, which most entry points overwrite
 * and the callbacks read back through getAppContext; one lazily created RequestQueue; and
 * syncInProgress, held true by refreshSessionKey while its request is pending so the senders and
 * fetchers return early. startSync starts these calls on separate threads, most of them two
 * seconds apart. Fetched messages go into MessageStore, are broadcast inside the app and
 * acknowledged with sendMessageReceipt.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import in.nic.kerala.election.Tvm01.BGWorker;

import in.nic.kerala.election.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncManager {

    /**
     * Replaced by a new NetworkUtils on each call just before the connectivity check, so it only
     * ever holds the most recent instance.
     */
    public static NetworkUtils connectionManager;
    /**
     * Created on first need through VolleyFactory with whatever appContext holds at that moment,
     * then reused by every later request from this class.
     */
    public static RequestQueue requestQueue;
    /**
     * Only refreshSessionKey sets this to true, and its success handler, error handler and catch
     * block clear it again. While it is true, fetchContacts, sendMessage, updatePushToken,
     * sendPendingMessages and fetchMessages return without queuing anything; sendMessageReceipt
     * and requestFirebaseToken do not check it.
     */
    public static boolean syncInProgress = false;
    /**
     * Initial timeout for every DefaultRetryPolicy here. With one retry and a backoff multiplier
     * of 1.0, Volley doubles the timeout for the retry, so an attempt may wait 25000 ms and the
     * retry 50000 ms before the error listener runs.
     */
    public static int requestTimeoutMs = 25000;
    /**
     * Holds the last Context given to an entry point. Callbacks and getParams read it only when
     * they run, so a later call can change the Context an earlier, still queued request uses.
     */
    public static Context appContext;

    public SyncManager() {
    }

    /**
     * Posts the mobile and session key and stores the Details array from the reply as JSON text
     * under CONTACTS_01. It returns quietly, with nothing queued, when a session refresh is
     * pending or the device is offline.
     */
    public static void fetchContacts(Context context) {
        appContext = context;
        if (syncInProgress) {
            return;
        }

        String serviceUrl = RoleHelper.getServiceUrl(2, context);

        connectionManager = new NetworkUtils();

        // Only a connected device goes on; offline the call ends here, and this method schedules
        // no later attempt.
        if (connectionManager.isConnected(appContext)) {
            // do nothing
        } else {
            return;
        }

        Request stringRequest = new FormRequest(Request.Method.POST,
                serviceUrl,
                new Either.SuccessListener<String>() {
                    @Override
                    public void handleResponse(final String response) {
                        try {
                            // Surrounding whitespace is trimmed before parsing; a reply that is
                            // not a JSON object throws and is only logged.
                            JSONObject jsonObject = new JSONObject(response.trim());
                            if (jsonObject.has("Status")) {
                                // A substring test, not equality, so any Status value containing
                                // invalidate, such as "session invalidated", ends the session.
                                if (jsonObject.getString("Status").contains("invalidate")) {
                                    expireSession("getService invalidate");
                                    return;
                                }
                            }
                            // The saved text replaces the whole stored list; a reply without
                            // Details leaves the earlier contacts untouched.
                            if (jsonObject.has("Details")) {
                                // Store in preferences
                                PrefsHelper.saveString("CONTACTS_01", jsonObject.getJSONArray("Details").toString(), SyncManager.getAppContext());
                            }
                        } catch (Exception e) {
                            LogHelper.log("DEVTAG", String.valueOf(e.getLocalizedMessage()));
                        }
                    }
                },
                new Either.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        LogHelper.log("DEVTAG", String.valueOf(error));
                    }
                }) {

            // Volley asks for the parameters when it builds the request body, so the mobile and
            // session key are read then, not when the request was created. The {"document":{...}}
            // text is encrypted whole and sent as the single field token.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                CryptoHelper crypt = new CryptoHelper();
                String params1 = "{\"document\":{\"mobile\":\"" +
                        RoleHelper.getMobile(SyncManager.getAppContext()) +
                        "\",\"session_key\":\"" +
                        RoleHelper.getSessionKey(SyncManager.getAppContext()) +
                        "\"}}";
                String encrypt1 = crypt.encrypt(params1);
                params.put("token", encrypt1);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(requestTimeoutMs, 1, 1.0f));
        // Add the request to the request queue.
        if (requestQueue == null) {
            // The queue is created once, on the first request from any method, and every later
            // call reuses it.
            requestQueue = VolleyFactory.getRequestQueue(appContext);
        }
        requestQueue.add(stringRequest);
    }

	
	/**
	 * Posts one chat message. The body is the message's payload, encrypted as it is, with no
	 * mobile or session key added.
	 */
	public static void sendMessage(final ChatMessage message, Context context) {
        appContext = context;
        // While a refresh is pending the message is not posted; the method returns void, so the
        // caller gets no sign that nothing was sent.
        if (syncInProgress) {
            return;
        }

        String serviceUrl = RoleHelper.getServiceUrl(3, context);

        connectionManager = new NetworkUtils();

        if (connectionManager.isConnected(appContext)) {
            // do nothing
        } else {
            return;
        }

        Request stringRequest = new FormRequest(Request.Method.POST,
                serviceUrl,
                new Either.SuccessListener<String>() {
                    @Override
                    public void handleResponse(final String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.trim());
                            if (jsonObject.has("Status")) {
                                if (jsonObject.getString("Status").contains("invalidate")) {
                                    expireSession("sendMessage invalidate");
                                    return;
                                }
												
								// Only a Status containing true together with a message_id updates
								// the local record; any other reply leaves the message as it was.
								if (jsonObject.getString("Status").contains("true")) {
									if(jsonObject.has("message_id")){
										String messageId = jsonObject.getString("message_id");
										
										// Save the message server id and tag as Y
										MessageStore store = new MessageStore(context);
										// The store is opened per reply and closed in finally, so
										// it is released even when markAsSent throws.
										try{
											store.openWritableDatabase();
											message.setMessageId(messageId);
											message.setTag("Y");
											boolean saved = store.markAsSent(message, false);
											
											// A failed update is not announced, so the
											// SERVER_RECEIVED broadcast only follows a saved
											// message id.
											if(saved){
												// Warn server received
												broadcastServerReceived(context, "", messageId);
											}
										}catch(Exception e){
										
										}finally{
											store.closeDatabase();
										}
									}
								}
                            }
                        } catch (Exception e) {
                        }
                    }
                },
                new Either.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                    }
                }) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                CryptoHelper crypt = new CryptoHelper();
                // The stored payload is used exactly as saved.
                String params1 = message.getPayload();
                String encrypt1 = crypt.encrypt(params1);
                params.put("token", encrypt1);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(requestTimeoutMs, 1, 1.0f));
        // Add the request to the request queue.
        if (requestQueue == null) {
            requestQueue = VolleyFactory.getRequestQueue(appContext);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Integer division truncates twice: 5,399,999 ms gives 5399 s and then 1 h, and any difference
     * under 3,600,000 ms gives 0.
     */
    public static long millisToHours(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        return hours;
    }

    /**
     * Registers the push token with the server, at most until one success has been recorded. After
     * FIREBASE_SENT_TO_SERVER is true, every later call returns early, even with a different
     * token.
     */
    public static void updatePushToken(Context context, String token) {
        // Check module enabled
        if (!PrefsHelper.getString("APP_MODULES", "", context).toUpperCase().contains("EDOOTH")) {
            return;
        }

        if (syncInProgress) {
            return;
        }

        // return if not logged in
        if (!PrefsHelper.getBoolean("LOGGED_IN", false, context)) {
            return;
        }

        if (token == null) {
            return;
        }

        // Tokens of fewer than 5 characters are dropped without any request.
        if (token.length() < 5) {
            return;
        }

        // Set only after the cheap checks pass, so a rejected call leaves appContext as it was.
        appContext = context;

        // return if already sent
        if (PrefsHelper.getBoolean("FIREBASE_SENT_TO_SERVER", false, context)) {
            return;
        }

        String serviceUrl = RoleHelper.getServiceUrl(1, context);

        connectionManager = new NetworkUtils();

        if (connectionManager.isConnected(appContext)) {
            // do nothing
        } else {
            return;
        }

        Request stringRequest = new FormRequest(Request.Method.POST,
                serviceUrl,
                new Either.SuccessListener<String>() {
                    @Override
                    public void handleResponse(final String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.trim());
                            if (jsonObject.has("Status")) {
                                if (jsonObject.getString("Status").contains("invalidate")) {
                                    expireSession("update push invalidate");
                                    return;
                                }
                                // Only a success sets the flag; a failed or unreadable reply
                                // leaves it false, so the next call tries again.
                                if (jsonObject.getString("Status").contains("true")) {
                                    // Remember that the token reached the server
                                    PrefsHelper.saveBoolean("FIREBASE_SENT_TO_SERVER", true,
                                            SyncManager.getAppContext());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                },
                new Either.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                    }
                }) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                CryptoHelper crypt = new CryptoHelper();

                // Same document shape as fetchContacts, with fcm_id placed between mobile and
                // session_key.
                String parame = "{\"document\":{\"mobile\":\"" +
                        RoleHelper.getMobile(SyncManager.getAppContext()) +
                        "\",\"fcm_id\":\"" +
                        token +
                        "\",\"session_key\":\"" +
                        RoleHelper.getSessionKey(SyncManager.getAppContext()) +
                        "\"}}";
                String encrypt1 = crypt.encrypt(parame);
                params.put("token", encrypt1);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(requestTimeoutMs, 1, 1.0f));
        // Add the request to the request queue.
        if (requestQueue == null) {
            requestQueue = VolleyFactory.getRequestQueue(appContext);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Asks Firebase for the instance token and hands it to updatePushToken once the task
     * completes. The listener runs later and passes getAppContext() as it is then, which a call in
     * between may have changed.
     */
    public static void requestFirebaseToken(Context context) {
        appContext = context;
        // Check module enabled
        if (!PrefsHelper.getString("APP_MODULES", "", context).toUpperCase().contains("EDOOTH")) {
            return;
        }

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new

                                               OnCompleteListener() {
                                                   @Override
                                                   public void onComplete(
                                                           Task task) {
                                                       // A failed lookup is dropped, with no retry and no
                                                       // log.
                                                       if (!task.isSuccessful()) {
                                                           return;
                                                       }
                                                       // The listener is raw, so the result must be cast to
                                                       // InstanceIdResult to reach the token.
                                                       String token =
                                                               ((InstanceIdResult) task.getResult()).getToken();
                                                       updatePushToken(getAppContext(), token);
                                                   }
                                               }

                );
    }

    /**
     * Requests a new session key at most once per 24 hours after the last stored refresh time. It
     * is the only method that sets syncInProgress, which pauses the other senders and fetchers
     * while its request is pending.
     */
    public static void refreshSessionKey(Context context) {
        try {
            appContext = context;
            // return if not logged in
            if (PrefsHelper.getBoolean("LOGGED_IN", false, context) == false) {
                return;
            }

            if (syncInProgress) {
                return;
            }

            long currentTimeMillis = System.currentTimeMillis();

            // The current time is passed as the default, which makes the difference 0 and skips
            // the refresh whenever that default comes back.
            long refreshTimeMillis =
                    PrefsHelper.getLong("TOKEN_REFRESH_TIME", currentTimeMillis, context);

            long millisDifference = currentTimeMillis - refreshTimeMillis;

            long hoursDifference = millisToHours(millisDifference);

            // Example: a stored time 30 hours back gives 108,000,000 ms, which is 30 h, so the
            // refresh goes ahead; 23 h 59 min gives 23 and returns.
            if (hoursDifference < 24) {
                return;
            }

            String serviceUrl = RoleHelper.getServiceUrl(18, context);

            connectionManager = new NetworkUtils();

            if (connectionManager.isConnected(appContext)) {
                // do nothing
            } else {
                return;
            }

            // Raised only after every early return, so none of those exits can leave the flag set;
            // the two listeners and the catch block lower it.
            syncInProgress = true;

            Request stringRequest = new FormRequest(Request.Method.POST,
                    serviceUrl,
                    new Either.SuccessListener<String>() {
                        @Override
                        public void handleResponse(final String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.trim());
                                if (jsonObject.has("Status")) {
                                    if (jsonObject.getString("Status").contains("invalidate")) {
                                        // Cleared before expireSession because this path returns
                                        // early and never reaches the reset after the try block.
                                        syncInProgress = false;
                                        expireSession("newSessionKey invalidate");
                                        return;
                                    }
                                    if (jsonObject.getString("Status").contains("true")) {
                                        if (jsonObject.has("session_key")) {
                                            // The key is stored encrypted under session, and the
                                            // refresh time moves only here, so a failed or refused
                                            // refresh is tried again on the next call.
                                            String sessionKey = jsonObject.getString("session_key");
                                            // Save session key
                                            PrefsHelper.saveString("session",
                                                    new CryptoHelper().encrypt(sessionKey),
                                                    SyncManager.getAppContext());

                                            // Refresh time
                                            PrefsHelper.saveLong("TOKEN_REFRESH_TIME",
                                                    System.currentTimeMillis(), context);

                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                            // Placed after the catch block so that a reply that fails to parse
                            // also lowers the flag.
                            syncInProgress = false;
                        }
                    },
                    new Either.ErrorListener() {
                        @Override
                        public void onError(VolleyError error) {
                            syncInProgress = false;
                        }
                    }) {

                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    CryptoHelper crypt = new CryptoHelper();
                    // Unlike fetchContacts and updatePushToken, this body has no document wrapper
                    // around mobile and session_key.
                    String params1 = "{\"mobile\":\"" +
                            RoleHelper.getMobile(SyncManager.getAppContext()) + "\",\"" +
                            "session_key\":\"" +
                            RoleHelper.getSessionKey(SyncManager.getAppContext()) + "\"}";

                    String encrypt1 = crypt.encrypt(params1);
                    params.put("token", encrypt1);
                    return params;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(requestTimeoutMs, 1, 1.0f));
            // Add the request to the request queue.
            if (requestQueue == null) {
                requestQueue = VolleyFactory.getRequestQueue(appContext);
            }
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            // Lowers the flag if anything throws while the request is built or queued, so no error
            // here leaves the other methods blocked.
            syncInProgress = false;
        }
    }

    /**
     * Posts every message MessageStore lists as pending, one request each, all queued together in
     * a single pass. Each reply updates only its own message, so replies may arrive in any order.
     */
    public static void sendPendingMessages(Context context) {
        if (syncInProgress) {
            return;
        }
        appContext = context;
        String serviceUrl = RoleHelper.getServiceUrl(3, context);

        connectionManager = new NetworkUtils();

        if (connectionManager.isConnected(appContext)) {
            // do nothing
        } else {
            return;
        }

        List<ChatMessage> list = new ArrayList<>();
        MessageStore store = new MessageStore(appContext);
        // An empty list queues nothing.
        list = store.loadPendingMessages();
        for (int i = 0; i < list.size(); i++) {
            // This final copy is what both the reply handler and getParams of this iteration
            // capture.
            final ChatMessage object = list.get(i);

            Request stringRequest = new FormRequest(Request.Method.POST,
                    serviceUrl,
                    new Either.SuccessListener<String>() {
                        @Override
                        public void handleResponse(final String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.trim());
                                if (jsonObject.has("Status")) {
                                    if (jsonObject.getString("Status").contains("invalidate")) {
                                        expireSession("sendPendingMessage invalidate");
                                        return;
                                    }

                                    if (jsonObject.getString("Status").contains("true")) {
                                        if (jsonObject.has("message_id")) {
                                            String messageId = jsonObject.getString("message_id");

                                            // Save the message server id and tag as Y
                                            MessageStore store = new MessageStore(context);
                                            try {
                                                store.openWritableDatabase();
                                                object.setMessageId(messageId);
                                                object.setTag("Y");
                                                boolean saved = store.markAsSent(object, false);

                                                if (saved) {
                                                    // Warn server received
                                                    broadcastServerReceived(context, "", messageId);
                                                }
                                            } catch (Exception e) {
                                            } finally {
                                                store.closeDatabase();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    },
                    new Either.ErrorListener() {
                        @Override
                        public void onError(VolleyError error) {
                        }
                    }) {

                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    CryptoHelper crypt = new CryptoHelper();
                    // Unlike sendMessage, the body is rebuilt from the payload with the
                    // current mobile and session key added.
                    MessagePayload payload = new MessagePayload(object.getPayload());
                    payload.setMobile(RoleHelper.getMobile(SyncManager.getAppContext()));
                    payload.setSessionKey(RoleHelper.getSessionKey(SyncManager.getAppContext()));
                    // The rebuilt payload, now carrying the current mobile and session key, is
                    // serialised and encrypted as the token.
                    JSONObject jsonObject = payload.toJson();
                    String encrypt1 = crypt.encrypt(jsonObject.toString());
                    params.put("token", encrypt1);
                    return params;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(requestTimeoutMs, 1, 1.0f));
            // Add the request to the request queue.
            if (requestQueue == null) {
                requestQueue = VolleyFactory.getRequestQueue(appContext);
            }
            requestQueue.add(stringRequest);
        }
    }
    
    /**
     * Starts syncing for a new session: schedules the periodic background sync (BGWorker), whose
     * first run follows at once.
     */
    public static void initialize(Context context) {
        appContext = context;
        // With KEEP, an existing periodic job named BGWorker is left as it is and this request is
        // discarded, so repeated calls do not reset the schedule. 15 minutes is the shortest
        // interval WorkManager allows for periodic work.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("BGWorker",
                ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(BGWorker.class, 15, java.util.concurrent.TimeUnit.MINUTES).build());
    }

    /** startSync off the calling thread, which may be the main thread. */
    public static void sync(final Context context) { new Thread(() -> startSync(context)).start(); }

    /**
     * Returns null until an entry point has stored a Context.
     */
    public static Context getAppContext() {
        return appContext;
    }
    
    /**
     * Starts the sync calls on new threads: fetchMessages and fetchContacts at once,
     * refreshSessionKey after about 2 s, the Firebase token after about 4 s and
     * sendPendingMessages after about 6 s. The sleeps run on the calling thread, which therefore
     * blocks for about 8 s; sync runs this whole sequence on its own thread.
     */
    public static void startSync(final Context context) {
        appContext = context;
        new Thread(new Runnable() {
             public void run()
             {
                // The module check runs inside the thread, reading APP_MODULES only when the
                // thread starts.
                if(PrefsHelper.getString("APP_MODULES", "", getAppContext()).toUpperCase().contains("EDOOTH")){
					 fetchMessages(getAppContext());						
				}
             }
         }).start();

        new Thread(new Runnable() {
            public void run()
            {
				if(PrefsHelper.getString("APP_MODULES", "", getAppContext()).toUpperCase().contains("EDOOTH")){
					SyncManager sync = new SyncManager();
					sync.fetchContacts(getAppContext());		
				}
            }
        }).start();
        
        try{
        	// An interrupt wakes the sleep early and is ignored, which shortens the spacing before
        	// the next thread starts.
        	Thread.sleep(2000);
        }catch (Exception e) {}
        
        new Thread(new Runnable() {
            public void run()
            {
				// Unlike the other steps, the session refresh is not tied to the module setting.
				SyncManager sync = new SyncManager();
                sync.refreshSessionKey(getAppContext());
            }
        }).start();

        try{
        	Thread.sleep(2000);
        }catch (Exception e) {}

        new Thread(new Runnable() {
            public void run()
            {
                if(PrefsHelper.getString("APP_MODULES", "", getAppContext()).toUpperCase().contains("EDOOTH")){
                    requestFirebaseToken(getAppContext());
                }
            }
        }).start();
        
        try{
        	Thread.sleep(2000);
        }catch (Exception e) {}

        // If the refresh started about 4 s earlier is still pending, syncInProgress makes this
        // step return without sending anything.
        new Thread(new Runnable() {
            public void run()
            {
				if(PrefsHelper.getString("APP_MODULES", "", getAppContext()).toUpperCase().contains("EDOOTH")){
                    sendPendingMessages(getAppContext());
                }
            }
        }).start();
        
        // Delays the return by another 2 s after the last thread has started.
        try{
        	Thread.sleep(2000);
        }catch (Exception e) {}		
	}

    /**
     * Reports one message as delivered with the current time in milliseconds and its server
     * message id. It does not check syncInProgress, so receipts still go out during a refresh, and
     * getParams uses the passed context instead of getAppContext.
     */
    public static void sendMessageReceipt(final ChatMessage message, final Context context) {
		appContext = context;
        String serviceUrl = RoleHelper.getServiceUrl(5, context);

        connectionManager = new NetworkUtils();
		
		if(!connectionManager.isConnected(appContext)){
			return;
		}

        Request stringRequest = new FormRequest(Request.Method.POST,
                serviceUrl,
                new Either.SuccessListener<String>() {
                    @Override
                    public void handleResponse(final String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response.trim());
                            if (jsonObject.has("Status")) {
                                if (jsonObject.getString("Status").contains("invalidate")) {
                                    expireSession("invalidate messageReceipt");
                                    return;
                                }
                                // Neither a success nor a failure leaves any local record of the
                                // receipt.
                                if (jsonObject.getString("Status").contains("true")) {
                                    // nothing to do on success
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                },
                new Either.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                    }
                }) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                CryptoHelper crypt = new CryptoHelper();

                String params1 = "{\"document\":{\"mobile\":\"" +
                        RoleHelper.getMobile(context) + "\"" +
                        ",\"delivered\":\"" + "Y" + "\"" +
                        ",\"delivered_time\":\"" + System.currentTimeMillis() + "\"" +
                        ",\"message_id\":\"" + message.getMessageId() + "\"" +
                        ",\"session_key\":\"" + RoleHelper.getSessionKey(context) + "\"}}";
                String encrypt1 = crypt.encrypt(params1);
                params.put("token", encrypt1);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(requestTimeoutMs, 1, 1.0f));
        // Add the request to the request queue.
        if (requestQueue == null) {
            requestQueue = VolleyFactory.getRequestQueue(appContext);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Sends an app-local SERVER_RECEIVED broadcast; callers pass the server message id as body,
     * and it travels under the BUNDLE_MESSAGE_ID extra.
     */
    public static void broadcastServerReceived(Context context, String from, String body){
        Intent intent = new Intent("in.nic.kerala.election.Tvm01.SERVER_RECEIVED");
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("BUNDLE_MESSAGE_ID", body);
        context.sendBroadcast(intent);
    }

    /**
     * Fetches new messages and turns each Details entry into a ChatMessage that is inserted into
     * MessageStore. Only an entry that gets a new row is broadcast and acknowledged with a
     * receipt.
     */
    public static void fetchMessages(Context context) {
        if (syncInProgress) {
            return;
        }
        appContext = context;

        String serviceUrl = RoleHelper.getServiceUrl(4, context);


        connectionManager = new NetworkUtils();

        if (connectionManager.isConnected(appContext)) {
            // do nothing
        } else {
            return;
        }

        Request stringRequest = new FormRequest(Request.Method.POST,
                serviceUrl,
                new Either.SuccessListener<String>() {
                    @Override
                    public void handleResponse(final String response) {
                        try {
                            // This handler reads no Status, so an invalidate answer here does not
                            // reach expireSession.
                            JSONObject jsonObject = new JSONObject(response.trim());

                            if (jsonObject.has("Details")) {

                                // The array is copied through its text form before the loop.
                                JSONArray array = new JSONArray(jsonObject.getJSONArray("Details").toString());
                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject object = array.getJSONObject(i);

                                    String oData = object.toString();

                                    MessagePayload payload = new MessagePayload(oData);

                                    ChatMessage message = new ChatMessage();
                                    message.setTitle(payload.getFromUserMobile());
                                    message.setAuthor(payload.getFromUserMobile());

                                    String message_type = "TEXT_RECEIVED";
                                    // true when the message was sent from this user's own number
                                    boolean sent = false;
                                    // A substring test: a stored mobile of 919876543210 matches a
                                    // sender of 9876543210, so that entry is typed TEXT_SENT.
                                    if (RoleHelper.getMobile(getAppContext()).contains(payload.getFromUserMobile())) {
                                        sent = true;
                                        message_type = "TEXT_SENT";
                                    }
                                    // The body holds the type label; the message text stays inside
                                    // the payload set below.
                                    message.setBody(message_type);
                                    message.setIncoming(sent);

                                    try {
                                        // A missing or non-numeric sent time throws and is
                                        // skipped, leaving the message's time unset.
                                        long datetime = Long.parseLong(payload.getSentDatetime());
                                        message.setTimeMillis(datetime);
                                    } catch (Exception e) {
                                    }
                                    message.setMessageId(payload.getMessageId());
                                    // The raw JSON of the entry is kept as the payload, and it
                                    // is what the broadcast carries.
                                    message.setPayload(oData);

                                    // Each entry opens its own store and closes it in finally, so
                                    // one failing entry does not stop the loop.
                                    MessageStore store = new MessageStore(getAppContext());
                                    try {
                                        store.openWritableDatabase();
                                        long newRowId = store.insertMessage(message);

                                        // Only a row id other than -1 counts as new; anything else
                                        // produces no broadcast and no receipt.
                                        if (newRowId != -1) {
                                            // New message
                                            Intent intent = new Intent("in.nic.kerala.election.Tvm01.NEW_MESSAGE_REC");
                                            intent.setPackage(context.getPackageName());
                                            intent.putExtra("in.nic.kerala.election.Tvm01.DATA", message.getPayload());
                                            context.sendBroadcast(intent);

                                            // Send receipt
                                            sendMessageReceipt(message, context);
                                        }

                                    } catch (Exception e) {
                                    } finally {
                                        store.closeDatabase();
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                },
                new Either.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        LogHelper.log("DEVTAG", String.valueOf(error));
                    }
                }) {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                CryptoHelper crypt = new CryptoHelper();
                String params1 = "{\"mobile\":\"" +
                        RoleHelper.getMobile(SyncManager.getAppContext()) + "\",\"" +
                        "session_key\":\"" +
                        RoleHelper.getSessionKey(SyncManager.getAppContext()) + "\"}";

                String encrypt1 = crypt.encrypt(params1);
                params.put("token", encrypt1);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(requestTimeoutMs, 1, 1.0f));
        // Add the request to the request queue.
        if (requestQueue == null) {
            requestQueue = VolleyFactory.getRequestQueue(appContext);
        }
        requestQueue.add(stringRequest);
    }
    
    // Hands an "invalidate" server answer over to the session handling
    public static void expireSession(String reason){
		// Takes its Context from App rather than from appContext.
		PrefsHelper.onSessionExpired(App.getAppContext(), reason);
	}
}
