/*
 * A titled image address, listed in ImageDisplay's FixedImages.
 */
package com.ixmeren.ns.manifest;

public class FixedImage {
    public String Title;
    public String Url;
}
