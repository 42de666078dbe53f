package com.gx.easttv.core_framework.utils.text;

/**
 * Null-safe string helpers.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return a == null ? b == null : b != null && a.toString().equals(b.toString());
    }

    /** False when either is null. */
    public static boolean contains(CharSequence s, CharSequence part) {
        return s != null && part != null && s.toString().contains(part);
    }

    /** s with each target replaced (null stays null). */
    public static String replace(String s, String target, String replacement) {
        return s == null ? null : s.replace(target, replacement);
    }

    public static String trim(String s) {
        return s == null ? null : s.trim();
    }

    public static String lowerCase(String s) {
        return s == null ? null : s.toLowerCase(java.util.Locale.ROOT);
    }
}
