package com.cyralin.eastfirst.utils;

import android.content.Context;

import com.cyralin.common.utils.cache.SpUtils;
import com.igexin.sdk.PushManager;

/**
 * Push on or off, as the user set it in the settings ("notify_toggle", on unless turned off).
 */
public class PushSwitcher {

    /** The user turned push off in the settings. */
    public static void closePush() {
        PushManager.getInstance().turnOffPush(ResourceUtils.getContext());
    }

    public static void refresh() {
        Context context = ResourceUtils.getContext();
        if (SpUtils.getBoolean(context, "notify_toggle", true)) {
            PushManager.getInstance().turnOnPush(context);
        } else {
            PushManager.getInstance().turnOffPush(context);
        }
    }
}
