// Stand-in for AppsFlyer SDK 5.x internals (not in the served af-android-sdk 4.8.13): the members the own file AppsFlyerLibCore$9 calls, written from it.
package com.appsflyer.internal;

import java.util.Map;

/**
 * Deep-link attribution request (only its callback interface is needed)
 */
public class aa {

    /**
     * Attribution result: ɩ gets the attribution data, ı the failure reason
     */
    public interface a {
        void ɩ(Map<String, String> data);

        void ı(String error);
    }
}
