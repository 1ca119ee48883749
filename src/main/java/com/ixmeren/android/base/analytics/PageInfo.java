package com.ixmeren.android.base.analytics;

/**
 * What analytics record of a screen.
 */
public class PageInfo {

    private String name;
    private String displayType;
    private String contentId;
    private String contentSource;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getDisplayType() { return displayType; }

    public void setDisplayType(String displayType) { this.displayType = displayType; }

    public String getContentId() { return contentId; }

    public void setContentId(String contentId) { this.contentId = contentId; }

    public String getContentSource() { return contentSource; }

    public void setContentSource(String contentSource) { this.contentSource = contentSource; }
}
