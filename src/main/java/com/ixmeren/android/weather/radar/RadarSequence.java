package com.ixmeren.android.weather.radar;

import java.util.ArrayList;
import java.util.List;

/**
 * The frames of a radar animation, oldest first.
 */
public class RadarSequence {

    private final List<String> frameUrls = new ArrayList<String>();

    public List<String> getFrameUrls() {
        return frameUrls;
    }
}
