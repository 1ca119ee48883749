/*
 * Identifies an API request by path and class; subclasses may add connection setup or allow
 * caching, which is off by default.
 */
package com.ixmeren.android.web;

import java.io.IOException;
import java.net.HttpURLConnection;

public abstract class ApiRequestKey {

    private final String path;

    protected ApiRequestKey(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void prepareConnection(HttpURLConnection cx) throws IOException {
        // nothing to do in base class
    }

    public boolean isCacheable() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        // Keys match only when both class and path are the same, with a null path compared as the
        // text "null". Anonymous subclasses declared at two different sites are different classes,
        // so their keys never match even with equal paths.
        return o != null && o.getClass() == getClass() && String.valueOf(path).equals(String.valueOf(((ApiRequestKey) o).path));
    }

    @Override
    public int hashCode() {
        return String.valueOf(path).hashCode();
    }
}
