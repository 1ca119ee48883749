/*
 * Subclasses choose which displays they claim and which activity opens them; buildIntent always
 * adds the display's id under EXTRA_DISPLAY_ID, which NewsActivity reads back to find the display.
 */
package com.ixmeren.android.base.app;

import android.content.Context;
import android.content.Intent;

import com.ixmeren.ns.manifest.V2Display;

public abstract class DisplayIntentBuilder {

    public static final String EXTRA_DISPLAY_ID = "com.ixmeren.android.news.app.DISPLAY_ID";

    public abstract boolean canBuild(V2Display display);

    protected abstract Intent getBaseIntent(Context context, V2Display display);

    public Intent buildIntent(Context context, V2Display display) {
        return getBaseIntent(context, display).putExtra(EXTRA_DISPLAY_ID, display.DisplayID);
    }
}
