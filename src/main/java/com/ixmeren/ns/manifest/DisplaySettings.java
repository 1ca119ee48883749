/*
 * Per-display settings read from the manifest and grouped into nested types, with WebPage reused
 * for the WebPage, LiveStream, Traffic and Ugc entries. The boxed Integer and Boolean fields can
 * stay null, so an unset option can be told apart from false or zero.
 */
package com.ixmeren.ns.manifest;

import java.util.List;

public class DisplaySettings {

    public WebPage WebPage;
    public WebPage LiveStream;
    public WebPage Traffic;
    public WebPage Ugc;
    public Menu Menu;
    public MultiCat MultiCat;
    public ImageDisplay ImageDisplay;
    public StoryList StoryList;

    public static class WebPage {
        public String Url;
        public Boolean AllowToolsBar;
    }

    public static class MultiCat {
        public List<MultiCatInfo> Metadata;
    }

    public static class ImageDisplay {
        public List<FixedImage> FixedImages;
        public Integer AnimationSpeed;
        public Boolean IsAnimation;
    }

    public static class StoryList {
        public Integer TeaseCount;
        public String Layout;
        public Boolean ShowThumbnails;
        public Boolean DisableTimestamps;
    }
}
