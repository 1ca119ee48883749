/*
 * A full story: the teaser fields plus its own title, body and attached images.
 */
package com.ixmeren.malcolm;

import java.util.List;

public class Story extends StoryTeaser {

    private String title;
    private String body;
    private List<ImageTeaser> images;

    public String getTitle() { return title; }

    public String getBody() { return body; }

    public List<ImageTeaser> getImages() { return images; }
}
