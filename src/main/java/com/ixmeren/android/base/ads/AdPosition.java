/*
 * Where an ad slot sits: the screen's banner or inside a content stream.
 */
package com.ixmeren.android.base.ads;

public enum AdPosition {
    BANNER,
    IN_STREAM
}
