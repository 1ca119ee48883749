/*
 * Static string helpers; the private constructor keeps the class from being instantiated.
 */
package com.ixmeren.android.util;

public final class StringUtil {

    private StringUtil() { }

    /**
     * True for null, empty or whitespace-only strings.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
