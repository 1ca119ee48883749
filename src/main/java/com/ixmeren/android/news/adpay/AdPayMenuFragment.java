/*
 * Menu fragment for "AdPayMenu" displays, hosted by a DisplayActivity; its Builder creates one
 * only when the display type matches exactly.
 */
package com.ixmeren.android.news.adpay;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.DisplayFragmentBuilder;
import com.ixmeren.android.news.display.BaseMenuFragment;
import com.ixmeren.ns.manifest.V2Display;

public class AdPayMenuFragment extends BaseMenuFragment<DisplayActivity> {

    public static class Builder implements DisplayFragmentBuilder {

        public static final String TYPE = "AdPayMenu";

        @Override
        public AdPayMenuFragment build(V2Display display) {
            // Null comes back for a null display or any other type.
            return (display != null && TYPE.equals(display.DisplayType)) ? new AdPayMenuFragment() : null;
        }
    }
}
