/*
 * Static helper only; intent builders come from the feature manager of the context's application,
 * in module priority order. The fallback and WebPageIntentBuilder both target DisplayActivity with
 * the display id, so the builder only decides which display types it claims.
 */
package com.ixmeren.android.base.app;

import android.content.Context;
import android.content.Intent;

import com.ixmeren.android.news.app.WebPageFragment;
import com.ixmeren.ns.manifest.V2Display;

/**
 * Finds the intent that opens a display: from the first intent builder that recognises it, else
 * a {@link DisplayActivity} for it.
 */
public final class IntentFactory {

    /**
     * Private constructor, so the class is never instantiated.
     */
    private IntentFactory() { }

    public static Intent buildIntent(Context context, V2Display display) {
        for (DisplayIntentBuilder builder : NewsApplication.from(context).getFeatureManager().getExtrasOfType(DisplayIntentBuilder.class)) {
            if (builder.canBuild(display)) {
                return builder.buildIntent(context, display);
            }
        }
        return new Intent(context, DisplayActivity.class).putExtra(DisplayIntentBuilder.EXTRA_DISPLAY_ID, display.DisplayID);
    }

    public static class WebPageIntentBuilder extends DisplayIntentBuilder {

        @Override
        public boolean canBuild(V2Display display) {
            // Calling equals on the constant means a display with a null type is not claimed
            // rather than throwing.
            return WebPageFragment.DISPLAY_TYPE.equals(display.DisplayType);
        }

        @Override
        protected Intent getBaseIntent(Context context, V2Display display) {
            return new Intent(context, DisplayActivity.class);
        }
    }
}
