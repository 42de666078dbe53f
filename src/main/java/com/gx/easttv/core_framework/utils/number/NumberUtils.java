package com.gx.easttv.core_framework.utils.number;

/** Numbers in texts: 0 for a text that is none. */
public class NumberUtils {

    public static float toFloat(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (RuntimeException e) {
            return 0f;
        }
    }
}
