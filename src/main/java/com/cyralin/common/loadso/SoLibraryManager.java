package com.cyralin.common.loadso;

import android.content.Context;
import android.os.Build;

import com.cyralin.common.utils.cache.SpUtils;

/**
 * Which downloaded native libraries have loaded (kept per file name), and on what CPU.
 */
public class SoLibraryManager {
    private static final StringBuilder loadInfo = new StringBuilder();

    public static void init(Context context) {
        loadInfo.setLength(0);
        loadInfo.append("abi=").append(getCpuAbi());
    }

    public static void setSoLoaded(Context context, String name, boolean loaded) {
        SpUtils.put(context, "so_loaded_" + name, loaded);
        loadInfo.append('|').append(name).append('=').append(loaded);
    }

    public static String getCpuAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getLoadInfo() {
        return loadInfo.toString();
    }
}
