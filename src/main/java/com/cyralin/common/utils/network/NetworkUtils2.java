package com.cyralin.common.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of connection the device has, as the video pages ask for it: none, WiFi, or mobile
 * data (which a video's size is shown for before it plays).
 */
public class NetworkUtils2 {
    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;

    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }
}
