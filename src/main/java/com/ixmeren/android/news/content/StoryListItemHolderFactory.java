/*
 * Creates story list holders, inflating the featured or standard layout by item type and passing
 * the same type to the holder so getType matches the layout.
 */
package com.ixmeren.android.news.content;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixmeren.android.news.R;

public class StoryListItemHolderFactory {

    private final LayoutInflater inflater;

    public StoryListItemHolderFactory(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public StoryListItemHolder createHolder(StoryListItem.Type type, ViewGroup parent) {
        int layout = type == StoryListItem.Type.FEATURED ? R.layout.story_list_item_featured : R.layout.story_list_item;
        // Not attached to the parent here; the RecyclerView attaches the view later.
        return new StoryListItemHolder(inflater.inflate(layout, parent, false), type);
    }
}
