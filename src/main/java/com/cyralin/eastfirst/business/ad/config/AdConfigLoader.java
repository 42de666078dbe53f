package com.cyralin.eastfirst.business.ad.config;

import android.content.Context;

/**
 * The ad networks' slot settings, loaded at the main screen's start: the ad networks are an ad
 * service, not rebuilt (README), so none are loaded. Whether the app shows its own ads comes with
 * the splash settings (AdConfigHelper).
 */
public class AdConfigLoader {
    private static final AdConfigLoader INSTANCE = new AdConfigLoader();

    public static AdConfigLoader getInstance(Context context) {
        return INSTANCE;
    }

    public void load() {
    }
}
