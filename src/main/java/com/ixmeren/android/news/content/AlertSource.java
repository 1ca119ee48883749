/*
 * An alert source is built per listener, runs load, and then reports through complete, which marks
 * it finished before calling the listener.
 */
package com.ixmeren.android.news.content;

import java.util.List;

/**
 * Loads the alerts of one source and tells its listener once, complete or failed.
 */
public abstract class AlertSource {

    public interface Listener {
        void onAlertsLoaded(List<AlertItem> items);
    }

    private final Listener listener;
    private boolean complete;

    protected AlertSource(Listener listener) {
        this.listener = listener;
    }

    public abstract void load();

    public boolean isComplete() {
        return complete;
    }

    /**
     * @param items the alerts, or null when the load failed
     */
    protected void complete(List<AlertItem> items) {
        // Set before the listener runs, so a listener that checks isComplete during its callback
        // already sees true.
        complete = true;
        listener.onAlertsLoaded(items);
    }
}
