package com.cyralin.eastfirst.utils;

/**
 * A name as the flow keeps it: without control characters and characters outside the basic plane
 * (emoji), trimmed.
 */
public class StringSanitizer {

    public static String sanitize(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        s.codePoints().filter(c -> c <= 0xFFFF && !Character.isISOControl(c)).forEach(out::appendCodePoint);
        return out.toString().trim();
    }
}
