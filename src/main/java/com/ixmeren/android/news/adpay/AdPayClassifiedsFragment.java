/*
 * Web page fragment for "AdPayClassifieds" displays; its Builder creates one only for that display
 * type.
 */
package com.ixmeren.android.news.adpay;

import com.ixmeren.android.base.app.DisplayFragmentBuilder;
import com.ixmeren.android.news.app.WebPageFragment;
import com.ixmeren.ns.manifest.V2Display;

public class AdPayClassifiedsFragment extends WebPageFragment {

    public static class Builder implements DisplayFragmentBuilder {

        public static final String TYPE = "AdPayClassifieds";

        @Override
        public AdPayClassifiedsFragment build(V2Display display) {
            // A null display or any other DisplayType gets null, so this builder claims nothing
            // else.
            return (display != null && TYPE.equals(display.DisplayType)) ? new AdPayClassifiedsFragment() : null;
        }
    }
}
