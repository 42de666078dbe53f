package com.cyralin.eastfirst.utils;

import android.app.Application;
import android.webkit.WebView;

import com.cyralin.eastfirst.config.AppConfig2;

/**
 * The flow's web pages: their WebViews can be inspected in a debug build.
 */
public class AppServices {
    public static void init(Application application) {
        WebView.setWebContentsDebuggingEnabled(AppConfig2.isDebug);
    }
}
