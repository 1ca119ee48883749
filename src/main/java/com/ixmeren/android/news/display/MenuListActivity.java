/*
 * Hosts a menu as a list fragment inside a display activity. Before a teaser is bound, the
 * fragment switches any teaser that carries a display to the title item type.
 */
package com.ixmeren.android.news.display;

import android.support.v4.app.Fragment;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.display.DisplayTeaser;
import com.ixmeren.android.base.display.DisplayTeaserHolderFactory;

public class MenuListActivity extends DisplayActivity {

    @Override
    protected Fragment buildFragment() {
        return new ListFragment();
    }

    public static class ListFragment extends BaseMenuFragment<DisplayActivity> {

        @Override
        protected void prepareDisplayTeaser(DisplayTeaser displayTeaser) {
            // A teaser with no display keeps whatever type it already had.
            if (displayTeaser.getDisplay() != null) {
                displayTeaser.setType(DisplayTeaserHolderFactory.TITLE_TYPE);
            }
        }
    }
}
