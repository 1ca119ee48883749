/*
 * Launch handler that opens StoryActivity when the intent carries a story id, reporting whether it
 * did so.
 */
package com.ixmeren.android.news.content;

import android.app.Activity;
import android.content.Intent;

import com.ixmeren.android.base.display.DisplayLaunchHandler;

public class StoryLaunchHandler extends DisplayLaunchHandler {

    public static final String EXTRA_LAUNCH_STORY_ID = "com.ixmeren.android.news.app.LAUNCH_STORY_ID";

    @Override
    public boolean launch(Activity activity, Intent intent) {
        String storyId = intent.getStringExtra(EXTRA_LAUNCH_STORY_ID);
        if (storyId != null) {
            // No feed config is passed, so the story loads with the empty feed config.
            activity.startActivity(StoryActivity.buildIntent(activity, null, storyId));
        }
        // False means no story id was present and nothing was started.
        return storyId != null;
    }
}
