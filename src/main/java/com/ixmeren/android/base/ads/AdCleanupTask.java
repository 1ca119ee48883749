/*
 * Detaches an ad view from its parent when run, and reports the view's context so tasks can be
 * matched to their activity.
 */
package com.ixmeren.android.base.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdCleanupTask implements Runnable {

    private final View view;

    public AdCleanupTask(View view) {
        this.view = view;
    }

    public Context getContext() {
        return view.getContext();
    }

    @Override
    public void run() {
        // A view with no parent, or a parent that isn't a ViewGroup, is left alone, so a second
        // run does nothing.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
