/*
 * One display node of the manifest. ChildDisplays nests further displays into a tree, and Settings
 * holds this node's options.
 */
package com.ixmeren.ns.manifest;

import java.util.List;

public class V2Display {

    public int DisplayID;
    public String Name;
    public String DisplayType;
    public String FeedConfig;
    public List<V2Display> ChildDisplays;
    public DisplaySettings Settings;
}
