package com.cyralin.eastfirst.business.ad;

import android.content.Context;

/**
 * The ad networks' check of the main screen's return (their SDKs' state): the ad networks are an
 * ad service, not rebuilt (README), so there is nothing to check. The flow's own ads (the splash's,
 * the return ad) do not pass here.
 */
public class AdHelper {

    public static void check(Context context) {
    }
}
