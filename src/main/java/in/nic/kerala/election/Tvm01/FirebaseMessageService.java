/*
 * Handles Firebase push events. A new token is saved and, when a session exists, sent to the
 * server on a background thread. An incoming message is shown as a notification, stored through
 * MessageStore, broadcast inside the app and acknowledged with a receipt. Message handling runs
 * only while the LOGGED_IN flag is true.
 */
package in.nic.kerala.election.Tvm01;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.nic.kerala.election.activity.UserDashBoard;

import app.core.ChatMessage;
import app.core.MessagePayload;
import app.core.NotificationHelper;
import app.core.MessageStore;
import app.core.PrefsHelper;
import app.core.RoleHelper;
import app.core.SyncManager;

public class FirebaseMessageService extends FirebaseMessagingService {

    public final int retryDelayMillis = 4000;
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        //  Stores the new push token and sends it to the server when a session exists
        PrefsHelper.saveString("FIREBASE_TOKEN" , token , getApplicationContext());
        // Marks the fresh token as not yet delivered, whether or not the upload below runs.
        PrefsHelper.saveBoolean("FIREBASE_SENT_TO_SERVER" , false , getApplicationContext());
        // The upload runs on its own thread; without a stored session key the token is only saved
        // locally.
        if(PrefsHelper.hasKey("session" , getApplicationContext())) new Thread(new Runnable() {
            @Override
            public void run() {
                new SyncManager().updatePushToken(getApplicationContext() , token);
            }
        }).start();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        //  To receive push notification from Firebase
        Intent intent = new Intent(getApplicationContext() , UserDashBoard.class);
        try {

            // A logged-out device ignores the message entirely: no notification, storage,
            // broadcast or receipt.
            if(!PrefsHelper.getBoolean("LOGGED_IN" , false , getApplicationContext())) return;

            // The whole payload sits under the data key body. It is parsed into MessagePayload and
            // also kept verbatim as the stored payload and the broadcast extra.
            String data = remoteMessage.getData().get("body");
            MessagePayload payload = new MessagePayload(data);
            NotificationHelper.showNotification(getApplicationContext() , "Important Election Message" , "CODES" , payload.getMessage() , "-From " + payload.getFromUserName() + " , " + payload.getFromUserDesignation() , 100 , intent , false);
            ChatMessage message = new ChatMessage();
            message.setTitle(payload.getFromUserMobile());
            message.setAuthor(payload.getFromUserMobile());
            String body = "TEXT_RECEIVED";
            boolean incoming = false;
            // This is a substring match. If the sender's mobile appears within the user's own
            // mobile, the message is the user's own and is tagged TEXT_SENT with incoming true,
            // the same pair ArBroadcastActivity stores for sent broadcasts.
            if (RoleHelper.getMobile(getApplicationContext()).contains(payload.getFromUserMobile())) {
                body = "TEXT_SENT";
                incoming = true;
            }
            message.setBody(body);
            message.setIncoming(incoming);
            try {
                // sentDatetime must be epoch milliseconds written as digits; any other value is
                // ignored and no time is set.
                message.setTimeMillis(Long.parseLong(payload.getSentDatetime()));
            }catch (Exception ex){
            }
            message.setMessageId(payload.getMessageId());
            message.setPayload(data);
            MessageStore ms = new MessageStore(getApplicationContext());
            // A failed insert is swallowed so the broadcast and receipt still go out; the database
            // is closed either way.
            try {
                ms.openWritableDatabase();
                ms.insertMessage(message);
            }catch (Exception ex){

            }finally {
                ms.closeDatabase();
            }
            Intent i = new Intent("in.nic.kerala.election.Tvm01.NEW_MESSAGE_REC");
            // Limiting the broadcast to this package keeps other apps from receiving the message
            // body.
            i.setPackage(getApplicationContext().getPackageName());
            i.putExtra("in.nic.kerala.election.Tvm01.DATA" , remoteMessage.getData().get("body"));
            getApplicationContext().sendBroadcast(i);
            new SyncManager().sendMessageReceipt(message , getApplicationContext());


        }catch (Exception ex){

        }
    }
}
