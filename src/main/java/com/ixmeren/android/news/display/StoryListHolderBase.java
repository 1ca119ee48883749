/*
 * Turns a StoryList display's optional settings into concrete choices, each with a default, and
 * builds the intent that opens one story of the list. Every getter rereads the settings from the
 * teaser bound at the time of the call, so the values follow rebinding.
 */
package com.ixmeren.android.news.display;

import android.content.Intent;
import android.view.View;

import com.ixmeren.android.base.display.DisplayTeaserHolder;
import com.ixmeren.android.news.content.StoryActivity;
import com.ixmeren.android.news.content.StoryListItem;
import com.ixmeren.malcolm.StoryTeaser;
import com.ixmeren.ns.manifest.DisplaySettings;
import com.ixmeren.ns.manifest.V2Display;

/**
 * A holder for a StoryList display: how many stories it teases and how, from the display's
 * settings, with defaults.
 */
public abstract class StoryListHolderBase extends DisplayTeaserHolder {

    public static final int DEFAULT_TEASE_COUNT = 3;

    /**
     * The item type of each story by its index: a featured first story, or a plain list.
     */
    public enum Layout {
        FEATURED,
        LIST;

        public StoryListItem.Type getTeaserType(int index) {
            // Only index 0 of a FEATURED list is featured: FEATURED gives FEATURED at index 0 and
            // STANDARD at index 1, and LIST gives STANDARD everywhere.
            return this == FEATURED && index == 0 ? StoryListItem.Type.FEATURED : StoryListItem.Type.STANDARD;
        }
    }

    public StoryListHolderBase(View v) {
        super(v);
    }

    private DisplaySettings.StoryList getSettings() {
        V2Display display = getTeaser().getDisplay();
        // A null Settings or a null StoryList yields a fresh empty object whose null fields all
        // fall through to the defaults below.
        return display.Settings != null && display.Settings.StoryList != null ?
                display.Settings.StoryList : new DisplaySettings.StoryList();
    }

    public int getTeaseItemCount() {
        Integer count = getSettings().TeaseCount;
        // A TeaseCount of 0 stays 0; only a null count falls back to 3.
        return count != null ? count : DEFAULT_TEASE_COUNT;
    }

    public Layout getLayout() {
        // Only a case-insensitive "list" picks LIST; null, empty or any other text gives FEATURED.
        return Layout.LIST.name().equalsIgnoreCase(getSettings().Layout) ? Layout.LIST : Layout.FEATURED;
    }

    public StoryListItem.ThumbMode getThumbMode() {
        // Thumbnails are shown unless ShowThumbnails is explicitly false, so null gives THUMB.
        return Boolean.FALSE.equals(getSettings().ShowThumbnails) ? StoryListItem.ThumbMode.NONE : StoryListItem.ThumbMode.THUMB;
    }

    public boolean getDisableTimestamps() {
        return Boolean.TRUE.equals(getSettings().DisableTimestamps);
    }

    public Intent buildIntent(StoryTeaser teaser) {
        return StoryActivity.buildIntent(getNewsActivity(), getTeaser().getDisplay().FeedConfig, teaser.getId());
    }
}
