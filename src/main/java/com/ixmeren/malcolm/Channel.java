/*
 * A loaded channel: teaser identity plus either story teasers or, on a full load, complete
 * stories.
 */
package com.ixmeren.malcolm;

import java.util.List;

public class Channel extends ChannelTeaser {

    private List<StoryTeaser> stories;
    private List<Story> storiesFull;

    public List<StoryTeaser> getStories() { return stories; }

    public List<Story> getStoriesFull() { return storiesFull; }
}
