/*
 * Gathers the extras of all feature modules into one list, ordered by module priority, and lets
 * callers pick those of a given type in that order.
 */
package com.ixmeren.android.app;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeatureManager {

    private final List<Object> extras = new ArrayList<Object>();

    public FeatureManager(Context context, FeatureModule... modules) {
        // Cloned so that sorting doesn't reorder the caller's array.
        modules = modules.clone();
        // Descending: priorities 1 and 5 come out 5 then 1, so the higher module's extras come
        // first and win first-match lookups.
        Arrays.sort(modules, (a, b) -> b.getPriority() - a.getPriority());
        for (FeatureModule module : modules) {
            module.setContext(context);
            extras.addAll(module.getExtras());
        }
    }

    public <T> List<T> getExtrasOfType(Class<T> type) {
        List<T> result = new ArrayList<T>();
        for (Object extra : extras) {
            if (type.isInstance(extra)) {
                result.add(type.cast(extra));
            }
        }
        return result;
    }
}
