/*
 * Turns one push message bundle into a system notification whose tap opens DisplayActivity with
 * the message's story id and, when present, its display id. Each call makes sure the channel
 * exists, then posts under a counter that grows per handler instance, so successive messages
 * appear as separate notifications instead of replacing each other.
 */
package com.ixmeren.android.news.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.display.DisplayLaunchHandler;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.content.StoryLaunchHandler;

public class DefaultPushNotificationHandler {

    public static final String CHANNEL_ID = "news";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_STORY_ID = "storyId";
    public static final String KEY_DISPLAY_ID = "displayId";

    private int notificationId;

    public void handleMessage(Context context, Bundle message) {
        // A message without storyId still gets the extra, holding null.
        Intent intent = new Intent(context, DisplayActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(StoryLaunchHandler.EXTRA_LAUNCH_STORY_ID, message.getString(KEY_STORY_ID));
        if (message.getString(KEY_DISPLAY_ID) != null) {
            // The display id arrives as text but is sent as an int; a non-numeric value makes
            // parseInt throw NumberFormatException, and no notification is posted.
            intent.putExtra(DisplayLaunchHandler.EXTRA_LAUNCH_DISPLAY_ID, Integer.parseInt(message.getString(KEY_DISPLAY_ID)));
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists updates it rather than adding a second one,
        // so this can run for every message.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));

        // The counter serves as both the notification id and the PendingIntent request code; for
        // example, the third message uses 3 for both. Distinct request codes keep
        // FLAG_UPDATE_CURRENT from overwriting the intents of earlier notifications.
        notificationId++;
        manager.notify(notificationId, new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message.getString(KEY_MESSAGE))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, notificationId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }
}
