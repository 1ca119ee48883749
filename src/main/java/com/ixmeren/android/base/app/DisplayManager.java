/*
 * Parses the manifest once, in the constructor, with the API's shared mapper, and keeps the tree's
 * root; id lookups walk that tree. Suppression is delegated to suppressor extras from the feature
 * manager. The API must exist before construction, and the feature manager before
 * isDisplaySuppressed is called.
 */
package com.ixmeren.android.base.app;

import com.ixmeren.android.base.display.GooglePlayDisplaySuppressor;
import com.ixmeren.ns.manifest.V2Display;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the display manifest that ships as an asset and finds displays in it.
 */
public class DisplayManager {

    public static final String MANIFEST_ASSET = "manifest.json";

    private final NewsApplication app;
    private final V2Display root;

    public DisplayManager(NewsApplication app) {
        this.app = app;
        // try-with-resources closes the asset stream even when parsing fails.
        try (InputStream in = app.getAssets().open(MANIFEST_ASSET)) {
            root = app.getApi().getObjectMapper().readValue(in, V2Display.class);
        } catch (IOException e) {
            // Wrapped in an unchecked exception, so a missing or unreadable manifest stops
            // construction instead of leaving a null root.
            throw new IllegalStateException("Could not read the display manifest", e);
        }
    }

    public V2Display getRootDisplay() {
        return root;
    }

    public V2Display getDisplayById(int id) {
        return find(root, id);
    }

    /**
     * Depth-first, parent before children, so with duplicate ids the first node in that order
     * wins; returns null when no node has the id.
     */
    private static V2Display find(V2Display display, int id) {
        if (display.DisplayID == id) {
            return display;
        }
        // A display may have a null child list.
        if (display.ChildDisplays != null) {
            for (V2Display child : display.ChildDisplays) {
                V2Display found = find(child, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public boolean isDisplaySuppressed(V2Display display) {
        // A single suppressor saying yes is enough to hide a display.
        for (GooglePlayDisplaySuppressor suppressor : app.getFeatureManager().getExtrasOfType(GooglePlayDisplaySuppressor.class)) {
            if (suppressor.isSuppressed(display)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The display's name is its ad keyword.
     */
    public String getAdKeywords(V2Display display) {
        return display != null ? display.Name : null;
    }
}
