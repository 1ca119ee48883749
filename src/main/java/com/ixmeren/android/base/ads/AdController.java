/*
 * Keeps strategies in constructor order and a shared list of pending cleanup tasks. A strategy
 * that can't fill a slot calls next with itself; next finds its index and tries the following one,
 * while the public populate always starts at the first.
 */
package com.ixmeren.android.base.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.NewsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Fills ad slots through a chain of strategies: each that can't fill a slot hands it to the next,
 * and a slot that none fills is hidden.
 */
public class AdController {

    private final List<BaseBannerAdStrategy> strategies;
    /**
     * Tasks from every activity share this list until their own activity's runCleanupTasks removes
     * them.
     */
    private final List<AdCleanupTask> cleanupTasks = new ArrayList<AdCleanupTask>();

    public AdController(BaseBannerAdStrategy... strategies) {
        this.strategies = Arrays.asList(strategies);
    }

    public void populate(NewsActivity activity, AdProperties properties, AdPosition position, ViewGroup container) {
        populate(0, activity, properties, position, container);
    }

    public void next(BaseBannerAdStrategy current, NewsActivity activity, AdProperties properties, AdPosition position, ViewGroup container) {
        // indexOf gives -1 for a strategy not in the list, so the chain then starts again at index
        // 0; a strategy listed twice always resolves to its first position.
        populate(strategies.indexOf(current) + 1, activity, properties, position, container);
    }

    private void populate(int index, NewsActivity activity, AdProperties properties, AdPosition position, ViewGroup container) {
        // With two strategies, index 2 is past the end, so the container is hidden.
        if (index < strategies.size()) {
            strategies.get(index).populateAdContainer(activity, properties, position, container);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    public void addCleanupTask(AdCleanupTask task) {
        cleanupTasks.add(task);
    }

    /**
     * Runs and drops the cleanup tasks of the given activity's ads.
     */
    public void runCleanupTasks(Activity activity) {
        // An explicit iterator lets matching tasks be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<AdCleanupTask> iter = cleanupTasks.iterator();
        while (iter.hasNext()) {
            AdCleanupTask task = iter.next();
            // Identity comparison: only tasks whose view's context is this very activity instance
            // run.
            if (task.getContext() == activity) {
                task.run();
                iter.remove();
            }
        }
    }
}
