package com.ixmeren.android.app;

import android.content.Context;

import java.util.List;

/**
 * Supplies extras (builders and handlers) to the feature manager.
 */
public interface FeatureModule {

    void setContext(Context context);

    List<Object> getExtras();

    int getPriority();
}
