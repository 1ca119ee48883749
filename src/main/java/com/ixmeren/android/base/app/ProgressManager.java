/*
 * Shows or hides the activity's progress view by id; screens whose layout has no such view are
 * left as they are.
 */
package com.ixmeren.android.base.app;

import android.app.Activity;
import android.view.View;

import com.ixmeren.android.news.R;

public class ProgressManager {

    private final Activity activity;

    public ProgressManager(Activity activity) {
        this.activity = activity;
    }

    public void setLoading() {
        show(true);
    }

    public void setReady() {
        show(false);
    }

    private void show(boolean loading) {
        // Looked up on every call rather than cached, so a layout set after construction is still
        // found.
        View progress = activity.findViewById(R.id.progress);
        if (progress != null) {
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }
}
