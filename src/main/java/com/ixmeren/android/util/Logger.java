/*
 * Wraps android.util.Log with a tag fixed from the owning class, so callers pass only a message,
 * and optionally a throwable, at each level.
 */
package com.ixmeren.android.util;

import android.util.Log;

public class Logger {

    private final String tag;

    public Logger(Class<?> owner) {
        // The tag is fixed at construction; a nested class gets only its own short name, without
        // the outer class.
        this.tag = owner.getSimpleName();
    }

    public void v(String message) { Log.v(tag, message); }

    public void d(String message) { Log.d(tag, message); }

    public void i(String message) { Log.i(tag, message); }

    public void i(String message, Throwable t) { Log.i(tag, message, t); }

    public void w(String message) { Log.w(tag, message); }

    public void w(String message, Throwable t) { Log.w(tag, message, t); }

    public void e(String message) { Log.e(tag, message); }

    public void e(String message, Throwable t) { Log.e(tag, message, t); }
}
