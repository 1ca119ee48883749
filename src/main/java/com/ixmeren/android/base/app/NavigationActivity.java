/*
 * Sets the navigation layout and fills its drawer with one view from each navigation builder
 * extra, in module priority order.
 */
package com.ixmeren.android.base.app;

import android.os.Bundle;
import android.view.ViewGroup;

import com.ixmeren.android.news.R;
import com.ixmeren.android.news.navigation.DefaultNavigationComponentBuilder;

public class NavigationActivity extends NewsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the drawer is looked up, or findViewById finds nothing.
        setContentView(R.layout.navigation_activity);

        ViewGroup drawer = findViewById(R.id.navigation);
        for (DefaultNavigationComponentBuilder builder : getApp().getFeatureManager().getExtrasOfType(DefaultNavigationComponentBuilder.class)) {
            drawer.addView(builder.build(this));
        }
    }
}
