/*
 * A NewsFragment whose activity is typed as a DisplayActivity.
 */
package com.ixmeren.android.base.app;

public class DisplayFragment<A extends DisplayActivity> extends NewsFragment<A> {
}
