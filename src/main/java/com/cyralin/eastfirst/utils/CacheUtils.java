package com.cyralin.eastfirst.utils;

import android.content.Context;
import android.net.Uri;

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

    /** Kept under the key in a group of its own. */
    public static boolean saveObject(Context context, String group, String key, Serializable object) {
        return FileCacheUtils.saveObject(object, new File(dir(context), group).getPath(), key);
    }

    public static Object readObject(Context context, String group, String key) {
        return FileCacheUtils.readObject(new File(dir(context), group).getPath(), key);
    }

    /** Drops every object kept. */
    public static void clear(Context context) {
        FileSizeUtils.deleteFile(new File(dir(context)));
    }

    /** The object saved under key, or null when there is none or it cannot be read. */
    public static Object readObject(Context context, String key) {
        return FileCacheUtils.readObject(dir(context), key);
    }

    /** A time or count kept under key, any text (def when none). */
    public static long getLong(Context context, String key, long def) {
        Object value = readObject(context, Uri.encode(key));
        return value instanceof Long ? (Long) value : def;
    }

    public static void putLong(Context context, String key, long value) {
        saveObject(context, Uri.encode(key), value);
    }

    public static void remove(Context context, String key) {
        new File(dir(context), Uri.encode(key)).delete();
    }
}
