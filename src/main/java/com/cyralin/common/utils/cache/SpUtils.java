package com.cyralin.common.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The flow's settings, in one SharedPreferences file. get/put take the value's own type.
 */
public class SpUtils {
    private static final String NAME = "eastfirst_prefs";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor e = sp(context).edit();
        if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else {
            e.putString(key, value == null ? null : value.toString());
        }
        e.apply();
    }

    /** The stored value, or def when there is none; the type of def tells the type to read. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T def) {
        SharedPreferences sp = sp(context);
        if (!sp.contains(key)) {
            return def;
        }
        Object value;
        if (def instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            value = sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            value = sp.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            value = sp.getFloat(key, (Float) def);
        } else {
            value = sp.getString(key, (String) def);
        }
        return (T) value;
    }

    public static String getString(Context context, String key, String def) {
        return get(context, key, def);
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    /** Stores value only when the key holds nothing yet. */
    public static void putDefaultString(Context context, String key, String value) {
        if (!sp(context).contains(key)) {
            put(context, key, value);
        }
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return get(context, key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }

    public static int getInt(Context context, String key, int def) {
        return get(context, key, def);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static void putInt(Context context, String key, int value) {
        put(context, key, value);
    }

    public static long getLong(Context context, String key, long def) {
        return get(context, key, def);
    }

    public static void putLong(Context context, String key, long value) {
        put(context, key, value);
    }
}
