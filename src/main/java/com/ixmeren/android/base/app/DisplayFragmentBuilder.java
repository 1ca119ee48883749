/*
 * Makes a fragment for a display, or returns null so the next builder can try.
 */
package com.ixmeren.android.base.app;

import com.ixmeren.ns.manifest.V2Display;

public interface DisplayFragmentBuilder {
    DisplayFragment build(V2Display display);
}
