/*
 * One image attached to a story: id, address, title, caption and a ReferenceType. Address, title
 * and caption can be replaced after parsing, while id and type are read-only. The tests filter a
 * story's images by this type.
 */
package com.ixmeren.malcolm;

public class ImageTeaser {

    private String id;
    private String url;
    private String title;
    private String caption;
    private ReferenceType referenceType;

    public String getId() { return id; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getCaption() { return caption; }

    public void setCaption(String caption) { this.caption = caption; }

    public ReferenceType getReferenceType() { return referenceType; }
}
