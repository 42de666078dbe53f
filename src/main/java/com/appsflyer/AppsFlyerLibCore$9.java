/*
 * Handles the result of a deep-link attribution lookup. On success it merges the received values
 * into the map passed at construction, saves that map as JSON through the weakly held context, and
 * then passes the map to AppsFlyerLibCore. On failure, if a listener is set, it saves the current
 * map and reports the message to the listener's onAttributionFailure.
 */
package com.appsflyer;

import android.content.Context;

import com.appsflyer.internal.aa;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLibCore$9 implements aa.a {
    private Map ǃ;
    private WeakReference ι;

    AppsFlyerLibCore$9(final Map map, final WeakReference reference) {
        this.ǃ = map;
        this.ι = reference;
    }
    
    @Override
    public final void ɩ(final Map<String, String> map) {
        // Incoming keys overwrite equal keys already in the shared map. For example, {a=1} merged
        // with {a=2, b=3} gives {a=2, b=3}.
        for (final String s : map.keySet()) {
            this.ǃ.put(s, map.get(s));
        }
        this.ǃ(this.ǃ);
        AppsFlyerLibCore.access$10300(this.ǃ);
    }
    
    @Override
    public final void ı(final String s) {
        // With no listener registered, the failure is dropped and nothing is saved.
        if (AppsFlyerLibCore.г != null) {
            this.ǃ(this.ǃ);
            AFLogger.afDebugLog("Calling onAttributionFailure with:\n".concat(String.valueOf(s)));
            AppsFlyerLibCore.г.onAttributionFailure(s);
        }
    }
    
    // Stores the attribution data as JSON under "deeplinkAttribution" while the context is still alive
    private void ǃ(final Map<String, String> map) {
        if (this.ι.get() != null) {
            final String string = new JSONObject(map).toString();
            AppsFlyerLibCore.access$10800((Context)this.ι.get(), "deeplinkAttribution", string);
        }
    }
}
