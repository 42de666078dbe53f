// Stand-in for AppsFlyer SDK 5.x internals (not in the served af-android-sdk 4.8.13): the members the own file AppsFlyerLibCore$9 calls, written from it.
package com.appsflyer;

import android.content.Context;

import java.util.Map;

/**
 * The parts of the 5.x core that AppsFlyerLibCore$9 uses: the registered conversion listener, handing deep-link
 * attribution data to it, and saving a value in the SDK's preferences. The two access$ methods are the names the
 * compiled caller uses; they are declared here as ordinary static methods.
 */
public class AppsFlyerLibCore {

    private static final String PREFS = "appsflyer-data"; // the SDK's own preferences file

    /** The conversion listener registered by the app, or null. */
    static AppsFlyerConversionListener г;

    /**
     * Hands deep-link attribution data to the registered listener.
     */
    @SuppressWarnings("unchecked")
    static void access$10300(Map map) {
        if (г != null) {
            AFLogger.afDebugLog("Calling onAppOpenAttribution with:\n" + map);
            г.onAppOpenAttribution((Map<String, String>) map);
        }
    }

    /**
     * Saves a string in the SDK's preferences.
     */
    static void access$10800(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
