/*
 * Builds a new navigation view on each call as a vertical column. The header holder's view goes on
 * top, followed by one inflated text item per child of the root display, in list order, skipping
 * any display the display manager suppresses.
 */
package com.ixmeren.android.news.navigation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmeren.android.base.app.IntentFactory;
import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.news.R;
import com.ixmeren.ns.manifest.V2Display;

/**
 * The drawer's content: the search header, then an entry per display of the root menu.
 */
public class DefaultNavigationComponentBuilder {

    public View build(final NavigationActivity activity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(new NavigationHeaderHolder(activity).getView());

        for (final V2Display display : activity.getDisplayManager().getRootDisplay().ChildDisplays) {
            if (!activity.getDisplayManager().isDisplaySuppressed(display)) {
                // Inflating against the column with attachToRoot false gives the item the column's
                // layout params, while the loop itself adds it.
                TextView item = (TextView) activity.getLayoutInflater().inflate(R.layout.navigation_item, layout, false);
                item.setText(display.Name);
                // Each click builds a new intent for that item's display, captured through the
                // final loop variable.
                item.setOnClickListener(v -> activity.startActivity(IntentFactory.buildIntent(activity, display)));
                layout.addView(item);
            }
        }
        return layout;
    }
}
