package com.ixmeren.ns.manifest;

/**
 * One entry of a MultiCat display: the id of the display to tease.
 */
public class MultiCatInfo {
    public int ChildDisplayID;
}
