/*
 * Reports fixed build-type flags: isRelease is true, while isDebug and isBeta are false.
 */
package com.pellenia.pellenia.utils;

public class BuildTypeUtils {

    private BuildTypeUtils() {
        // Preventing class instantiation using reflection.
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static boolean isDebug() {
        return false;
    }

    public static boolean isBeta() {
        return false;
    }

    public static boolean isRelease() {
        return true;
    }
}
