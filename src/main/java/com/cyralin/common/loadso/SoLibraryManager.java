package com.cyralin.common.loadso;

import android.content.Context;
import android.os.Build;

/**
 * Which downloaded native libraries have loaded in this check, and on what CPU: the text the
 * check's error log carries.
 */
public class SoLibraryManager {
    private static final StringBuilder loadInfo = new StringBuilder();

    public static void init(Context context) {
        loadInfo.setLength(0);
        loadInfo.append("abi=").append(getCpuAbi());
    }

    public static void setSoLoaded(Context context, String name, boolean loaded) {
        loadInfo.append('|').append(name).append('=').append(loaded);
    }

    public static String getCpuAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getLoadInfo() {
        return loadInfo.toString();
    }
}
