/*
 * On each run, registers a receiver on the application context for push receive broadcasts, then
 * starts the push registration service with an identifying PendingIntent and the sender id from
 * resources. Because the receiver lives on the application context, it outlasts the activity that
 * ran this handler.
 */
package com.ixmeren.android.news.push;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.base.app.RunHandler;
import com.ixmeren.android.news.R;

public class PushRunHandler implements RunHandler {

    public static final String ACTION_REGISTER = "com.google.android.c2dm.intent.REGISTER";
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String PUSH_SERVICE_PACKAGE = "com.google.android.gms";

    @Override
    public void run(NewsActivity activity) {
        Context app = activity.getApplicationContext();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Handlers are looked up on each broadcast, and every
                // DefaultPushNotificationHandler listed by the feature manager gets the extras;
                // with none listed, the message goes nowhere.
                for (DefaultPushNotificationHandler handler : NewsApplication.from(context).getFeatureManager().getExtrasOfType(DefaultPushNotificationHandler.class)) {
                    handler.handleMessage(context, intent.getExtras());
                }
            }
        }, new IntentFilter(ACTION_RECEIVE), Context.RECEIVER_EXPORTED);

        // The PendingIntent wraps an empty intent, so it carries only this app's identity to the
        // service.
        app.startService(new Intent(ACTION_REGISTER)
                .setPackage(PUSH_SERVICE_PACKAGE)
                .putExtra("app", PendingIntent.getBroadcast(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE))
                .putExtra("sender", app.getString(R.string.push_sender_id)));
    }
}
