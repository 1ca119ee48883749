/*
 * Holds what is known about the page being shown: name, display type, content id and content
 * source, set only through setters.
 */
package com.ixmeren.android.base.analytics;

public class PageInfo {

    private String name;
    private String displayType;
    private String contentId;
    private String contentSource;

    public void setName(String name) { this.name = name; }

    public void setDisplayType(String displayType) { this.displayType = displayType; }

    public void setContentId(String contentId) { this.contentId = contentId; }

    public void setContentSource(String contentSource) { this.contentSource = contentSource; }
}
