/*
 * Holds an ordered, mutable list of radar frame URLs, which callers fill through the returned list
 * itself.
 */
package com.ixmeren.android.weather.radar;

import java.util.ArrayList;
import java.util.List;

public class RadarSequence {

    private final List<String> frameUrls = new ArrayList<String>();

    public List<String> getFrameUrls() {
        return frameUrls;
    }
}
