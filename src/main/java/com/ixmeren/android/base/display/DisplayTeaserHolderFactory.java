/*
 * View types are indexes into the builder list that is taken from the feature manager once, at
 * construction. getDisplayType and build must therefore use the same factory instance. Types match
 * by exact, case-sensitive string.
 */
package com.ixmeren.android.base.display;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.NewsApplication;

import java.util.List;

/**
 * Gives each teaser type a view type from the holder builders. A type with no holder of its own
 * gets the title row.
 */
public class DisplayTeaserHolderFactory {

    public static final String TITLE_TYPE = "Title";

    private final LayoutInflater inflater;
    private final List<DisplayTeaserHolderBuilderBase> builders;

    public DisplayTeaserHolderFactory(LayoutInflater inflater) {
        this.inflater = inflater;
        this.builders = NewsApplication.from(inflater.getContext()).getFeatureManager().getExtrasOfType(DisplayTeaserHolderBuilderBase.class);
    }

    public int getDisplayType(DisplayTeaser teaser) {
        // Example: with builders Title and Story, a Story teaser gets 1 and an unknown type gets
        // 0; with no Title builder an unknown type gets -1.
        return indexOf(teaser.getType()) >= 0 ? indexOf(teaser.getType()) : indexOf(TITLE_TYPE);
    }

    private int indexOf(String type) {
        for (int i = 0; i < builders.size(); i++) {
            // getType is called on every builder it passes, so each builder needs a non-null type.
            if (builders.get(i).getType().equals(type)) {
                return i;
            }
        }
        return -1;
    }

    public DisplayTeaserHolder build(int viewType, ViewGroup parent) {
        return builders.get(viewType).build(inflater, parent);
    }
}
