/*
 * Web page fragment for "Closings" displays; its Builder creates one only when the display type
 * matches.
 */
package com.ixmeren.android.news.closings;

import com.ixmeren.android.base.app.DisplayFragmentBuilder;
import com.ixmeren.android.news.app.WebPageFragment;
import com.ixmeren.ns.manifest.V2Display;

public class ClosingsFragment extends WebPageFragment {

    public static class Builder implements DisplayFragmentBuilder {

        public static final String TYPE = "Closings";

        @Override
        public ClosingsFragment build(V2Display display) {
            return (display != null && TYPE.equals(display.DisplayType)) ? new ClosingsFragment() : null;
        }
    }
}
