/*
 * Helpers over Malcolm content objects; getImagesOfReferenceType picks out one story's images of a
 * single reference type.
 */
package com.ixmeren.android.malcolm.util;

import com.ixmeren.malcolm.ImageTeaser;
import com.ixmeren.malcolm.ReferenceType;
import com.ixmeren.malcolm.Story;

import java.util.ArrayList;
import java.util.List;

public final class ContentUtil {

    private ContentUtil() { }

    /**
     * The story's images of the given reference type, in story order.
     */
    public static List<ImageTeaser> getImagesOfReferenceType(Story story, ReferenceType type) {
        // Always a new list, so callers get an empty list rather than null when the story has no
        // images or none match.
        List<ImageTeaser> images = new ArrayList<ImageTeaser>();
        if (story.getImages() != null) {
            for (ImageTeaser image : story.getImages()) {
                // Types are compared by reference with ==, keeping the story's order among the
                // matches.
                if (image.getReferenceType() == type) {
                    images.add(image);
                }
            }
        }
        return images;
    }
}
