package com.cyralin.common.utils.cache;

import android.content.Context;

import com.cyralin.common.utils.file.FileSizeUtils;

import java.io.File;

/** The app's cache folders emptied (internal and external). */
public class AppCacheCleaner {

    public static void clear(Context context) {
        clearFolder(context.getCacheDir());
        clearFolder(context.getExternalCacheDir());
    }

    private static void clearFolder(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileSizeUtils.deleteFile(child);
            }
        }
    }
}
