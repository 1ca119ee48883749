/*
 * Reads the main and contrast colours from resources once, at construction, so the getters need no
 * context and do no resource lookups.
 */
package com.ixmeren.android.base.app;

import android.content.Context;

import com.ixmeren.android.news.R;

public class LocalConfig {

    private final int mainColor;
    private final int mainContrastColor;

    public LocalConfig(Context context) {
        mainColor = context.getResources().getColor(R.color.main_color);
        mainContrastColor = context.getResources().getColor(R.color.main_contrast_color);
    }

    public int getMainColor() { return mainColor; }

    public int getMainContrastColor() { return mainContrastColor; }
}
