package com.cyralin.eastfirst.utils;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * Text for display: the flow shows Traditional Chinese (its screens use the Taiwan locale), so
 * Simplified text from the server is turned into Traditional.
 */
public class ContentFormatter {
    private static Transliterator toTraditional;

    /** null stays null. */
    public static String format(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        synchronized (ContentFormatter.class) {
            if (toTraditional == null) {
                toTraditional = Transliterator.getInstance("Hans-Hant");
            }
            return toTraditional.transliterate(text);
        }
    }
}
