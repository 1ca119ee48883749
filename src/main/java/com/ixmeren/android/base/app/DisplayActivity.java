/*
 * Resolves its display before super.onCreate, then titles the screen with it. On a fresh start it
 * adds the content fragment and offers the intent to the launch handlers. On recreation the
 * restored fragment is kept and launch handlers are not asked again.
 */
package com.ixmeren.android.base.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixmeren.android.base.display.DisplayLaunchHandler;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.display.SingleDisplayFragment;
import com.ixmeren.ns.manifest.V2Display;

/**
 * Shows the display whose id its intent carries, or the root display, in the fragment that the
 * first fragment builder builds for it.
 */
public class DisplayActivity extends NavigationActivity {

    private V2Display display;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        display = getIntentDisplay();
        // An intent with no display id, or one no display has, falls back to the manifest root.
        if (display == null) {
            display = getDisplayManager().getRootDisplay();
        }

        super.onCreate(savedInstanceState);
        setTitle(display.Name);

        // Skipped on recreation: the fragment manager restores the fragment, and a launch intent
        // is not acted on twice.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, buildFragment()).commit();

            for (DisplayLaunchHandler handler : getApp().getFeatureManager().getExtrasOfType(DisplayLaunchHandler.class)) {
                // Handlers run in module priority order; the first that opens something stops the
                // loop.
                if (handler.launch(this, getIntent())) {
                    break;
                }
            }
        }
    }

    protected Fragment buildFragment() {
        // Builders are asked in module priority order, and the first non-null fragment wins.
        for (DisplayFragmentBuilder builder : getApp().getFeatureManager().getExtrasOfType(DisplayFragmentBuilder.class)) {
            Fragment fragment = builder.build(display);
            if (fragment != null) {
                return fragment;
            }
        }
        // Used when every builder returns null.
        return new SingleDisplayFragment();
    }

    public V2Display getV2Display() {
        return display;
    }
}
