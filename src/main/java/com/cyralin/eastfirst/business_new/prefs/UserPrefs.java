package com.cyralin.eastfirst.business_new.prefs;

import android.content.Context;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * The stored account state: the cached UserWrapper (JSON), whether the user is online, and
 * whether to log in again by itself.
 */
public class UserPrefs {

    public static boolean isNeedAutoLogin() {
        return SpUtils.getBoolean(ResourceUtils.getContext(), "need_auto_login", false);
    }

    public static void setNeedAutoLogin(boolean needAutoLogin) {
        SpUtils.put(ResourceUtils.getContext(), "need_auto_login", needAutoLogin);
    }

    public static boolean isOnLine() {
        return SpUtils.getBoolean(ResourceUtils.getContext(), "user_online", false);
    }

    public static void setOnLine(boolean onLine) {
        SpUtils.put(ResourceUtils.getContext(), "user_online", onLine);
    }

    public static boolean saveUserWrapper(Context context, String json) {
        SpUtils.putString(context, "user_wrapper", json);
        return true;
    }

    /** The JSON saveUserWrapper stored, or null. */
    public static String getUserWrapper(Context context) {
        return SpUtils.getString(context, "user_wrapper", null);
    }
}
