/*
 * Kinds of image reference, used to split a story's images into media and gallery slides.
 */
package com.ixmeren.malcolm;

public enum ReferenceType {
    MEDIA,
    GALLERY_SLIDE
}
