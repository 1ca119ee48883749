/*
 * A plug-in that gets the context, then supplies extras ranked by priority.
 */
package com.ixmeren.android.app;

import android.content.Context;

import java.util.List;

public interface FeatureModule {

    void setContext(Context context);

    List<Object> getExtras();

    int getPriority();
}
