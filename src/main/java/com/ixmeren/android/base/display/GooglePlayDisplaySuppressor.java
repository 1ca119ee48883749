/*
 * Loads the suppressed display types from a string-array resource once and answers by exact,
 * case-sensitive match on a display's type.
 */
package com.ixmeren.android.base.display;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.R;
import com.ixmeren.ns.manifest.V2Display;

import java.util.Arrays;
import java.util.List;

/**
 * Hides the display types that the Google Play build may not show, as listed in resources.
 */
public class GooglePlayDisplaySuppressor {

    private final List<String> suppressedTypes;

    public GooglePlayDisplaySuppressor(NewsApplication app) {
        // Arrays.asList gives a fixed-size view of the array, which is enough since the list is
        // only read.
        suppressedTypes = Arrays.asList(app.getResources().getStringArray(R.array.google_play_suppressed_display_types));
    }

    public boolean isSuppressed(V2Display display) {
        return suppressedTypes.contains(display.DisplayType);
    }
}
