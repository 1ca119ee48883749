/*
 * Single display fragment for "StoryList" displays; its Builder creates one only when the display
 * type matches.
 */
package com.ixmeren.android.news.content;

import com.ixmeren.android.base.app.DisplayFragmentBuilder;
import com.ixmeren.android.news.display.SingleDisplayFragment;
import com.ixmeren.ns.manifest.V2Display;

public class StoryListFragment extends SingleDisplayFragment {

    public static class Builder implements DisplayFragmentBuilder {

        public static final String TYPE = "StoryList";

        @Override
        public StoryListFragment build(V2Display display) {
            return (display != null && TYPE.equals(display.DisplayType)) ? new StoryListFragment() : null;
        }
    }
}
