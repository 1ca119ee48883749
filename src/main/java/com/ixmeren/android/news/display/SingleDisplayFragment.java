/*
 * Reuses the Menu menu fragment but makes its only child the activity's own display, so the menu
 * shows a single teaser for it.
 */
package com.ixmeren.android.news.display;

import com.ixmeren.android.base.app.DisplayFragmentBuilder;
import com.ixmeren.ns.manifest.V2Display;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders a menu view containing only the activity's own display.
 */

public class SingleDisplayFragment extends MenuFragment {

    /**
     * A one-element list means loading and drawing treat the current display as the sole child; it
     * can still be suppressed like any other child.
     */
    @Override
    public List<V2Display> getChildDisplays() {
        List<V2Display> result = new ArrayList<V2Display>();
        result.add(getNewsActivity().getV2Display());
        return result;
    }

    public static class Builder implements DisplayFragmentBuilder {

        @Override
        public SingleDisplayFragment build(V2Display display) {
            // Built for any display, null included, with no type check.
            return new SingleDisplayFragment();
        }

    }

}
