/*
 * The list form of a story: id, teaser title, publish date kept as text, and a lead image. Story
 * extends it with full content.
 */
package com.ixmeren.malcolm;

public class StoryTeaser {

    private String id;
    private String teaserTitle;
    private String publishDate;
    private ImageTeaser image;

    public String getId() { return id; }

    public String getTeaserTitle() { return teaserTitle; }

    public String getPublishDate() { return publishDate; }

    public ImageTeaser getImage() { return image; }
}
