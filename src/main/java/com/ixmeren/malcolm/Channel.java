package com.ixmeren.malcolm;

import java.util.List;

/**
 * A channel's stories as teasers, and as full stories when they were asked for.
 */
public class Channel extends ChannelTeaser {

    private List<StoryTeaser> stories;
    private List<Story> storiesFull;

    public List<StoryTeaser> getStories() { return stories; }

    public List<Story> getStoriesFull() { return storiesFull; }
}
