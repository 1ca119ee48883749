/*
 * Event wrapping a list of alert items; it keeps the list passed in without copying it.
 */
package com.ixmeren.android.news.content;

import java.util.List;

public class AlertEvent {

    private final List<AlertItem> items;

    public AlertEvent(List<AlertItem> items) {
        this.items = items;
    }

    public List<AlertItem> getItems() {
        return items;
    }
}
