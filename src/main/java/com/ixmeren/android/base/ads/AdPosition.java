package com.ixmeren.android.base.ads;

/**
 * Where an ad slot is: the activity's banner, or inside a list of teasers.
 */
public enum AdPosition {
    BANNER,
    IN_STREAM
}
