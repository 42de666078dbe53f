package com.cyralin.eastfirst.utils;

import android.content.Context;

import com.cyralin.common.utils.cache.FileCacheUtils;
import com.cyralin.common.utils.file.FileSizeUtils;

import java.io.File;
import java.io.Serializable;

/**
 * Objects kept under a key in the app's files, one serialized file each.
 */
public class CacheUtils {

    private static String dir(Context context) {
        return new File(context.getFilesDir(), "object_cache").getPath();
    }

    /** False when the object cannot be written. */
    public static boolean saveObject(Context context, String key, Serializable object) {
        return FileCacheUtils.saveObject(object, dir(context), key);
    }

    /** Drops every object kept. */
    public static void clear(Context context) {
        FileSizeUtils.deleteFile(new File(dir(context)));
    }

    /** The object saved under key, or null when there is none or it cannot be read. */
    public static Object readObject(Context context, String key) {
        return FileCacheUtils.readObject(dir(context), key);
    }
}
