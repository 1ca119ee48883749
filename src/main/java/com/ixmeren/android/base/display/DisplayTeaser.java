/*
 * One row of a teaser list: a type string that picks its view holder, an optional display, and a
 * channel and index that are set later.
 */
package com.ixmeren.android.base.display;

import com.ixmeren.malcolm.Channel;
import com.ixmeren.ns.manifest.V2Display;

public class DisplayTeaser {

    private String type;
    private final V2Display display;
    private Channel channel;
    private int index;

    public DisplayTeaser(V2Display display) {
        // The type defaults to the display's own type.
        this(display.DisplayType, display);
    }

    public DisplayTeaser(String type) {
        // For rows not tied to a display; getDisplay then returns null.
        this(type, null);
    }

    public DisplayTeaser(String type, V2Display display) {
        this.type = type;
        this.display = display;
    }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public V2Display getDisplay() { return display; }

    public Channel getChannel() { return channel; }

    public void setChannel(Channel channel) { this.channel = channel; }

    public void setIndex(int index) { this.index = index; }
}
