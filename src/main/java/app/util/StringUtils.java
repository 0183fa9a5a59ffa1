/*
 * Holds one static prefix check.
 */
package app.util;

/**
 * String helpers for Java callers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** Whether text starts with prefix, ignoring case when ignoreCase is set. */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        // Compares prefix.length() characters from offset 0 of both strings; a prefix longer than
        // text gives false, and a null argument throws.
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
