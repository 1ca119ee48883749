package com.ixmeren.android.news.content;

import com.ixmeren.malcolm.ImageTeaser;

/**
 * One gallery grid entry: type picks the view, headers use pageTitle and slideCount, and tiles use
 * teaser and position; the fields are public and filled by the caller.
 */
public class GalleryItem {

    public enum Type {
        HEADER,
        TILE,
        FOOTER
    }

    public Type type;
    public ImageTeaser teaser;
    public String feedConfig;
    public String pageTitle;
    public int slideCount;
    /**
     * The image's index, set on tiles only.
     */
    public Integer position;
}
