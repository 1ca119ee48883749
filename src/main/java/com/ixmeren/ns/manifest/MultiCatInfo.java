/*
 * One MultiCat metadata entry, naming a child display by its display id.
 */
package com.ixmeren.ns.manifest;

public class MultiCatInfo {
    public int ChildDisplayID;
}
