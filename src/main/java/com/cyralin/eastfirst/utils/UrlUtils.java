package com.cyralin.eastfirst.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Addresses as pages hand them over: trimmed, and given http:// when they name no scheme; the
 * client's description that requests carry.
 */
public class UrlUtils {

    public static String formatUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        url = url.trim();
        return url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*") ? url : "http://" + url;
    }

    /** The client as requests describe it: the app's version and the device's model. */
    public static String getClientParam(Context context) {
        return "ver=" + DeviceInfo.getAppVersion() + "&model=" + DeviceInfo.getDeviceModel();
    }
}
