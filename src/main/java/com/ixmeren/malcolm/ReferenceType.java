package com.ixmeren.malcolm;

/**
 * How an image is attached to a story.
 */
public enum ReferenceType {
    MEDIA,
    GALLERY_SLIDE
}
