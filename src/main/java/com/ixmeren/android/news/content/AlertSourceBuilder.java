/*
 * Factory for alert sources bound to the application and the listener they report to.
 */
package com.ixmeren.android.news.content;

import com.ixmeren.android.base.app.NewsApplication;

public interface AlertSourceBuilder {
    AlertSource buildAlertSource(NewsApplication app, AlertSource.Listener listener);
}
