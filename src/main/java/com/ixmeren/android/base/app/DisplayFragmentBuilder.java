package com.ixmeren.android.base.app;

import com.ixmeren.ns.manifest.V2Display;

/**
 * Builds the fragment for the displays it recognises, and null for all others.
 */
public interface DisplayFragmentBuilder {
    DisplayFragment build(V2Display display);
}
