package com.ixmeren.android.base.app;

/**
 * A fragment that shows the display of its {@link DisplayActivity}.
 */
public class DisplayFragment<A extends DisplayActivity> extends NewsFragment<A> {
}
