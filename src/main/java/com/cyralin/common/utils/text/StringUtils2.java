package com.cyralin.common.utils.text;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Text helpers of the flow.
 */
public class StringUtils2 {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** Chinese text in pinyin letters without tone marks or spaces, e.g. "体育" gives "tiyu". */
    /** The number a text gives, 0 for none. */
    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The long number a text gives, 0 for none. */
    public static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String toPinyin(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        String latin = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(s);
        return latin.replaceAll("[^A-Za-z0-9]", "").toLowerCase(Locale.ROOT);
    }

    /** The type name of a catalog title, its pinyin. */
    public static String toTypeName(String title) {
        return toPinyin(title);
    }

    /** A link is invalid unless it is an http or https address. */
    public static boolean isInvalidUrl(String url) {
        return TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"));
    }

    /** A user's text for showing: no blanks at its ends, no run of empty lines. */
    public static String formatText(String s) {
        return s == null ? "" : s.trim().replaceAll("(\\s*\\n){2,}", "\n");
    }
}
