/*
 * Builds and posts one notification. It registers the channel on Android 8.0 and later, wraps
 * tapIntent in a PendingIntent keyed by id, and posts with that same id, so a second post with an
 * id replaces the earlier notification.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import in.nic.kerala.election.R;

public class NotificationHelper {

    /**
     * Posts a notification on the given channel (created on first use) that opens tapIntent.
     */
    public static void showNotification(Context ctx, String title, String channelId, String text,
                                        String subText, int id, Intent tapIntent, boolean ongoing) {
        NotificationManager manager =
                (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs on every call. Registering a channel id that already exists adds no duplicate, and
        // the passed title also becomes the channel's visible name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, title,
                    NotificationManager.IMPORTANCE_HIGH));
        }
        // Needed because the context may not be an activity; the flag is added to the caller's own
        // Intent object.
        tapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using id as the request code keeps each notification's tap target separate.
        // FLAG_UPDATE_CURRENT lets a repeat post with the same id refresh the intent's extras.
        PendingIntent pending = PendingIntent.getActivity(ctx, id, tapIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setSubText(subText)
                .setAutoCancel(true)
                .setOngoing(ongoing)
                .setContentIntent(pending);
        manager.notify(id, builder.build());
    }
}
