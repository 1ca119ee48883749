/*
 * Model for one story list row: type chooses layout and thumb size, thumbMode NONE hides the
 * thumb, and disableTimestamp hides the date.
 */
package com.ixmeren.android.news.content;

import com.ixmeren.malcolm.StoryTeaser;

public class StoryListItem {

    public enum Type {
        FEATURED,
        STANDARD
    }

    public enum ThumbMode {
        THUMB,
        NONE
    }

    public String feedConfig;
    public Type type;
    public StoryTeaser teaser;
    public ThumbMode thumbMode;
    public boolean disableTimestamp;
}
