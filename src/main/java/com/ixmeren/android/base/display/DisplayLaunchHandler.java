/*
 * Reads a display id from the launch extra and finds that display in the manifest tree. It then
 * starts whatever intent IntentFactory builds for it. DisplayActivity asks it only on a fresh
 * creation, so one launch intent opens its target once.
 */
package com.ixmeren.android.base.display;

import android.app.Activity;
import android.content.Intent;

import com.ixmeren.android.base.app.IntentFactory;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.ns.manifest.V2Display;

/**
 * Opens the display that a launch intent names, such as one from a notification.
 */
public class DisplayLaunchHandler {

    public static final String EXTRA_LAUNCH_DISPLAY_ID = "com.ixmeren.android.news.app.LAUNCH_DISPLAY_ID";

    /**
     * @return true when the intent named something to open and it was opened
     */
    public boolean launch(Activity activity, Intent intent) {
        // A missing extra gives -1, which finds nothing unless a display has that id, so ordinary
        // launches return false and start nothing.
        V2Display display = NewsApplication.from(activity).getDisplayManager().getDisplayById(intent.getIntExtra(EXTRA_LAUNCH_DISPLAY_ID, -1));
        if (display != null) {
            activity.startActivity(IntentFactory.buildIntent(activity, display));
        }
        return display != null;
    }
}
