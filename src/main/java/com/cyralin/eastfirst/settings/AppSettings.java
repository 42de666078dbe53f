package com.cyralin.eastfirst.settings;

import android.content.Context;

import com.cyralin.common.utils.cache.SpUtils;

/**
 * User settings: the font size level, 0 small, 1 middle (the default), 2 big, 3 biggest.
 */
public class AppSettings {
    private static AppSettings instance;
    private final Context context;

    private AppSettings(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    public int getFontSize() {
        return SpUtils.get(context, "font_size_level", 1);
    }

    public void setFontSize(int level) {
        SpUtils.put(context, "font_size_level", level);
    }
}
