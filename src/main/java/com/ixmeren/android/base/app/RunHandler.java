/*
 * One-time startup work, run with the first activity of the process.
 */
package com.ixmeren.android.base.app;

public interface RunHandler {
    void run(NewsActivity activity);
}
