/*
 * Story list holder showing one story in the featured layout. When the teaser has no channel, draw
 * requests it by the display's FeedConfig and draws what it has; the matching result stores the
 * channel on the teaser and draws again, which then skips the load.
 */
package com.ixmeren.android.news.display;

import android.view.View;

import com.ixmeren.android.base.display.DisplayTeaserHolderBuilderBase;
import com.ixmeren.android.malcolm.api.MalcolmChannelRequestResult;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

public class FeaturedStoryHolder extends StoryListHolder {

    private static final Logger LOG = new Logger(FeaturedStoryHolder.class);

    /**
     * Key of the pending channel load, or null when none is pending.
     */
    private ApiRequestKey key;

    public FeaturedStoryHolder(View v) {
        super(v);
    }

    @Override
    public void draw() {
        if (getTeaser().getChannel() == null) {
            // Each draw without a channel starts a fresh load and replaces the key, so only the
            // latest load's result is handled.
            key = getApi().loadChannel(getTeaser().getDisplay().FeedConfig);
        }
        super.draw();
    }

    @Subscribe
    public void onChannelLoaded(MalcolmChannelRequestResult result) {
        // With no pending load the key is null and equals never matches, so later results are
        // ignored.
        if (result.getKey().equals(key)) {
            key = null;
            if (result.isSuccessful()) {
                getTeaser().setChannel(result.getResponseValue());
                // The redraw sees the stored channel and does not request it again.
                draw();
            } else {
                // The channel stays null, so the next draw tries again.
                LOG.e("Could not load channel", result.getLocalError());
            }
        }
    }

    @Override
    public int getTeaseItemCount() {
        // Featured rows tease a single story.
        return 1;
    }

    @Override
    public Layout getLayout() {
        return Layout.FEATURED;
    }

    public static class Builder extends DisplayTeaserHolderBuilderBase {

        public Builder() {
            super("FeaturedStory", R.layout.display_teaser_story_list);
        }

        @Override
        protected FeaturedStoryHolder buildHolder(View v) {
            return new FeaturedStoryHolder(v);
        }
    }
}
