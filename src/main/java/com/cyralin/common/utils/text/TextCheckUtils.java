package com.cyralin.common.utils.text;

import android.text.TextUtils;

/** Checks on texts that come from the server. */
public class TextCheckUtils {
    /** No text, or the server's "null". */
    public static boolean isInvalid(String text) {
        return TextUtils.isEmpty(text) || "null".equals(text);
    }
}
