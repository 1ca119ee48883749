package com.ixmeren.android.base.app;

/**
 * Work that runs once when the app starts, with its first activity.
 */
public interface RunHandler {
    void run(NewsActivity activity);
}
