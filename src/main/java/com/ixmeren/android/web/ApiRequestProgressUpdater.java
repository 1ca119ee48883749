/*
 * One callback, sendProgressUpdate, that implementers receive with a progress value and its total.
 */
package com.ixmeren.android.web;

public interface ApiRequestProgressUpdater {
    void sendProgressUpdate(int progress, int total);
}
