package com.ixmeren.android.news.content;

import java.util.List;

/**
 * The alerts of all sources, posted once a load has finished.
 */
public class AlertEvent {

    private final List<AlertItem> items;

    public AlertEvent(List<AlertItem> items) {
        this.items = items;
    }

    public List<AlertItem> getItems() {
        return items;
    }
}
